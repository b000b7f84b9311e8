package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the sheet is unprotected or the selected cells are unlocked.
 */
public class SheetProtectionCondition extends BaseCondition {

	/** The one instance. */
	public static final SheetProtectionCondition INSTANCE = new SheetProtectionCondition();

	/**
	 * Returns whether the sheet is unprotected or the selected cells are unlocked.
	 */
	public boolean isSatisfied(Action a) {
		// The check is the same as ProtectionController's and UnprotectedSheetState's; all three
		// move together when Checks.isUnprotected changes.
		return Checks.isUnprotected();
	}
}
