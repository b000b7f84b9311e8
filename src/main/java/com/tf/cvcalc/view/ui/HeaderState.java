package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when cells are selected and not the whole sheet.
 */
public class HeaderState extends BaseCondition {

	/** The one instance. */
	public static final HeaderState INSTANCE = new HeaderState();

	/**
	 * Returns whether cells are selected and not the whole sheet.
	 */
	public boolean isSatisfied(Action a) {
		// Only Checks.isNotWholeSheet decides; the action passed in plays no part in the result.
		return Checks.isNotWholeSheet();
	}
}
