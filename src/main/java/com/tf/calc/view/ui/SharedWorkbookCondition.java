package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the book is not blocked by sharing.
 */
public class SharedWorkbookCondition extends BaseCondition {

	/** The one instance. */
	public static final SharedWorkbookCondition INSTANCE = new SharedWorkbookCondition();

	/**
	 * Returns whether the book is not blocked by sharing.
	 */
	public boolean isSatisfied(Action a) {
		// The action argument is not consulted, so all actions using this instance always agree.
		return Checks.isNotShared();
	}
}
