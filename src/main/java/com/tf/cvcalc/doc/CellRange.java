package com.tf.cvcalc.doc;

/**
 * A rectangular block of cells, kept normalized (start &lt;= end); mutable.
 */
public class CellRange implements CellRef, Cloneable {

	/** The last row index. */
	public static final int MAX_ROW = 65535;
	/** The last column index. */
	public static final int MAX_COLUMN = 255;

	private int r1;
	private int c1;
	private int r2;
	private int c2;

	/**
	 * Creates a range from two corners (any order).
	 */
	public CellRange(int row1, int col1, int row2, int col2) {
		// The corners are normalized, so start never exceeds end on either axis.
		r1 = Math.min(row1, row2);
		r2 = Math.max(row1, row2);
		c1 = Math.min(col1, col2);
		c2 = Math.max(col1, col2);
	}

	/**
	 * Creates a one-cell range.
	 */
	public CellRange(int row, int col) {
		this(row, col, row, col);
	}

	/**
	 * Creates a range from corners with absolute flags (the flags only matter for formula text and are not kept).
	 */
	public CellRange(boolean absRow1, int row1, boolean absCol1, int col1, boolean absRow2, int row2,
			boolean absCol2, int col2) {
		// The absolute flags are dropped, so two ranges that differ only in flags are equal.
		this(row1, col1, row2, col2);
	}

	/**
	 * Creates a copy of another block.
	 */
	public CellRange(CellRef ref) {
		this(ref.getStartRow(), ref.getStartColumn(), ref.getEndRow(), ref.getEndColumn());
	}

	/** Sets both corners (any order). */
	public void set(int row1, int col1, int row2, int col2) {
		r1 = Math.min(row1, row2);
		r2 = Math.max(row1, row2);
		c1 = Math.min(col1, col2);
		c2 = Math.max(col1, col2);
	}

	/** Returns copies of the given ranges. */
	public static CellRange[] copyOf(CellRange[] ranges) {
		CellRange[] out = new CellRange[ranges.length];
		for (int i = 0; i < ranges.length; i++) {
			// Each range is cloned, so changing the result leaves the input arrays' ranges
			// unchanged.
			out[i] = (CellRange) ranges[i].clone();
		}
		return out;
	}

	/** Returns copies of the given ranges. */
	public static CellRange[] copyRanges(CellRange[] ranges) {
		return copyOf(ranges);
	}

	public int getStartRow() {
		return r1;
	}

	public int getStartColumn() {
		return c1;
	}

	public int getEndRow() {
		return r2;
	}

	public int getEndColumn() {
		return c2;
	}

	public int getFirstRow() {
		return getStartRow();
	}

	public int getFirstColumn() {
		return getStartColumn();
	}

	public int getFirstCol() {
		return getStartColumn();
	}

	public int getLastRow() {
		return getEndRow();
	}

	public int getLastColumn() {
		return getEndColumn();
	}

	public int getLastCol() {
		return getEndColumn();
	}

	public int getRow() {
		return getStartRow();
	}

	public int getCol() {
		return getStartColumn();
	}

	public int getRowCount() {
		return getEndRow() - getStartRow() + 1;
	}

	public int getColumnCount() {
		return getEndColumn() - getStartColumn() + 1;
	}

	/** Returns the number of cells. */
	public int getCellCount() {
		// At most 65536 rows times 256 columns, which is 16,777,216 and fits an int.
		return getRowCount() * getColumnCount();
	}

	/** Tells whether the range is one cell. */
	public boolean isSingleCell() {
		return getStartRow() == getEndRow() && getStartColumn() == getEndColumn();
	}

	public boolean contains(int row, int col) {
		return row >= getStartRow() && row <= getEndRow() && col >= getStartColumn() && col <= getEndColumn();
	}

	public boolean contains(CellRef ref) {
		// Bounds are inclusive, so a block contains itself.
		return ref.getStartRow() >= getStartRow() && ref.getEndRow() <= getEndRow() && ref.getStartColumn() >= getStartColumn()
				&& ref.getEndColumn() <= getEndColumn();
	}

	public boolean intersects(CellRef ref) {
		// Two blocks overlap when each one starts no later than the other ends, on both axes.
		return ref.getStartRow() <= getEndRow() && ref.getEndRow() >= getStartRow() && ref.getStartColumn() <= getEndColumn()
				&& ref.getEndColumn() >= getStartColumn();
	}

	/** Returns the common block of two blocks, or null when they do not meet. */
	public CellRange intersection(CellRef ref) {
		if (!intersects(ref)) {
			return null;
		}
		return new CellRange(Math.max(getStartRow(), ref.getStartRow()), Math.max(getStartColumn(), ref.getStartColumn()),
				Math.min(getEndRow(), ref.getEndRow()), Math.min(getEndColumn(), ref.getEndColumn()));
	}

	public boolean isRowRange() {
		// A whole-sheet range is both a row range and a column range.
		return getStartColumn() == 0 && getEndColumn() == MAX_COLUMN;
	}

	public boolean isColumnRange() {
		return getStartRow() == 0 && getEndRow() == MAX_ROW;
	}

	public int getStartIndex() {
		// Any block that is not a row range, including an ordinary block, gives its columns here.
		return isRowRange() ? getStartRow() : getStartColumn();
	}

	public int getEndIndex() {
		return isRowRange() ? getEndRow() : getEndColumn();
	}

	public boolean isFullRow() {
		return isRowRange();
	}

	public boolean isFullColumn() {
		return isColumnRange();
	}

	public boolean isEntireRow() {
		return isRowRange();
	}

	public boolean isEntireColumn() {
		return isColumnRange();
	}

	/** Returns the band of whole rows this range covers. */
	public CellRange getRowSpan() {
		return new CellRange(getStartRow(), 0, getEndRow(), MAX_COLUMN);
	}

	/** Returns the band of whole columns this range covers. */
	public CellRange getColSpan() {
		return new CellRange(0, getStartColumn(), MAX_ROW, getEndColumn());
	}

	/** Tells whether another range has the same bounds. */
	public boolean matches(CellRange r) {
		return equals(r);
	}

	/** Tells whether another range has the same number of rows and columns. */
	public boolean matchesSize(CellRange r) {
		return getRowCount() == r.getRowCount() && getColumnCount() == r.getColumnCount();
	}

	/** Sets the first row. */
	public void adjustFirstRow(int row) {
		set(row, getStartColumn(), getEndRow(), getEndColumn());
	}

	/** Sets the last row. */
	public void adjustLastRow(int row) {
		set(getStartRow(), getStartColumn(), row, getEndColumn());
	}

	/** Sets the first column. */
	public void adjustFirstCol(int col) {
		set(getStartRow(), col, getEndRow(), getEndColumn());
	}

	/** Sets the last column. */
	public void adjustLastCol(int col) {
		set(getStartRow(), getStartColumn(), getEndRow(), col);
	}

	/** Moves the first row by a delta. */
	public void moveStartRow(int delta) {
		set(getStartRow() + delta, getStartColumn(), getEndRow(), getEndColumn());
	}

	/** Moves the last row by a delta. */
	public void moveEndRow(int delta) {
		set(getStartRow(), getStartColumn(), getEndRow() + delta, getEndColumn());
	}

	/** Moves the first column by a delta. */
	public void moveStartColumn(int delta) {
		set(getStartRow(), getStartColumn() + delta, getEndRow(), getEndColumn());
	}

	/** Moves the last column by a delta. */
	public void moveEndColumn(int delta) {
		set(getStartRow(), getStartColumn(), getEndRow(), getEndColumn() + delta);
	}

	/** Returns the A1 text of the range ("B2" or "A1:C3"). */
	public String toString() {
		String s = cellName(getStartRow(), getStartColumn());
		return isSingleCell() ? s : s + ":" + cellName(getEndRow(), getEndColumn());
	}

	/** Returns the A1 name of a cell ("A1"). */
	public static String cellName(int row, int col) {
		// Rows are 0-based, so row 0 is "1".
		return columnName(col) + (row + 1);
	}

	/** Returns the letters of a column ("A", "AA"). */
	public static String columnName(int col) {
		String s = "";
		// Bijective base 26: column 0 gives "A", 25 gives "Z", 26 gives "AA" and 255 gives "IV".
		col++;
		while (col > 0) {
			int m = (col - 1) % 26;
			s = (char) ('A' + m) + s;
			col = (col - 1) / 26;
		}
		return s;
	}

	public boolean equals(Object o) {
		if (!(o instanceof CellRange)) {
			return false;
		}
		CellRange r = (CellRange) o;
		return r.getStartRow() == getStartRow() && r.getEndRow() == getEndRow() && r.getStartColumn() == getStartColumn() && r.getEndColumn() == getEndColumn();
	}

	public int hashCode() {
		// The hash uses the same four bounds as equals, so equal ranges hash alike.
		return ((getStartRow() * 31 + getStartColumn()) * 31 + getEndRow()) * 31 + getEndColumn();
	}

	public Object clone() {
		try {
			// A shallow copy is a full copy here, since the fields are ints.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
