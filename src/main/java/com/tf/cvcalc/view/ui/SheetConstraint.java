package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when a worksheet is active.
 */
public class SheetConstraint extends BaseCondition {

	/** The one instance. */
	public static final SheetConstraint INSTANCE = new SheetConstraint();

	/**
	 * Returns whether a worksheet is active.
	 */
	public boolean isSatisfied(Action a) {
		// Same Checks.isWorksheet test as SheetCondition; each class keeps its own instance.
		return Checks.isWorksheet();
	}
}
