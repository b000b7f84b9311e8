package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that changes the selected cells, made by the window for an action.
 */
public class CellUndoEdit extends CellFormatEdit {

	/**
	 * Creates the step; the owner is the view that makes it.
	 */
	public CellUndoEdit(String name, Object owner, CalcSheet sheet, RangeSelection sel) {
		// Through CellFormatEdit this behaves as a plain CalcUndoEdit and is also a
		// FormatUndoEdit.
		super(name, owner, sheet, sel);
	}
}
