package com.tf.calc.doc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;

/**
 * The row heights, column widths, hidden and collapsed flags of a sheet, in pixels.
 */
public class CalcColumnInfo implements Cloneable, ColumnSet, HiddenAttributes, RangeVisibility,
		com.tf.cvcalc.doc.ColumnModel, com.tf.cvcalc.doc.ColumnWidthInfo {

	/** The default row height in pixels. */
	public static final int DEFAULT_ROW_HEIGHT = 20;
	/** The default standard column width in pixels. */
	public static final int DEFAULT_COLUMN_WIDTH = 64;

	/**
	 * Holds only rows whose height differs from the default: setRowHeight drops the entry when the
	 * height equals defaultRowHeight.
	 */
	private HashMap<Integer, Integer> rowHeights = new HashMap<Integer, Integer>();
	/** The rows whose height was fitted to their text: they are not the rows' own and follow the text. */
	private HashSet<Integer> fittedRows = new HashSet<Integer>();
	private HashSet<Integer> hiddenRows = new HashSet<Integer>();
	private HashSet<Integer> collapsedRows = new HashSet<Integer>();
	/**
	 * A width of 0 means the column has no width of its own and follows standardWidth, so setting
	 * 0 reverts it to the standard width.
	 */
	private int[] columnWidths = new int[CalcSheet.MAX_COLUMNS];
	private boolean[] hiddenColumns = new boolean[CalcSheet.MAX_COLUMNS];
	private boolean[] collapsedColumns = new boolean[CalcSheet.MAX_COLUMNS];
	private int standardWidth = DEFAULT_COLUMN_WIDTH;
	private int defaultRowHeight = DEFAULT_ROW_HEIGHT;

	/** Returns a row's height (its set height even when hidden). */
	public int getRowHeight(int row) {
		Integer h = rowHeights.get(Integer.valueOf(row));
		return h == null ? defaultRowHeight : h.intValue();
	}

	/** Sets a row's height of its own, as the user sets it. */
	public void setRowHeight(int row, int height) {
		setRowHeight(row, height, false);
	}

	/** Sets a row's height; a height fitted to the row's text (fitted true) is not the row's own. */
	public void setRowHeight(int row, int height, boolean fitted) {
		Integer r = Integer.valueOf(row);
		// Both entries are cleared first, so a fitted flag never outlives its height and a height
		// equal to the default leaves no entry.
		fittedRows.remove(r);
		rowHeights.remove(r);
		// This compares against the default as it is now. If the default changes later, rows that
		// were set to the old default follow the new one.
		if (height != defaultRowHeight) {
			rowHeights.put(r, Integer.valueOf(height));
			if (fitted) {
				fittedRows.add(r);
			}
		}
	}

	/** Tells whether a row has a height other than the default. */
	public boolean hasRowHeight(int row) {
		return rowHeights.containsKey(Integer.valueOf(row));
	}

	/** Tells whether a row has a height of its own, not fitted to its text. */
	public boolean hasOwnRowHeight(int row) {
		return hasRowHeight(row) && !fittedRows.contains(Integer.valueOf(row));
	}

	/** Returns the first row with a height of its own (MAX_ROWS when none has). */
	public int getFirstDefinedRow() {
		// Fitted heights are keys of rowHeights too, so fitted rows count here as well.
		int first = CalcSheet.MAX_ROWS;
		for (Integer r : rowHeights.keySet()) {
			first = Math.min(first, r.intValue());
		}
		return first;
	}

	/** Returns the last row with a height of its own (-1 when none has). */
	public int getLastDefinedRow() {
		int last = -1;
		for (Integer r : rowHeights.keySet()) {
			last = Math.max(last, r.intValue());
		}
		return last;
	}

	/** Returns the height of rows without a height of their own. */
	public int getDefaultRowHeight() {
		return defaultRowHeight;
	}

	/** Sets the height of rows without a height of their own. */
	public void setDefaultRowHeight(int h) {
		defaultRowHeight = h;
	}

	/** Returns a column's width (its set width even when hidden). */
	public int getColumnWidth(int col) {
		return columnWidths[col] == 0 ? standardWidth : columnWidths[col];
	}

	/** Sets a column's width. */
	public void setColumnWidth(int col, int width) {
		columnWidths[col] = width;
	}

	/** Tells whether a column has a width of its own. */
	public boolean hasColumnWidth(int col) {
		return columnWidths[col] != 0;
	}

	/** Returns the grid line width in pixels, counted in column widths. */
	public int getGridLineWidth() {
		return 1;
	}

	/** Returns the standard column width. */
	public int getStandardWidth() {
		return standardWidth;
	}

	/** Sets the standard column width (columns without a width of their own follow it). */
	public void setStandardWidth(int w) {
		standardWidth = w;
	}

	/** Returns the standard column width. */
	public int getWidth() {
		return standardWidth;
	}

	/** Returns the padding included in the standard width. */
	public int getPadding() {
		return 5;
	}

	/** Tells whether a row is hidden. */
	public boolean isRowHidden(int row) {
		return hiddenRows.contains(Integer.valueOf(row));
	}

	/** Hides or shows a row. */
	public void setRowHidden(int row, boolean b) {
		if (b) {
			hiddenRows.add(Integer.valueOf(row));
		} else {
			hiddenRows.remove(Integer.valueOf(row));
		}
	}

	/** Tells whether a column is hidden. */
	public boolean isColumnHidden(int col) {
		return hiddenColumns[col];
	}

	/** Hides or shows a column. */
	public void setColumnHidden(int col, boolean b) {
		hiddenColumns[col] = b;
	}

	/** Hides or shows a column by index and sets its collapsed mark to match (the outline's Show Detail clears both). */
	public void setHidden(int index, boolean b) {
		hiddenColumns[index] = b;
		collapsedColumns[index] = b;
	}

	/** Hides or shows the columns of the selection's ranges. */
	public void setHidden(CellSelection sel, boolean b) {
		for (int i = 0; i < sel.getRangeCount(); i++) {
			CellRange r = sel.getRange(i);
			for (int c = r.getStartColumn(); c <= r.getEndColumn(); c++) {
				hiddenColumns[c] = b;
			}
		}
	}

	/** Hides or shows the columns of the selection's ranges. */
	public void setRangeHidden(CellSelection sel, boolean b) {
		setHidden(sel, b);
	}

	/** Hides or shows the rows of the selection's ranges. */
	public void setRowsHidden(CellSelection sel, boolean b) {
		for (int i = 0; i < sel.getRangeCount(); i++) {
			CellRange r = sel.getRange(i);
			for (int row = r.getStartRow(); row <= r.getEndRow(); row++) {
				setRowHidden(row, b);
			}
		}
	}

	/** Marks a column as the collapsed summary column of an outline group. */
	public void setCollapsed(int col, boolean b) {
		collapsedColumns[col] = b;
	}

	/** Tells whether a column carries the collapsed mark. */
	public boolean isColumnCollapsed(int col) {
		return collapsedColumns[col];
	}

	/** Marks a row as the collapsed summary row of an outline group. */
	public void setRowCollapsed(int row, boolean b) {
		if (b) {
			collapsedRows.add(Integer.valueOf(row));
		} else {
			collapsedRows.remove(Integer.valueOf(row));
		}
	}

	/** Tells whether a row carries the collapsed mark. */
	public boolean isRowCollapsed(int row) {
		return collapsedRows.contains(Integer.valueOf(row));
	}

	/** Returns the shown height of a row (0 when hidden). */
	public int getVisibleRowHeight(int row) {
		return isRowHidden(row) ? 0 : getRowHeight(row);
	}

	/** Returns the shown width of a column (0 when hidden). */
	public int getVisibleColumnWidth(int col) {
		return hiddenColumns[col] ? 0 : getColumnWidth(col);
	}

	/** Returns the y position of a row's top edge, counting from row 0 (hidden rows take no room). */
	public int getRowY(int row) {
		// Start from all rows at the default, then correct for each row above. Example with
		// default 20, row 2 at 30 and row 4 hidden: getRowY(6) = 120 + 10 - 20 = 110. A hidden row
		// with its own height is skipped in the first loop and then loses its default, so it adds
		// 0. The long keeps row * defaultRowHeight from overflowing before the sum is narrowed.
		long y = (long) row * defaultRowHeight;
		for (Map.Entry<Integer, Integer> e : rowHeights.entrySet()) {
			if (e.getKey().intValue() < row && !hiddenRows.contains(e.getKey())) {
				y += e.getValue().intValue() - defaultRowHeight;
			}
		}
		for (Integer h : hiddenRows) {
			if (h.intValue() < row) {
				y -= defaultRowHeight;
			}
		}
		return (int) y;
	}

	/** Returns the x position of a column's left edge, counting from column 0. */
	public int getColumnX(int col) {
		int x = 0;
		for (int c = 0; c < col; c++) {
			x += getVisibleColumnWidth(c);
		}
		return x;
	}

	/** Returns the row shown at a y position (the last row when beyond). */
	public int getRowAt(int y) {
		int lo = 0;
		int hi = CalcSheet.MAX_ROWS - 1;
		while (lo < hi) {
			// Taking the upper middle lets lo = mid always progress. This finds the last row whose
			// top is at or above y, which relies on getRowY never decreasing.
			int mid = (lo + hi + 1) >>> 1;
			if (getRowY(mid) <= y) {
				lo = mid;
			} else {
				hi = mid - 1;
			}
		}
		// A hidden row has the same top as the row after it, so the search can only end on one at
		// the last row. Step back to a shown row, but stop at row 0 even when it is hidden.
		while (lo > 0 && isRowHidden(lo)) {
			lo--;
		}
		return lo;
	}

	/** Returns the column shown at an x position (the last column when beyond). */
	public int getColumnAt(int x) {
		int pos = 0;
		for (int c = 0; c < CalcSheet.MAX_COLUMNS; c++) {
			// A hidden column adds nothing to pos, so it is never returned here. A negative x
			// gives the first shown column.
			pos += getVisibleColumnWidth(c);
			if (x < pos) {
				return c;
			}
		}
		return CalcSheet.MAX_COLUMNS - 1;
	}

	/** Moves row settings for inserted (count &gt; 0) or deleted (count &lt; 0) rows. */
	void shiftRows(int at, int count) {
		// Each collection is replaced by a new one built from the old, so entries moved onto one
		// another are never read after being overwritten.
		rowHeights = shift(rowHeights, at, count);
		fittedRows = shift(fittedRows, at, count);
		hiddenRows = shift(hiddenRows, at, count);
		collapsedRows = shift(collapsedRows, at, count);
	}

	/** Moves column settings for inserted (count &gt; 0) or deleted (count &lt; 0) columns. */
	void shiftColumns(int at, int count) {
		columnWidths = shift(columnWidths, at, count);
		// The flags go through the int[] shift as 1 and 0 so columns move by the same rule as
		// widths.
		int[] h = new int[CalcSheet.MAX_COLUMNS];
		int[] k = new int[CalcSheet.MAX_COLUMNS];
		for (int c = 0; c < CalcSheet.MAX_COLUMNS; c++) {
			h[c] = hiddenColumns[c] ? 1 : 0;
			k[c] = collapsedColumns[c] ? 1 : 0;
		}
		h = shift(h, at, count);
		k = shift(k, at, count);
		for (int c = 0; c < CalcSheet.MAX_COLUMNS; c++) {
			hiddenColumns[c] = h[c] == 1;
			collapsedColumns[c] = k[c] == 1;
		}
	}

	/**
	 * Maps an old index to its new place, or -1 when it is deleted or pushed past max. Example
	 * with at 5: count -2 deletes 5 and 6 and moves 7 to 5, while count 3 moves 5 to 8.
	 */
	private static int newIndex(int i, int at, int count, int max) {
		if (i < at) {
			return i;
		}
		if (count < 0 && i < at - count) {
			return -1;
		}
		int n = i + count;
		return n >= max ? -1 : n;
	}

	private static HashMap<Integer, Integer> shift(HashMap<Integer, Integer> m, int at, int count) {
		HashMap<Integer, Integer> out = new HashMap<Integer, Integer>();
		for (Map.Entry<Integer, Integer> e : m.entrySet()) {
			int n = newIndex(e.getKey().intValue(), at, count, CalcSheet.MAX_ROWS);
			if (n >= 0) {
				out.put(Integer.valueOf(n), e.getValue());
			}
		}
		return out;
	}

	private static HashSet<Integer> shift(Set<Integer> s, int at, int count) {
		HashSet<Integer> out = new HashSet<Integer>();
		for (Integer i : s) {
			int n = newIndex(i.intValue(), at, count, CalcSheet.MAX_ROWS);
			if (n >= 0) {
				out.add(Integer.valueOf(n));
			}
		}
		return out;
	}

	private static int[] shift(int[] a, int at, int count) {
		// Slots nothing moves into stay 0, so inserted columns get the standard width and are
		// neither hidden nor collapsed.
		int[] out = new int[a.length];
		for (int i = 0; i < a.length; i++) {
			int n = newIndex(i, at, count, a.length);
			if (n >= 0) {
				out[n] = a[i];
			}
		}
		return out;
	}

	/** Takes over every setting of another instance (deep copy). */
	public void set(CalcColumnInfo other) {
		// Copying first means this instance shares no collection or array with other afterwards,
		// and set(this) keeps its own data.
		CalcColumnInfo c = (CalcColumnInfo) other.clone();
		rowHeights = c.rowHeights;
		fittedRows = c.fittedRows;
		hiddenRows = c.hiddenRows;
		collapsedRows = c.collapsedRows;
		columnWidths = c.columnWidths;
		hiddenColumns = c.hiddenColumns;
		collapsedColumns = c.collapsedColumns;
		standardWidth = c.standardWidth;
		defaultRowHeight = c.defaultRowHeight;
	}

	/** Returns a deep copy. */
	@SuppressWarnings("unchecked")
	public Object clone() {
		try {
			CalcColumnInfo c = (CalcColumnInfo) super.clone();
			c.rowHeights = (HashMap<Integer, Integer>) rowHeights.clone();
			c.fittedRows = (HashSet<Integer>) fittedRows.clone();
			c.hiddenRows = (HashSet<Integer>) hiddenRows.clone();
			c.collapsedRows = (HashSet<Integer>) collapsedRows.clone();
			c.columnWidths = columnWidths.clone();
			c.hiddenColumns = hiddenColumns.clone();
			c.collapsedColumns = collapsedColumns.clone();
			return c;
		} catch (CloneNotSupportedException e) {
			// super.clone cannot fail here because the class implements Cloneable.
			throw new InternalError(e.toString());
		}
	}
}
