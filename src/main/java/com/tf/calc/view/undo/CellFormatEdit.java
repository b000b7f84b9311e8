package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that changes the format of the selected cells.
 */
public class CellFormatEdit extends CalcUndoEdit {

	/**
	 * Creates the step; the owner is the view that makes it.
	 */
	public CellFormatEdit(String name, Object owner, CalcSheet sheet, RangeSelection sel) {
		// This adds nothing to CalcUndoEdit; the before and after copies still have to be taken by
		// the caller.
		super(name, owner, sheet, sel);
	}
}
