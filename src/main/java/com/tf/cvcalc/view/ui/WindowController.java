package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when a document window is open.
 */
public class WindowController extends BaseCondition {

	/** The one instance. */
	public static final WindowController INSTANCE = new WindowController();

	/**
	 * Returns whether a document window is open.
	 */
	public boolean isSatisfied(Action a) {
		// The action argument is not read; only the open-document check decides, so all actions
		// using this instance switch together.
		return Checks.hasDocument();
	}
}
