package com.tf.cvcalc.view.action;

import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.view.ui.BaseAction;

/**
 * A base of actions defined by their checks alone.
 */
public class BasicAction extends BaseAction {

	/**
	 * Creates the action with the checks that enable it; its id is its class name.
	 */
	public BasicAction(Condition[] checks) {
		// Passes null as the id, leaving the id to BaseAction.
		super(null, checks);
	}
}
