package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when cells are selected, not shapes or a chart.
 */
public class CellSelectionController extends BaseCondition {

	/** The one instance. */
	public static final CellSelectionController INSTANCE = new CellSelectionController();

	/**
	 * Returns whether cells are selected, not shapes or a chart.
	 */
	public boolean isSatisfied(Action a) {
		// The action is ignored; a shape or chart selection, or no open document, gives false.
		return Checks.isCellSelection();
	}
}
