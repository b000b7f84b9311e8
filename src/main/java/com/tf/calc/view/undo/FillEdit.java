package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that fills a range from its first cells.
 */
public class FillEdit extends CalcUndoEdit {

	/**
	 * Creates the step; the owner is the view that makes it.
	 */
	public FillEdit(String name, Object owner, CalcSheet sheet, RangeSelection sel) {
		super(name, owner, sheet, sel);
		// The copy is taken here, so the step has to exist before the fill writes any cell.
		storeBefore();
	}
}
