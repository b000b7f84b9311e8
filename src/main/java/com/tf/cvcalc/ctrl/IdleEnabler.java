package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when no modal dialog is open.
 */
public class IdleEnabler extends BaseCondition {

	/** The one instance. */
	public static final IdleEnabler INSTANCE = new IdleEnabler();

	/**
	 * Returns whether no modal dialog is open.
	 */
	public boolean isSatisfied(Action a) {
		// Same check as IdleCondition; the action passed in is not consulted.
		return Checks.isIdle();
	}
}
