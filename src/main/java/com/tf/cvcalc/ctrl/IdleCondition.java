package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when no modal dialog is open.
 */
public class IdleCondition extends BaseCondition {

	/** The one instance. */
	public static final IdleCondition INSTANCE = new IdleCondition();

	/**
	 * Returns whether no modal dialog is open.
	 */
	public boolean isSatisfied(Action a) {
		// The action argument is ignored; the state is read anew on each call.
		return Checks.isIdle();
	}
}
