package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the sheet is protected.
 */
public class ProtectedCondition extends BaseCondition {

	/** The one instance. */
	public static final ProtectedCondition INSTANCE = new ProtectedCondition();

	/**
	 * Returns whether the sheet is protected.
	 */
	public boolean isSatisfied(Action a) {
		// True while the sheet is protected; the action argument is ignored.
		return Checks.isProtected();
	}
}
