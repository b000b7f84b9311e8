package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the selected cells of an editable document can be sorted.
 */
public class SortCondition extends BaseCondition {

	/** The one instance. */
	public static final SortCondition INSTANCE = new SortCondition();

	/**
	 * Returns whether the selected cells of an editable document can be sorted.
	 */
	public boolean isSatisfied(Action a) {
		// Read on each call; the passed action plays no part in the result.
		return Checks.canSort();
	}
}
