package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the document may be changed (not read-only, not in print preview).
 */
public class EditState extends BaseCondition {

	/** The one instance. */
	public static final EditState INSTANCE = new EditState();

	/**
	 * Returns whether the document may be changed (not read-only, not in print preview).
	 */
	public boolean isSatisfied(Action a) {
		// The action is ignored; read-only, print preview or no document give false.
		return Checks.isEditable();
	}
}
