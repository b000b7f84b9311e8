package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the active document has an edit to redo.
 */
public class RedoActor extends BaseCondition {

	/** The one instance. */
	public static final RedoActor INSTANCE = new RedoActor();

	/**
	 * Returns whether the active document has an edit to redo.
	 */
	public boolean isSatisfied(Action a) {
		// Only the active document's history is consulted; other open documents are never asked.
		return Checks.canRedo();
	}
}
