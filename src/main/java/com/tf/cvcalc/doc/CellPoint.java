package com.tf.cvcalc.doc;

/**
 * A cell position (0-based row and column).
 */
public class CellPoint {

	private final int row;
	private final int col;

	/**
	 * Creates a position.
	 */
	public CellPoint(int row, int col) {
		this.row = row;
		this.col = col;
	}

	/** Returns the row. */
	public int getRow() {
		return row;
	}

	/** Returns the column. */
	public int getCol() {
		return col;
	}

	/** Returns the column. */
	public int getColumn() {
		return col;
	}

	public boolean equals(Object o) {
		return o instanceof CellPoint && ((CellPoint) o).row == row && ((CellPoint) o).col == col;
	}

	public int hashCode() {
		// Unique for columns 0..255 (MAX_COLUMN). For example, (0,255) gives 255 and (1,0) gives
		// 256.
		return row * 256 + col;
	}

	public String toString() {
		return CellRange.cellName(row, col);
	}
}
