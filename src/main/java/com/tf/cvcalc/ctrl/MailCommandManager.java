package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when a mail client is set up.
 */
public class MailCommandManager extends BaseCondition {

	/** The one instance. */
	public static final MailCommandManager INSTANCE = new MailCommandManager();

	/**
	 * Returns whether a mail client is set up.
	 */
	public boolean isSatisfied(Action a) {
		// Checked on each call; the action passed in plays no part.
		return Checks.hasMailClient();
	}
}
