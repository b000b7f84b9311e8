package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when cells can be inserted, deleted or filled at the selection.
 */
public class InsertCondition extends BaseCondition {

	/** The one instance. */
	public static final InsertCondition INSTANCE = new InsertCondition();

	/**
	 * Returns whether cells can be inserted, deleted or filled at the selection.
	 */
	public boolean isSatisfied(Action a) {
		// The action argument is unused; the answer reflects the selection at call time.
		return Checks.canInsert();
	}
}
