package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the cell selection can be taken as rows (it is not whole columns).
 */
public class RowSelectionCondition extends BaseCondition {

	/** The one instance. */
	public static final RowSelectionCondition INSTANCE = new RowSelectionCondition();

	/**
	 * Returns whether the cell selection can be taken as rows (it is not whole columns).
	 */
	public boolean isSatisfied(Action a) {
		// The action argument is unused; the selection shape is read afresh at call time.
		return Checks.rowsApply();
	}
}
