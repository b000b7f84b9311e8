package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when cells are selected, not shapes or a chart.
 */
public class NameCondition extends BaseCondition {

	/** The one instance. */
	public static final NameCondition INSTANCE = new NameCondition();

	/**
	 * Returns whether cells are selected, not shapes or a chart.
	 */
	public boolean isSatisfied(Action a) {
		// The action argument is ignored; the selection kind is read at call time.
		return Checks.isCellSelection();
	}
}
