package com.tf.cvcalc.view;

import com.tf.calc.doc.CalcOutline;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;

/**
 * Keeps a sheet's outline marks and selection in step after rows or columns were hidden or shown.
 */
public final class OutlineSupport {

	private OutlineSupport() {
	}

	/**
	 * Updates the sheet after the rows of a range (its columns, for a whole-column range) were hidden or shown.
	 */
	public static void updateHidden(CalcSheet sheet, CellRange range, boolean hidden) {
		// The range counts as rows unless it is a whole-column range that is not also a whole-row
		// range, so a whole-sheet range counts as rows.
		updateHidden(sheet, range, !range.isColumnRange() || range.isRowRange(), hidden);
	}

	/**
	 * Updates the sheet after the rows (rows true) or columns of a range were hidden or shown: the summary next to
	 * a grouped range gets the collapsed mark, an active cell left on a hidden row or column moves on, and the
	 * change is recorded.
	 */
	public static void updateHidden(CalcSheet sheet, CellRange range, boolean rows, boolean hidden) {
		CalcOutline outline = sheet.getOutline();
		int first = rows ? range.getStartRow() : range.getStartColumn();
		int last = rows ? range.getEndRow() : range.getEndColumn();
		boolean after = rows ? outline.isRowSummaryBelow() : outline.isColumnSummaryRight();
		// The summary is the index just after the range when summaries sit below or right,
		// otherwise the index just before it.
		int summary = after ? last + 1 : first - 1;
		int max = rows ? CalcSheet.MAX_ROWS : CalcSheet.MAX_COLUMNS;
		// The mark is set only for a summary inside the sheet whose level is below that of the
		// range's last index, that is, one the range is grouped under.
		if (summary >= 0 && summary < max && outline.getLevel(last, rows) > outline.getLevel(summary, rows)) {
			if (rows) {
				sheet.getColumnInfo().setRowCollapsed(summary, hidden);
			} else {
				sheet.getColumnInfo().setCollapsed(summary, hidden);
			}
		}
		// Only hiding can leave the active cell on a hidden row or column.
		if (hidden) {
			moveOffHidden(sheet);
		}
		sheet.getBook().changed();
	}

	/** Moves the active cell to the nearest shown row and column when it sits on a hidden one. */
	public static void moveOffHidden(CalcSheet sheet) {
		Selection sel = sheet.getSelection();
		int row = sel.getActiveRow();
		int col = sel.getActiveColumn();
		int r = visible(sheet, row, true);
		int c = visible(sheet, col, false);
		if (r != row || c != col) {
			sel.setActiveCell(r, c);
		}
	}

	/** Returns the nearest shown row (rows true) or column at or after an index, else before it. */
	private static int visible(CalcSheet sheet, int index, boolean rows) {
		int max = rows ? CalcSheet.MAX_ROWS : CalcSheet.MAX_COLUMNS;
		for (int i = index; i < max; i++) {
			if (!hidden(sheet, i, rows)) {
				return i;
			}
		}
		for (int i = index - 1; i >= 0; i--) {
			if (!hidden(sheet, i, rows)) {
				return i;
			}
		}
		return index;
	}

	private static boolean hidden(CalcSheet sheet, int i, boolean rows) {
		return rows ? sheet.getColumnInfo().isRowHidden(i) : sheet.getColumnInfo().isColumnHidden(i);
	}
}
