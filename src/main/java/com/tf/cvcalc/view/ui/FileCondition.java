package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the program may use the file system.
 */
public class FileCondition extends BaseCondition {

	/** The one instance. */
	public static final FileCondition INSTANCE = new FileCondition();

	/**
	 * Returns whether the program may use the file system.
	 */
	public boolean isSatisfied(Action a) {
		// Ignores the action. Only the program's file-system access decides.
		return Checks.hasFileAccess();
	}
}
