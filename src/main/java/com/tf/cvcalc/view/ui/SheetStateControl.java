package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when a single worksheet is being edited, not a group of sheets.
 */
public class SheetStateControl extends BaseCondition {

	/** The one instance. */
	public static final SheetStateControl INSTANCE = new SheetStateControl();

	/**
	 * Returns whether a single worksheet is being edited, not a group of sheets.
	 */
	public boolean isSatisfied(Action a) {
		// Same Checks.isNotGrouped test as GroupEditCondition; the action passed in does not
		// change the result.
		return Checks.isNotGrouped();
	}
}
