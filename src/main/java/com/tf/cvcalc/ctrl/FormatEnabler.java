package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the selection can take formats (cells or shapes of an editable document).
 */
public class FormatEnabler extends BaseCondition {

	/** The one instance. */
	public static final FormatEnabler INSTANCE = new FormatEnabler();

	/**
	 * Returns whether the selection can take formats (cells or shapes of an editable document).
	 */
	public boolean isSatisfied(Action a) {
		// Nothing is cached here, so the result follows the selection at call time.
		return Checks.isFormattable();
	}
}
