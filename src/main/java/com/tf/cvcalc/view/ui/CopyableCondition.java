package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the selection can be put on the clipboard (one range of cells, or shapes).
 */
public class CopyableCondition extends BaseCondition {

	/** The one instance. */
	public static final CopyableCondition INSTANCE = new CopyableCondition();

	/**
	 * Returns whether the selection can be put on the clipboard (one range of cells, or shapes).
	 */
	public boolean isSatisfied(Action a) {
		// This is true for one cell range or for shapes, and false for several cell ranges.
		return Checks.canCopy();
	}
}
