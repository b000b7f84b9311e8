package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when one range is selected and it cuts no merged cell.
 */
public class SortableCondition extends BaseCondition {

	/** The one instance. */
	public static final SortableCondition INSTANCE = new SortableCondition();

	/**
	 * Returns whether one range is selected and it cuts no merged cell.
	 */
	public boolean isSatisfied(Action a) {
		// The action argument is ignored; the selection is checked at call time.
		return Checks.isSortable();
	}
}
