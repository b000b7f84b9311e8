package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that hides or shows rows.
 */
public class RowHiddenEdit extends CalcUndoEdit {

	/**
	 * Creates the step for the rows or columns from first to last of the sheet; the owner is the view that makes it.
	 */
	public RowHiddenEdit(Object owner, Object sheet, RangeSelection sel, int first, int last) {
		// The sheet must be a CalcSheet; any other object fails this cast at construction.
		super(null, owner, (CalcSheet) sheet, sel);
	}
}
