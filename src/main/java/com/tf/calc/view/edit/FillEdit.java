package com.tf.calc.view.edit;

import com.tf.calc.ctrl.exception.CellSizeException;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.exception.ConfirmException;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;

/**
 * Fills each selected range from its first row (down), last row (up), first column (right) or last column
 * (left); formulas are copied with their relative references moved. A range one cell thick is filled from the
 * cell next to it (the one above for down, and so on).
 */
public class FillEdit {

	/** Fills upward from the last row. */
	public static final int UP = 1;

	/** Fills downward from the first row. */
	public static final int DOWN = 2;

	/** Fills rightward from the first column. */
	public static final int RIGHT = 3;

	/** Fills leftward from the last column. */
	public static final int LEFT = 4;

	private final CalcSheet sheet;

	private final Selection selection;

	private final int direction;

	/**
	 * Creates the fill of a sheet's selection in a direction (UP, DOWN, RIGHT or LEFT).
	 */
	public FillEdit(CalcSheet sheet, Selection selection, int direction) {
		this.sheet = sheet;
		this.selection = selection;
		this.direction = direction;
	}

	/**
	 * Fills the ranges. Throws CellSizeException when a merged area is cut by the selection, and, unless
	 * confirmed, ConfirmException when empty source cells would erase data.
	 */
	public void fill(boolean confirmed) {
		// Checked before any cell changes, so a conflict leaves the sheet untouched.
		if (sheet.getMergeManager().findConflict(selection) != null) {
			throw new CellSizeException();
		}
		CellRange[] sources = new CellRange[selection.getRangeCount()];
		CellRange[] targets = new CellRange[sources.length];
		for (int i = 0; i < sources.length; i++) {
			CellRange r = selection.getRange(i);
			sources[i] = source(r);
			targets[i] = target(r, sources[i]);
			// Every range is checked before any is filled, so a refusal writes nothing. A
			// confirmed fill skips the check.
			if (!confirmed && targets[i] != null && !sheet.getCellStore().hasData(sources[i])
					&& sheet.getCellStore().hasData(targets[i])) {
				throw new ConfirmException("ID_MSG_FILL_ERASES_DATA");
			}
		}
		sheet.getBook().beginUpdate();
		try {
			for (int i = 0; i < sources.length; i++) {
				if (targets[i] != null) {
					copy(sources[i], targets[i]);
				}
			}
			sheet.getBook().changed();
		} finally {
			sheet.getBook().endUpdate();
		}
	}

	/** Returns the row or column that a range is filled from. */
	private CellRange source(CellRange r) {
		boolean vertical = direction == UP || direction == DOWN;
		boolean thin = vertical ? r.getRowCount() == 1 : r.getColumnCount() == 1;
		if (vertical) {
			// A range one row thick is filled from the row just outside it: above for DOWN, below
			// for UP. Example: DOWN on rows 5 to 5 reads row 4, and on rows 5 to 9 it reads row 5.
			int row = direction == DOWN ? (thin ? r.getStartRow() - 1 : r.getStartRow()) : thin ? r.getEndRow() + 1
					: r.getEndRow();
			// Clamped to the sheet. A one-row range at row 0 filled DOWN reads its own row, and
			// target then finds nothing to fill.
			row = Math.max(0, Math.min(row, CalcSheet.MAX_ROWS - 1));
			return new CellRange(row, r.getStartColumn(), row, r.getEndColumn());
		}
		int col = direction == RIGHT ? (thin ? r.getStartColumn() - 1 : r.getStartColumn()) : thin ? r
				.getEndColumn() + 1 : r.getEndColumn();
		col = Math.max(0, Math.min(col, CalcSheet.MAX_COLUMNS - 1));
		return new CellRange(r.getStartRow(), col, r.getEndRow(), col);
	}

	/** Returns the cells of a range that the fill writes (all but the source), or null when none. */
	private CellRange target(CellRange r, CellRange src) {
		// A source outside the range, as in the thin case, makes the whole range the target.
		if (!r.contains(src)) {
			return r;
		}
		switch (direction) {
		case DOWN:
			// The source row is not rewritten. A one-row range containing its own source has
			// nothing to fill.
			return r.getRowCount() > 1 ? new CellRange(r.getStartRow() + 1, r.getStartColumn(), r.getEndRow(), r
					.getEndColumn()) : null;
		case UP:
			return r.getRowCount() > 1 ? new CellRange(r.getStartRow(), r.getStartColumn(), r.getEndRow() - 1, r
					.getEndColumn()) : null;
		case RIGHT:
			return r.getColumnCount() > 1 ? new CellRange(r.getStartRow(), r.getStartColumn() + 1, r.getEndRow(), r
					.getEndColumn()) : null;
		default:
			return r.getColumnCount() > 1 ? new CellRange(r.getStartRow(), r.getStartColumn(), r.getEndRow(), r
					.getEndColumn() - 1) : null;
		}
	}

	private void copy(CellRange src, CellRange dst) {
		CellBlock block = new CellBlock(sheet, src);
		boolean vertical = direction == UP || direction == DOWN;
		for (int row = dst.getStartRow(); row <= dst.getEndRow(); row++) {
			for (int col = dst.getStartColumn(); col <= dst.getEndColumn(); col++) {
				// Every target cell reads the single source row or column: row offset 0 for
				// vertical fills, column offset 0 for horizontal ones.
				block.copyTo(vertical ? 0 : row - src.getStartRow(), vertical ? col - src.getStartColumn() : 0, sheet,
						row, col, true);
			}
		}
	}
}
