package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that fills a range toward its first cells.
 */
public class FillUndoEdit extends CalcUndoEdit {

	/**
	 * Creates the step; the owner is the view that makes it.
	 */
	public FillUndoEdit(String name, Object owner, CalcSheet sheet, RangeSelection sel) {
		super(name, owner, sheet, sel);
		// Takes the before state now, so the step must be made before the fill changes any cell.
		storeBefore();
	}
}
