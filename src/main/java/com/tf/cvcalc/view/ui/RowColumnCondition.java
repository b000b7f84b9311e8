package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the selected ranges lie within the sheet limits.
 */
public class RowColumnCondition extends BaseCondition {

	/** The one instance. */
	public static final RowColumnCondition INSTANCE = new RowColumnCondition();

	/**
	 * Returns whether the selected ranges lie within the sheet limits.
	 */
	public boolean isSatisfied(Action a) {
		// Only Checks.isWithinLimits decides; the action passed in plays no part, so all callers
		// agree.
		return Checks.isWithinLimits();
	}
}
