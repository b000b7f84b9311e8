package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the cell selection can be taken as columns (it is not whole rows).
 */
public class ColumnSelectionControl extends BaseCondition {

	/** The one instance. */
	public static final ColumnSelectionControl INSTANCE = new ColumnSelectionControl();

	/**
	 * Returns whether the cell selection can be taken as columns (it is not whole rows).
	 */
	public boolean isSatisfied(Action a) {
		// The action is ignored; whole-row selections, shape selections or no document give false.
		return Checks.columnsApply();
	}
}
