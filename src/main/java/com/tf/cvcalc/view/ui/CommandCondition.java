package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when no modal dialog is open.
 */
public class CommandCondition extends BaseCondition {

	/** The one instance. */
	public static final CommandCondition INSTANCE = new CommandCondition();

	/**
	 * Returns whether no modal dialog is open.
	 */
	public boolean isSatisfied(Action a) {
		// This is false while any modal dialog is open, whatever the action.
		return Checks.isIdle();
	}
}
