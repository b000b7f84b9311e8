package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the document may be changed, and tells whether it is read-only or
 * protected.
 */
public class EditContext extends BaseCondition {

	/** The one instance. */
	public static final EditContext INSTANCE = new EditContext();

	/**
	 * Returns whether the document may be changed (not read-only, not in print preview).
	 */
	public boolean isSatisfied(Action a) {
		// The action is ignored; this uses Checks.isEditable, not the ProtectionManager queries
		// below.
		return Checks.isEditable();
	}

	/**
	 * Returns whether the active document is read-only.
	 */
	public boolean isReadOnly() {
		// Asked of ProtectionManager directly; isSatisfied does not use this answer.
		return ProtectionManager.INSTANCE.isReadOnly();
	}

	/**
	 * Returns whether the active sheet is protected.
	 */
	public boolean isProtected() {
		// Asked of ProtectionManager directly, not through Checks.isProtected.
		return ProtectionManager.INSTANCE.isProtected();
	}
}
