package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when a worksheet is active.
 */
public class SheetViewEnabler extends BaseCondition {

	/** The one instance. */
	public static final SheetViewEnabler INSTANCE = new SheetViewEnabler();

	/**
	 * Returns whether a worksheet is active.
	 */
	public boolean isSatisfied(Action a) {
		// Same Checks.isWorksheet test as SheetCondition; changing one leaves the others
		// unchanged.
		return Checks.isWorksheet();
	}
}
