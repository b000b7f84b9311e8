package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the sheet is unprotected or the selected cells are unlocked.
 */
public class ProtectionCommandManager extends BaseCondition {

	/** The one instance. */
	public static final ProtectionCommandManager INSTANCE = new ProtectionCommandManager();

	/**
	 * Returns whether the sheet is unprotected or the selected cells are unlocked.
	 */
	public boolean isSatisfied(Action a) {
		// Same Checks.isUnprotected test as ProtectedSheetCondition; unlike ProtectController, no
		// listener list is overridden here.
		return Checks.isUnprotected();
	}
}
