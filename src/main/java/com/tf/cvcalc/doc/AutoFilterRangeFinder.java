package com.tf.cvcalc.doc;

import com.tf.calc.doc.CalcSheet;

/**
 * Finds the list range an AutoFilter covers: a selected area as it is, or the block of filled cells around a
 * single selected cell (its current region).
 */
public class AutoFilterRangeFinder {

	private CalcSheet sheet;

	/** Sets the sheet searched. */
	public void setSheet(Sheet sheet) {
		this.sheet = (CalcSheet) sheet;
	}

	/** Returns the list range for a selection, or null when there is no list around it. */
	public CellRange findRange(Selection sel) {
		CellRange r = sel.getActiveRange();
		if (!r.isSingleCell()) {
			// A selection of several cells is taken as it is, without looking at cell contents.
			return (CellRange) r.clone();
		}
		int r1 = r.getStartRow(), c1 = r.getStartColumn(), r2 = r1, c2 = c1;
		boolean grown = true;
		// Each pass pushes an edge out by one wherever the strip beyond it has data; the loop
		// stops when no edge moves.
		while (grown) {
			grown = false;
			// Strips reach one column past each side, so diagonal neighbours count: B2 alone with
			// data at C3 grows to B2:C3.
			if (r1 > 0 && filled(r1 - 1, c1 - 1, r1 - 1, c2 + 1)) {
				r1--;
				grown = true;
			}
			if (r2 < CalcSheet.MAX_ROWS - 1 && filled(r2 + 1, c1 - 1, r2 + 1, c2 + 1)) {
				r2++;
				grown = true;
			}
			if (c1 > 0 && filled(r1 - 1, c1 - 1, r2 + 1, c1 - 1)) {
				c1--;
				grown = true;
			}
			if (c2 < CalcSheet.MAX_COLUMNS - 1 && filled(r1 - 1, c2 + 1, r2 + 1, c2 + 1)) {
				c2++;
				grown = true;
			}
		}
		// An empty cell with nothing around it gives null; a lone filled cell gives a one-cell
		// range.
		if (r1 == r2 && c1 == c2 && sheet.getValue(r1, c1) == null) {
			return null;
		}
		return new CellRange(r1, c1, r2, c2);
	}

	/** Tells whether some cell of an area (clipped to the sheet) has contents. */
	private boolean filled(int r1, int c1, int r2, int c2) {
		// At the sheet's edges a strip can start at -1 or end one past the last row or column;
		// clipping keeps it on the sheet.
		CellRange a = new CellRange(Math.max(0, r1), Math.max(0, c1), Math.min(CalcSheet.MAX_ROWS - 1, r2),
				Math.min(CalcSheet.MAX_COLUMNS - 1, c2));
		return sheet.getCellStore().hasData(a);
	}
}
