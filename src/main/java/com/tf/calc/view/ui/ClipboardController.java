package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when copied cells on the clipboard can be inserted at the selection.
 */
public class ClipboardController extends BaseCondition {

	/** The one instance. */
	public static final ClipboardController INSTANCE = new ClipboardController();

	/**
	 * Returns whether copied cells on the clipboard can be inserted at the selection.
	 */
	public boolean isSatisfied(Action a) {
		// The condition keeps no state; each call asks Checks whether the clipboard's copied cells
		// can go in at the current selection.
		return Checks.canInsertClipboardCells();
	}
}
