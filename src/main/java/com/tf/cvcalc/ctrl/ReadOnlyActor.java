package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the document may be changed (not read-only, not in print preview).
 */
public class ReadOnlyActor extends BaseCondition {

	/** The one instance. */
	public static final ReadOnlyActor INSTANCE = new ReadOnlyActor();

	/**
	 * Returns whether the document may be changed (not read-only, not in print preview).
	 */
	public boolean isSatisfied(Action a) {
		// Same check as ModifiableCondition; nothing is cached, and the action argument is unused.
		return Checks.isEditable();
	}
}
