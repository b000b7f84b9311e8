package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when one range of cells is selected.
 */
public class FillRangeState extends BaseCondition {

	/** The one instance. */
	public static final FillRangeState INSTANCE = new FillRangeState();

	/**
	 * Returns whether one range of cells is selected.
	 */
	public boolean isSatisfied(Action a) {
		// The answer comes from Checks alone, so every action asking gets the same result at the
		// same moment.
		return Checks.isOneRange();
	}
}
