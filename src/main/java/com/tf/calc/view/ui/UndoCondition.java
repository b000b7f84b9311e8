package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the active document has an edit to undo.
 */
public class UndoCondition extends BaseCondition {

	/** The one instance. */
	public static final UndoCondition INSTANCE = new UndoCondition();

	/**
	 * Returns whether the active document has an edit to undo.
	 */
	public boolean isSatisfied(Action a) {
		// This is the counterpart of RedoActor; both read the active document's history each time
		// they are asked.
		return Checks.canUndo();
	}
}
