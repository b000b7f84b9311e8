package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the sheet has an outline.
 */
public class OutlineState extends BaseCondition {

	/** The one instance. */
	public static final OutlineState INSTANCE = new OutlineState();

	/**
	 * Returns whether the sheet has an outline.
	 */
	public boolean isSatisfied(Action a) {
		// Same Checks.hasOutline test as OutlineEnabler; each class keeps its own instance.
		return Checks.hasOutline();
	}
}
