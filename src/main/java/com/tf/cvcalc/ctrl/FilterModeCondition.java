package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the book is not blocked by sharing (filter mode does not block it).
 */
public class FilterModeCondition extends BaseCondition {

	/** The one instance. */
	public static final FilterModeCondition INSTANCE = new FilterModeCondition();

	/**
	 * Returns whether the book is not blocked by sharing.
	 */
	public boolean isSatisfied(Action a) {
		return Checks.isNotShared();
	}
}
