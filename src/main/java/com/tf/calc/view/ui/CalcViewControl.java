package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when a document window is open.
 */
public class CalcViewControl extends BaseCondition {

	/** The one instance. */
	public static final CalcViewControl INSTANCE = new CalcViewControl();

	/**
	 * Returns whether a document window is open.
	 */
	public boolean isSatisfied(Action a) {
		return Checks.hasDocument();
	}
}
