package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that changes the cells of the sheet, and may hold the cell edits made with it.
 */
public class SheetUndoableEdit extends CalcUndoEdit {

	/**
	 * Creates the step; the owner is the view that makes it.
	 */
	public SheetUndoableEdit(String name, Object owner, CalcSheet sheet, RangeSelection sel) {
		// Takes no state at construction; the caller must store the before and after states.
		super(name, owner, sheet, sel);
	}
}
