package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that deletes all cells and drawing objects of the sheet.
 */
public class DeleteAllEdit extends CalcUndoEdit {

	/**
	 * Creates the step; the owner is the view that makes it.
	 */
	public DeleteAllEdit(String name, Object owner, CalcSheet sheet, RangeSelection sel) {
		super(name, owner, sheet, sel);
		// The before copy is taken at construction, so the step must be created before anything is
		// deleted.
		storeBefore();
	}
}
