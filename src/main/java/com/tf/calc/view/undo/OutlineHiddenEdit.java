package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that changes the collapsed state of an outline.
 */
public class OutlineHiddenEdit extends CalcUndoEdit {

	/**
	 * Creates the step for the rows or columns from first to last of the sheet; the owner is the view that makes it.
	 */
	public OutlineHiddenEdit(Object owner, Object sheet, RangeSelection sel, int first, int last) {
		// Passes a null name; the sheet argument must be a CalcSheet or this cast throws.
		super(null, owner, (CalcSheet) sheet, sel);
	}
}
