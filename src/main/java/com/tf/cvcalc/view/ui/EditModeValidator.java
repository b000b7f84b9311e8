package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when no cell is being edited.
 */
public class EditModeValidator extends BaseCondition {

	/** The one instance. */
	public static final EditModeValidator INSTANCE = new EditModeValidator();

	/**
	 * Returns whether no cell is being edited.
	 */
	public boolean isSatisfied(Action a) {
		// The result depends only on the cell editing state, not on the action.
		return Checks.isNotEditing();
	}
}
