package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the book view owns the window's focus.
 */
public class FocusState extends BaseCondition {

	/** The one instance. */
	public static final FocusState INSTANCE = new FocusState();

	/**
	 * Returns whether the book view owns the window's focus.
	 */
	public boolean isSatisfied(Action a) {
		// Answer comes from Checks.hasViewFocus alone and is the same for every action passed in.
		return Checks.hasViewFocus();
	}
}
