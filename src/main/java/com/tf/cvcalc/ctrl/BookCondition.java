package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when a document window is open.
 */
public class BookCondition extends BaseCondition {

	/** The one instance. */
	public static final BookCondition INSTANCE = new BookCondition();

	/**
	 * Returns whether a document window is open.
	 */
	public boolean isSatisfied(Action a) {
		// The action is not consulted, so all actions listing this condition agree.
		return Checks.hasDocument();
	}
}
