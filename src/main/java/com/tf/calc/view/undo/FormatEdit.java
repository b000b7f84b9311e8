package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that changes formats of the selection.
 */
public class FormatEdit extends CalcUndoEdit {

	/**
	 * Creates the step; the owner is the view that makes it.
	 */
	public FormatEdit(String name, Object owner, CalcSheet sheet, RangeSelection sel) {
		// Takes no state here, unlike RangeUndoEdit; the caller must store the states itself.
		super(name, owner, sheet, sel);
	}
}
