package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the clipboard holds cells.
 */
public class ClipboardValidator extends BaseCondition {

	/** The one instance. */
	public static final ClipboardValidator INSTANCE = new ClipboardValidator();

	/**
	 * Returns whether the clipboard holds cells.
	 */
	public boolean isSatisfied(Action a) {
		// This is false when the clipboard holds only shapes, whichever action asks.
		return Checks.clipboardHoldsCells();
	}
}
