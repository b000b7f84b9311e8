package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when a worksheet is active.
 */
public class SheetActor extends BaseCondition {

	/** The one instance. */
	public static final SheetActor INSTANCE = new SheetActor();

	/**
	 * Returns whether a worksheet is active.
	 */
	public boolean isSatisfied(Action a) {
		// Same Checks.isWorksheet test as SheetCondition and the other Sheet classes here.
		return Checks.isWorksheet();
	}
}
