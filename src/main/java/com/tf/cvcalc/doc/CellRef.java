package com.tf.cvcalc.doc;

/**
 * A rectangular block of cells (0-based rows and columns, bounds inclusive).
 */
public interface CellRef {

	/** Returns the first row. */
	int getStartRow();

	/** Returns the first column. */
	int getStartColumn();

	/** Returns the last row. */
	int getEndRow();

	/** Returns the last column. */
	int getEndColumn();

	/** Returns the first row. */
	int getFirstRow();

	/** Returns the first column. */
	int getFirstColumn();

	/** Returns the first column. */
	int getFirstCol();

	/** Returns the last row. */
	int getLastRow();

	/** Returns the last column. */
	int getLastColumn();

	/** Returns the last column. */
	int getLastCol();

	/** Returns the first row. */
	int getRow();

	/** Returns the first column. */
	int getCol();

	/** Returns the number of rows. */
	int getRowCount();

	/** Returns the number of columns. */
	int getColumnCount();

	/** Tells whether the block holds a cell. */
	boolean contains(int row, int col);

	/** Tells whether the block holds all of another block. */
	boolean contains(CellRef ref);

	/** Tells whether the block shares a cell with another block. */
	boolean intersects(CellRef ref);

	/** Tells whether the block spans whole rows (every column). */
	boolean isRowRange();

	/** Tells whether the block spans whole columns (every row). */
	boolean isColumnRange();

	/** Returns the first row of a row range, else the first column. */
	int getStartIndex();

	/** Returns the last row of a row range, else the last column. */
	int getEndIndex();

	/** Tells whether the block spans whole rows. */
	boolean isFullRow();

	/** Tells whether the block spans whole columns. */
	boolean isFullColumn();

	/** Tells whether the block spans whole rows. */
	boolean isEntireRow();

	/** Tells whether the block spans whole columns. */
	boolean isEntireColumn();

	/** Returns a copy. */
	Object clone();
}
