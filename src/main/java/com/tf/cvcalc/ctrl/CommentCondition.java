package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the active cell has a comment.
 */
public class CommentCondition extends BaseCondition {

	/** The one instance. */
	public static final CommentCondition INSTANCE = new CommentCondition();

	/**
	 * Returns whether the active cell has a comment.
	 */
	public boolean isSatisfied(Action a) {
		// The action is ignored; only the active cell is checked, not the whole selection.
		return Checks.hasComment();
	}
}
