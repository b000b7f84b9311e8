package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when one range of cells is selected.
 */
public class LineSelectionCondition extends BaseCondition {

	/** The one instance. */
	public static final LineSelectionCondition INSTANCE = new LineSelectionCondition();

	/**
	 * Returns whether one range of cells is selected.
	 */
	public boolean isSatisfied(Action a) {
		// The action argument is ignored; only the current selection's shape decides.
		return Checks.isOneRange();
	}
}
