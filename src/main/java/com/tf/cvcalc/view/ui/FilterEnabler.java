package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.calc.doc.AutoFilter;
import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Enables an action when the active sheet has an AutoFilter that hides rows.
 */
public class FilterEnabler extends BaseCondition {

	/** The one instance. */
	public static final FilterEnabler INSTANCE = new FilterEnabler();

	/**
	 * Returns whether the active sheet's AutoFilter filters some field.
	 */
	public boolean isSatisfied(Action a) {
		// With no document window open this is null, and the condition then fails without touching
		// a sheet.
		CalcBookFrame f = CalcApplication.getInstance().getActiveFrame();
		// Filter stays null when there is no window or the sheet has no AutoFilter; an existing
		// filter must also be active.
		AutoFilter filter = f == null ? null : f.getActiveSheet().getAutoFilter();
		return filter != null && filter.isActive();
	}
}
