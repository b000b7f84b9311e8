package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the sheet is unprotected or the selected cells are unlocked.
 */
public class ProtectionValidator extends BaseCondition {

	/** The one instance. */
	public static final ProtectionValidator INSTANCE = new ProtectionValidator();

	/**
	 * Returns whether the sheet is unprotected or the selected cells are unlocked.
	 */
	public boolean isSatisfied(Action a) {
		// The action is ignored; the result follows the current sheet and selection.
		return Checks.isUnprotected();
	}
}
