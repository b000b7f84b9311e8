package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when at least one cell is selected.
 */
public class FillSourceState extends BaseCondition {

	/** The one instance. */
	public static final FillSourceState INSTANCE = new FillSourceState();

	/**
	 * Returns whether at least one cell is selected.
	 */
	public boolean isSatisfied(Action a) {
		// Same Checks.hasCells test as SingleCellCondition; the action passed in does not change
		// the result.
		return Checks.hasCells();
	}
}
