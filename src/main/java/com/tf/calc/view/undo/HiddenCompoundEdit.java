package com.tf.calc.view.undo;

import javax.swing.undo.CompoundEdit;

import com.tf.cvcalc.doc.RangeSelection;

/**
 * Hiding rows and columns of an outline as one step.
 */
public class HiddenCompoundEdit extends CompoundEdit {

	/**
	 * Joins the two steps made on the selection into one.
	 */
	public HiddenCompoundEdit(RowHiddenEdit first, ColumnHiddenEdit second, RangeSelection sel) {
		addEdit(first);
		addEdit(second);
		// Closes the compound so no later edit joins it; undo runs the two steps in reverse order.
		end();
	}
}
