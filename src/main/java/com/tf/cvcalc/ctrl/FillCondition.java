package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the selected range has at least two rows or two columns.
 */
public class FillCondition extends BaseCondition {

	/** The one instance. */
	public static final FillCondition INSTANCE = new FillCondition();

	/**
	 * Returns whether the selected range has at least two rows or two columns.
	 */
	public boolean isSatisfied(Action a) {
		// The action is ignored; only the active range is measured, so 1x1 fails.
		return Checks.hasTwoRowsOrColumns();
	}
}
