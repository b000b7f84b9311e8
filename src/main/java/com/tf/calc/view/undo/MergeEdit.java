package com.tf.calc.view.undo;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * A step that merges or unmerges cells.
 */
public class MergeEdit extends CalcUndoEdit {

	/**
	 * Creates the step and keeps the state from before the merge; the owner is the view that makes it.
	 */
	public MergeEdit(String name, Object owner, CalcSheet sheet, RangeSelection sel) {
		// The before state can only be taken after the base constructor has set the sheet and
		// selection.
		super(name, owner, sheet, sel);
		// MergeCellsAction makes the edit before merging and posts it after, without storing states itself.
		storeBefore();
	}
}
