package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the selected cells of an editable document can be sorted.
 */
public class SortController extends BaseCondition {

	/** The one instance. */
	public static final SortController INSTANCE = new SortController();

	/**
	 * Returns whether the selected cells of an editable document can be sorted.
	 */
	public boolean isSatisfied(Action a) {
		// Same test as SortCondition; the action argument is ignored.
		return Checks.canSort();
	}
}
