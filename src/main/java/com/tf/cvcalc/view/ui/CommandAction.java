package com.tf.cvcalc.view.ui;

import com.tf.cvcalc.ctrl.Condition;

/**
 * A base of the spreadsheet actions; the behaviour comes from {@link BaseAction} and the subclass.
 */
public class CommandAction extends BaseAction {

	/**
	 * Creates the action with its id and the checks that enable it.
	 */
	public CommandAction(String id, Condition[] checks) {
		// Only passes through. All behaviour comes from BaseAction and the subclass.
		super(id, checks);
	}
}
