package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the book has hidden sheets.
 */
public class HiddenSheetActor extends BaseCondition {

	/** The one instance. */
	public static final HiddenSheetActor INSTANCE = new HiddenSheetActor();

	/**
	 * Returns whether the book has hidden sheets.
	 */
	public boolean isSatisfied(Action a) {
		// It is asked anew on each evaluation, so hiding or showing a sheet counts only from the
		// next one.
		return Checks.hasHiddenSheets();
	}
}
