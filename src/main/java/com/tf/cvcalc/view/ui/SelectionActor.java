package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when cells are selected, not shapes or a chart.
 */
public class SelectionActor extends BaseCondition {

	/** The one instance. */
	public static final SelectionActor INSTANCE = new SelectionActor();

	/**
	 * Returns whether cells are selected, not shapes or a chart.
	 */
	public boolean isSatisfied(Action a) {
		// Same Checks.isCellSelection test as SelectionCondition; the action passed in does not
		// change the result.
		return Checks.isCellSelection();
	}
}
