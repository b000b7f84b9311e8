package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when a cell or a single shape is selected to take a hyperlink.
 */
public class HyperlinkCondition extends BaseCondition {

	/** The one instance. */
	public static final HyperlinkCondition INSTANCE = new HyperlinkCondition();

	/**
	 * Returns whether a cell or a single shape is selected to take a hyperlink.
	 */
	public boolean isSatisfied(Action a) {
		// The action argument is ignored, so every action sharing this instance gets the same
		// answer.
		return Checks.canTakeHyperlink();
	}
}
