package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when a document window is open.
 */
public class CellEditCondition extends BaseCondition {

	/** The one instance. */
	public static final CellEditCondition INSTANCE = new CellEditCondition();

	/**
	 * Returns whether a document window is open.
	 */
	public boolean isSatisfied(Action a) {
		// The action is ignored; only whether an active frame exists decides the answer.
		return Checks.hasDocument();
	}
}
