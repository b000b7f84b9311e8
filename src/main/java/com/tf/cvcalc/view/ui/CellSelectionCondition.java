package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when cells are selected, not shapes or a chart.
 */
public class CellSelectionCondition extends BaseCondition {

	/** The one instance. */
	public static final CellSelectionCondition INSTANCE = new CellSelectionCondition();

	/**
	 * Returns whether cells are selected, not shapes or a chart.
	 */
	public boolean isSatisfied(Action a) {
		// Ignores the action. The same selection gives the same answer for every caller.
		return Checks.isCellSelection();
	}
}
