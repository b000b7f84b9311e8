package com.tf.calc.ctrl.edit;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;

/**
 * Checks whether ranges may be copied or cut, and says what kind of range they are.
 */
public final class EditChecker {

	/** The whole sheet is selected. */
	public static final int SHEET = 1;

	/** Whole rows are selected. */
	public static final int ROWS = 3;

	/** Whole columns are selected. */
	public static final int COLUMNS = 5;

	/** A block of cells is selected. */
	public static final int CELLS = 8;

	/** Several ranges are selected, which cannot be cut or copied. */
	public static final int MULTIPLE = -1;

	/** The range cuts through a merged area. */
	public static final int PARTIAL_MERGE = -8;

	private EditChecker() {
	}

	/**
	 * Returns the kind of the one range (SHEET, ROWS, COLUMNS or CELLS), or MULTIPLE or PARTIAL_MERGE when the
	 * ranges cannot be cut.
	 */
	public static int checkCut(Sheet sheet, CellRange[] ranges) {
		// Anything but exactly one range, including none, is MULTIPLE.
		if (ranges.length != 1) {
			return MULTIPLE;
		}
		CellRange r = ranges[0];
		// The merge check comes first, so a whole row that cuts through a merged area still
		// reports PARTIAL_MERGE.
		if (((CalcSheet) sheet).getMergeManager().findPartialMerge(new CellSelection(r)) != null) {
			return PARTIAL_MERGE;
		}
		boolean rows = r.isEntireRow();
		boolean cols = r.isEntireColumn();
		// A range that is both whole rows and whole columns covers the entire sheet.
		if (rows && cols) {
			return SHEET;
		}
		return rows ? ROWS : cols ? COLUMNS : CELLS;
	}
}
