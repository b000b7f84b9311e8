package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when cells can be inserted, deleted or filled at the selection.
 */
public class DeleteCellControl extends BaseCondition {

	/** The one instance. */
	public static final DeleteCellControl INSTANCE = new DeleteCellControl();

	/**
	 * Returns whether cells can be inserted, deleted or filled at the selection.
	 */
	public boolean isSatisfied(Action a) {
		// The condition keeps no state; each call asks Checks whether the selection allows
		// inserting, deleting or filling.
		return Checks.canInsert();
	}
}
