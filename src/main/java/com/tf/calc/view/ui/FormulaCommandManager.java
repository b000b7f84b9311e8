package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when a formula can be entered in the active cell.
 */
public class FormulaCommandManager extends BaseCondition {

	/** The one instance. */
	public static final FormulaCommandManager INSTANCE = new FormulaCommandManager();

	/**
	 * Returns whether a formula can be entered in the active cell.
	 */
	public boolean isSatisfied(Action a) {
		// This is read on every evaluation, so the result follows whichever cell is active at that
		// moment.
		return Checks.isActiveCellEditable();
	}
}
