package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the cell selection can be taken as rows (it is not whole columns).
 */
public class RowSelectionValidator extends BaseCondition {

	/** The one instance. */
	public static final RowSelectionValidator INSTANCE = new RowSelectionValidator();

	/**
	 * Returns whether the cell selection can be taken as rows (it is not whole columns).
	 */
	public boolean isSatisfied(Action a) {
		// Only Checks.rowsApply decides; the result is the same whichever action asks at that
		// moment.
		return Checks.rowsApply();
	}
}
