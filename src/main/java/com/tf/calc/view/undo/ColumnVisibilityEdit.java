package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that shows hidden columns.
 */
public class ColumnVisibilityEdit extends CalcUndoEdit {

	/**
	 * Creates the step for the rows or columns from first to last of the sheet; the owner is the view that makes it.
	 */
	public ColumnVisibilityEdit(Object owner, Object sheet, RangeSelection sel, int first, int last) {
		// The cast requires a CalcSheet, and the step's presentation name is empty because null is
		// passed.
		super(null, owner, (CalcSheet) sheet, sel);
	}
}
