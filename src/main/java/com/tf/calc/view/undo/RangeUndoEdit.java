package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that changes a range of cells.
 */
public class RangeUndoEdit extends CalcUndoEdit {

	/**
	 * Creates the step; the owner is the view that makes it.
	 */
	public RangeUndoEdit(String name, Object owner, CalcSheet sheet, RangeSelection sel) {
		super(name, owner, sheet, sel);
		// The before state is taken at construction, so make the step before changing cells.
		storeBefore();
	}
}
