package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when no cell is being edited.
 */
public class CellEditingCondition extends BaseCondition {

	/** The one instance. */
	public static final CellEditingCondition INSTANCE = new CellEditingCondition();

	/**
	 * Returns whether no cell is being edited.
	 */
	public boolean isSatisfied(Action a) {
		// The action is ignored; with no document open this gives false, not true.
		return Checks.isNotEditing();
	}
}
