package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the document is shown in a desktop window.
 */
public class CalcFrameCondition extends BaseCondition {

	/** The one instance. */
	public static final CalcFrameCondition INSTANCE = new CalcFrameCondition();

	/**
	 * Returns whether the document is shown in a desktop window.
	 */
	public boolean isSatisfied(Action a) {
		// This keeps no state; each call asks Checks whether a desktop window shows the document.
		return Checks.hasDesktopFrame();
	}
}
