package com.tf.cvcalc.view.action;

import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.view.ui.BaseAction;

/**
 * A base of actions whose validators alone decide when they are enabled.
 */
public class ValidatedAction extends BaseAction {

	/**
	 * Creates the action with the checks that enable it; its id is its class name.
	 */
	public ValidatedAction(Condition[] checks) {
		// Passes null as the id, leaving the id to BaseAction.
		super(null, checks);
	}
}
