package com.tf.calc.view.edit;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.formula.Formula;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;

/**
 * Reads a block of cells as it is and writes cells, for the copy, paste and fill edits.
 */
public final class CellBlock {

	/** The cells of the block row by row (null for an empty cell). */
	private final CellEntry[][] cells;

	/** The block read. */
	private final CellRange range;

	/**
	 * Reads copies of the cells of a range of a sheet.
	 */
	public CellBlock(CalcSheet sheet, CellRange range) {
		this.range = range;
		// The block has the range's size; each offset i, j is a distance from the range's start.
		cells = new CellEntry[range.getRowCount()][range.getColumnCount()];
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				CellEntry e = sheet.findCell(range.getStartRow() + i, range.getStartColumn() + j);
				// Clones are kept rather than the sheet's own entries, and an empty cell is kept
				// as null.
				cells[i][j] = e == null ? null : (CellEntry) e.clone();
			}
		}
	}

	/** Returns the copy of the cell at the offset in the block, or null when it was empty. */
	public CellEntry get(int i, int j) {
		return cells[i][j];
	}

	/** Returns the range read. */
	public CellRange getRange() {
		return range;
	}

	/**
	 * Writes the block's cell at the offset to a cell of a sheet; relative references of a formula move by the
	 * distance between the two cells when translate is set.
	 */
	public void copyTo(int i, int j, CalcSheet sheet, int row, int col, boolean translate) {
		CellEntry s = cells[i][j];
		if (s == null) {
			// An empty source cell clears the target cell.
			put(sheet, row, col, null, null, null);
			return;
		}
		Formula f = s.getFormula();
		if (f != null && translate) {
			// Block from row 2, cell i 1, written to row 10: the formula moves by 10 - 2 - 1 = 7
			// rows.
			f = f.translate(row - range.getStartRow() - i, col - range.getStartColumn() - j);
		}
		put(sheet, row, col, s.getValue(), f, s.getStoredFormat());
	}

	/**
	 * Sets a cell's contents and format (null clears them) without recalculating; the caller ends with
	 * the book's changed().
	 */
	public static void put(CalcSheet sheet, int row, int col, Object value, Formula formula, CellFormat format) {
		CellEntry e = sheet.getCellStore().getOrCreate(row, col);
		e.setContent(value, formula);
		e.setFormat(format);
		// A cell left empty is removed, so clearing never leaves an empty entry in the store.
		if (e.isEmpty()) {
			sheet.getCellStore().remove(row, col);
		}
	}
}
