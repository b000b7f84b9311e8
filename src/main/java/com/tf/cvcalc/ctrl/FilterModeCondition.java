package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when no rows of the active sheet are hidden by a filter.
 */
public class FilterModeCondition extends BaseCondition {

	/** The one instance. */
	public static final FilterModeCondition INSTANCE = new FilterModeCondition();

	/**
	 * Returns whether no rows of the active sheet are hidden by a filter.
	 */
	public boolean isSatisfied(Action a) {
		// The action is ignored; a sheet without an auto filter passes, and no sheet fails.
		return Checks.isNotFiltered();
	}
}
