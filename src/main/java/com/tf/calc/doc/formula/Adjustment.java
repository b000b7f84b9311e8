package com.tf.calc.doc.formula;

import com.tf.calc.doc.CalcSheet;

/**
 * A structure edit on one sheet (rows or columns inserted or deleted, whole or within a band), applied to areas.
 */
public final class Adjustment {

	final CalcSheet sheet;
	private final boolean rows;
	private final int at;
	private final int count;
	private final int bandStart;
	private final int bandEnd;

	/**
	 * Creates an edit: rows (else columns) inserted (count &gt; 0) or deleted (count &lt; 0) at an index, affecting
	 * only areas that lie within the band bandStart..bandEnd of the other axis.
	 */
	public Adjustment(CalcSheet sheet, boolean rows, int at, int count, int bandStart, int bandEnd) {
		this.sheet = sheet;
		this.rows = rows;
		this.at = at;
		this.count = count;
		this.bandStart = bandStart;
		this.bandEnd = bandEnd;
	}

	/** For a move, the area moved (else null), and the offset it moves by. */
	private com.tf.cvcalc.doc.CellRange moved;
	private int moveRows, moveColumns;

	/**
	 * Creates a move: the cells of an area go by an offset (cut and paste), so areas inside it follow.
	 */
	public Adjustment(CalcSheet sheet, com.tf.cvcalc.doc.CellRange area, int rowOffset, int colOffset) {
		// For a move, count and the band 0..-1 are never read, because apply returns early.
		this(sheet, true, 0, 0, 0, -1);
		moved = area;
		moveRows = rowOffset;
		moveColumns = colOffset;
	}

	/**
	 * Returns the area (r1, c1, r2, c2) after the edit, or null when all of it was deleted.
	 */
	public int[] apply(int r1, int c1, int r2, int c2) {
		if (moved != null) {
			// Only areas wholly inside the moved area follow it. Areas that partly overlap stay
			// where they are.
			return moved.contains(new com.tf.cvcalc.doc.CellRange(r1, c1, r2, c2)) ? new int[] { r1 + moveRows,
					c1 + moveColumns, r2 + moveRows, c2 + moveColumns } : new int[] { r1, c1, r2, c2 };
		}
		int a1 = rows ? r1 : c1;
		int a2 = rows ? r2 : c2;
		int b1 = rows ? c1 : r1;
		int b2 = rows ? c2 : r2;
		int max = rows ? CalcSheet.MAX_ROWS - 1 : CalcSheet.MAX_COLUMNS - 1;
		// Areas not wholly within the band are left unchanged.
		if (b1 < bandStart || b2 > bandEnd) {
			return new int[] { r1, c1, r2, c2 };
		}
		if (count > 0) {
			// Inserting 2 at 5 turns rows 3..6 into 3..8 and 5..6 into 7..8.
			if (a1 >= at) {
				a1 += count;
			}
			if (a2 >= at) {
				a2 += count;
			}
			// An area pushed wholly past the last line is lost. One pushed partly past is clipped.
			if (a1 > max) {
				return null;
			}
			a2 = Math.min(a2, max);
		} else {
			int n = -count;
			int d1 = at;
			int d2 = at + n - 1;
			if (a1 >= d1 && a2 <= d2) {
				return null;
			}
			// Areas after the cut shift up. Overlapping areas shrink: 3..9 becomes 3..6, 6..9
			// becomes 5..6, and 2..6 becomes 2..4.
			if (a1 > d2) {
				a1 -= n;
				a2 -= n;
			} else if (a2 >= d1) {
				a1 = a1 < d1 ? a1 : d1;
				a2 = a2 > d2 ? a2 - n : d1 - 1;
			}
		}
		return rows ? new int[] { a1, c1, a2, c2 } : new int[] { r1, a1, r2, a2 };
	}

	/** Tells whether the edit moves rows (else columns). */
	public boolean isRows() {
		return rows;
	}

	/** Returns the first row or column inserted or deleted. */
	public int getAt() {
		return at;
	}

	/** Returns the number of rows or columns inserted (&gt; 0) or deleted (&lt; 0). */
	public int getCount() {
		return count;
	}

	/** Returns the sheet edited. */
	public CalcSheet getSheet() {
		return sheet;
	}

	/** Returns the cell's new position {row, col}, or null when the cell was deleted. */
	public int[] applyCell(int row, int col) {
		// A cell is applied as a one-cell area.
		int[] r = apply(row, col, row, col);
		return r == null ? null : new int[] { r[0], r[1] };
	}
}
