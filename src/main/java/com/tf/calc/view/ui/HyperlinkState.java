package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the active cell has a hyperlink.
 */
public class HyperlinkState extends BaseCondition {

	/** The one instance. */
	public static final HyperlinkState INSTANCE = new HyperlinkState();

	/**
	 * Returns whether the active cell has a hyperlink.
	 */
	public boolean isSatisfied(Action a) {
		// Only the active cell counts here; the other selected cells are not looked at.
		return Checks.hasHyperlink();
	}
}
