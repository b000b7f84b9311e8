package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the selected cells hold hyperlinks.
 */
public class HyperlinkSelectedState extends BaseCondition {

	/** The one instance. */
	public static final HyperlinkSelectedState INSTANCE = new HyperlinkSelectedState();

	/**
	 * Returns whether the selected cells hold hyperlinks.
	 */
	public boolean isSatisfied(Action a) {
		// It looks at the whole selection, unlike HyperlinkState, which looks at the active cell
		// only.
		return Checks.hasSelectedHyperlinks();
	}
}
