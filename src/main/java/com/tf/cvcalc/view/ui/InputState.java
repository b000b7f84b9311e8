package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when no input method is composing text.
 */
public class InputState extends BaseCondition {

	/** The one instance. */
	public static final InputState INSTANCE = new InputState();

	/**
	 * Returns whether no input method is composing text.
	 */
	public boolean isSatisfied(Action a) {
		// Only Checks.isNotComposing decides, so every action sees the same answer at once.
		return Checks.isNotComposing();
	}
}
