package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the clipboard holds cells or shapes.
 */
public class ClipboardController extends BaseCondition {

	/** The one instance. */
	public static final ClipboardController INSTANCE = new ClipboardController();

	/**
	 * Returns whether the clipboard holds cells or shapes.
	 */
	public boolean isSatisfied(Action a) {
		// Reads only the clipboard contents, never the action passed in.
		return Checks.hasClipboardContents();
	}
}
