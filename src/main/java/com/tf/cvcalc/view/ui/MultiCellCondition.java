package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when more than one cell is selected.
 */
public class MultiCellCondition extends BaseCondition {

	/** The one instance. */
	public static final MultiCellCondition INSTANCE = new MultiCellCondition();

	/**
	 * Returns whether more than one cell is selected.
	 */
	public boolean isSatisfied(Action a) {
		// Only Checks.hasMultipleCells decides; every action asking at the same moment gets one
		// answer.
		return Checks.hasMultipleCells();
	}
}
