package com.tf.calc.view.undo;

import javax.swing.undo.CompoundEdit;

import com.tf.cvcalc.doc.RangeSelection;

/**
 * Showing the detail of an outline as one step.
 */
public class ShowDetailEdit extends CompoundEdit {

	/**
	 * Joins the two steps made on the selection into one.
	 */
	public ShowDetailEdit(HiddenEdit first, OutlineHiddenEdit second, RangeSelection sel) {
		addEdit(first);
		addEdit(second);
		// Closes the compound so no later edit joins it; undo runs the two steps in reverse order.
		end();
	}
}
