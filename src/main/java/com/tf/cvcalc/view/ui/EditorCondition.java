package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the document window has its editing view.
 */
public class EditorCondition extends BaseCondition {

	/** The one instance. */
	public static final EditorCondition INSTANCE = new EditorCondition();

	/**
	 * Returns whether the document window has its editing view.
	 */
	public boolean isSatisfied(Action a) {
		// The action is not consulted. Only the window's editing view matters.
		return Checks.hasEditor();
	}
}
