package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when objects and comments of the sheet may be changed.
 */
public class ProtectionCondition extends BaseCondition {

	/** The one instance. */
	public static final ProtectionCondition INSTANCE = new ProtectionCondition();

	/**
	 * Returns whether objects and comments of the sheet may be changed.
	 */
	public boolean isSatisfied(Action a) {
		// Only Checks.areObjectsEditable decides; this is not the cell protection test the Protect
		// classes use.
		return Checks.areObjectsEditable();
	}
}
