package com.tf.calc.view.edit;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CellEditorPanel;
import com.tf.calc.view.SnapshotEdit;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;

/**
 * AutoSum: finds the numbers a sum should add and enters the SUM formula, as one undoable step.
 */
public final class SumRange {

	private SumRange() {
	}

	/**
	 * Returns the block of numbers next to a cell that a formula there would add: the numbers right above it,
	 * else those to its left (a text header stops the block), or null when there are none.
	 */
	public static CellRange find(CalcSheet sheet, int row, int col) {
		int r = row;
		// Climbs while the cell above holds a number; text or a blank stops it. Row 0 has nothing
		// above.
		while (r > 0 && sheet.getValue(r - 1, col) instanceof Double) {
			r--;
		}
		if (r < row) {
			// Numbers above take precedence; the cells to the left are checked only when there are
			// none. Example: numbers in rows 2 to 4 above a cell at row 5 give rows 2 to 4.
			return new CellRange(r, col, row - 1, col);
		}
		int c = col;
		while (c > 0 && sheet.getValue(row, c - 1) instanceof Double) {
			c--;
		}
		return c < col ? new CellRange(row, c, row, col - 1) : null;
	}

	/**
	 * Sums for a book view: with one cell selected, enters =SUM() of the numbers above (or left of) it, or
	 * starts editing "=SUM()" when there are none; with an area selected, enters the sum of each column in the
	 * cell below it.
	 */
	public static void autoSum(CalcBookView view) {
		if (view.isEditing()) {
			// Cell editing is stopped first, so the sum is not written while the cell is still
			// being edited.
			view.getCellEditor().stopEditing();
		}
		CalcSheet sheet = view.getActiveSheet();
		Selection sel = sheet.getSelection();
		CellRange a = sel.getActiveRange();
		if (a.isSingleCell()) {
			CellRange r = find(sheet, a.getStartRow(), a.getStartColumn());
			if (r == null) {
				view.getCellEditor().startEditing(CellEditorPanel.MODE_ENTER, "=SUM()");
				return;
			}
			SnapshotEdit edit = new SnapshotEdit("AutoSum", sheet.getBook());
			// The reference text is CellRange's string form.
			sheet.setCellInput(a.getStartRow(), a.getStartColumn(), "=SUM(" + r + ")");
			edit.end();
			view.getUndoSupport().postEdit(edit);
			return;
		}
		// With no row below the area to hold the sums, nothing happens.
		if (a.getEndRow() + 1 >= CalcSheet.MAX_ROWS) {
			return;
		}
		SnapshotEdit edit = new SnapshotEdit("AutoSum", sheet.getBook());
		sheet.getBook().beginUpdate();
		try {
			for (int c = a.getStartColumn(); c <= a.getEndColumn(); c++) {
				// Each column's sum goes in the cell right under it; empty columns still get a
				// formula.
				sheet.setCellInput(a.getEndRow() + 1, c,
						"=SUM(" + new CellRange(a.getStartRow(), c, a.getEndRow(), c) + ")");
			}
		} finally {
			sheet.getBook().endUpdate();
		}
		edit.end();
		view.getUndoSupport().postEdit(edit);
	}
}
