package com.tf.calc.doc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellRef;
import com.tf.calc.doc.exception.AutoOutlineException;
import com.tf.calc.doc.exception.MultiSelectionException;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.Selection;

/**
 * The outline of a sheet: an outline level (0..7) per row and per column; runs of rows or columns at a level or
 * deeper form a group, which collapses by hiding it and marking its summary row or column.
 */
public class CalcOutline implements Outline, com.tf.cvcalc.doc.Outline, OutlineManager, com.tf.cvcalc.doc.OutlineGuts {

	/** The deepest outline level. */
	public static final int MAX_LEVEL = 7;

	private final CalcSheet sheet;
	/**
	 * Holds only rows with a level above 0, since setLevel removes rows set to 0.
	 */
	private HashMap<Integer, Integer> rowLevels = new HashMap<Integer, Integer>();
	private int[] columnLevels = new int[CalcSheet.MAX_COLUMNS];
	private boolean rowSummaryBelow = true;
	private boolean columnSummaryRight = true;

	/**
	 * Creates the empty outline of a sheet.
	 */
	public CalcOutline(CalcSheet sheet) {
		this.sheet = sheet;
	}

	/** Returns a row's level (0 = not grouped). */
	public int getRowLevel(int row) {
		Integer l = rowLevels.get(Integer.valueOf(row));
		return l == null ? 0 : l.intValue();
	}

	/** Returns a column's level (0 = not grouped). */
	public int getColumnLevel(int col) {
		return columnLevels[col];
	}

	/** Returns the level of a row (rows true) or column. */
	public int getLevel(int index, boolean rows) {
		return rows ? getRowLevel(index) : columnLevels[index];
	}

	/** Sets the level of a row (rows true) or column. */
	public void setLevel(int index, boolean rows, int level) {
		// Clamped, so grouping at level 7 stays at 7 and the level never goes below 0.
		level = Math.max(0, Math.min(MAX_LEVEL, level));
		if (!rows) {
			columnLevels[index] = level;
		} else if (level == 0) {
			rowLevels.remove(Integer.valueOf(index));
		} else {
			rowLevels.put(Integer.valueOf(index), Integer.valueOf(level));
		}
	}

	/** Tells whether summary rows are below their detail. */
	public boolean isRowSummaryBelow() {
		return rowSummaryBelow;
	}

	/** Sets whether summary rows are below their detail. */
	public void setRowSummaryBelow(boolean b) {
		rowSummaryBelow = b;
	}

	/** Tells whether summary columns are right of their detail. */
	public boolean isColumnSummaryRight() {
		return columnSummaryRight;
	}

	/** Sets whether summary columns are right of their detail. */
	public void setColumnSummaryRight(boolean b) {
		columnSummaryRight = b;
	}

	/** Groups the rows (rows true) or columns of an area one level deeper. */
	public void group(CellRef r, boolean rows) {
		int a = rows ? r.getStartRow() : r.getStartColumn();
		int b = rows ? r.getEndRow() : r.getEndColumn();
		for (int i = a; i <= b; i++) {
			setLevel(i, rows, getLevel(i, rows) + 1);
		}
	}

	/** Groups the rows or columns of each range of a selection. */
	public void group(CellSelection sel, boolean rows) {
		for (int i = 0; i < sel.getRangeCount(); i++) {
			group(sel.getRange(i), rows);
		}
	}

	/** Ungroups the rows (rows true) or columns of an area by one level, showing those that leave all groups. */
	public void ungroup(CellRef r, boolean rows) {
		int a = rows ? r.getStartRow() : r.getStartColumn();
		int b = rows ? r.getEndRow() : r.getEndColumn();
		for (int i = a; i <= b; i++) {
			int l = getLevel(i, rows);
			if (l > 0) {
				setLevel(i, rows, l - 1);
				// The index left its last group and is shown. Indices that are still grouped keep
				// whatever hidden state they had.
				if (l == 1) {
					setHidden(i, rows, false);
				}
			}
		}
	}

	/** Ungroups the rows or columns of each range of a selection by one level, and records the change. */
	public void ungroup(CellSelection sel, boolean rows) {
		for (int i = 0; i < sel.getRangeCount(); i++) {
			ungroup(sel.getRange(i), rows);
		}
		// Only this selection form calls changed(). The single-area ungroup and both group methods
		// leave recording the change to the caller.
		sheet.getBook().changed();
	}

	/** Tells whether some row (rows true) or column is grouped. */
	public boolean hasOutline(boolean rows) {
		return getMaxLevel(rows) > 0;
	}

	/** Tells whether some row (rows true) or column is grouped. */
	public boolean hasLevels(boolean rows) {
		return hasOutline(rows);
	}

	/** Returns the deepest level used by rows (rows true) or columns. */
	public short getMaxLevel(boolean rows) {
		int max = 0;
		if (rows) {
			for (Integer l : rowLevels.values()) {
				max = Math.max(max, l.intValue());
			}
		} else {
			for (int c = 0; c < columnLevels.length; c++) {
				max = Math.max(max, columnLevels[c]);
			}
		}
		return (short) max;
	}

	/** Removes every group, showing the grouped rows and columns, and records the change. */
	public void clear() {
		for (Integer r : rowLevels.keySet()) {
			sheet.getColumnInfo().setRowHidden(r.intValue(), false);
			// This clears the mark on the row after each grouped row, while the column loop below
			// clears the mark on every column.
			sheet.getColumnInfo().setRowCollapsed(r.intValue() + 1, false);
		}
		for (int c = 0; c < columnLevels.length; c++) {
			if (columnLevels[c] > 0) {
				sheet.getColumnInfo().setColumnHidden(c, false);
			}
			sheet.getColumnInfo().setCollapsed(c, false);
		}
		rowLevels.clear();
		columnLevels = new int[CalcSheet.MAX_COLUMNS];
		sheet.getBook().changed();
	}

	/** Returns {start, end} of the group at a level holding an index, or null when the index is shallower. */
	public int[] getGroup(int index, int level, boolean rows) {
		// Returns null when level is 0 or less, or when the index is shallower than level.
		if (level < 1 || getLevel(index, rows) < level) {
			return null;
		}
		int max = rows ? CalcSheet.MAX_ROWS - 1 : CalcSheet.MAX_COLUMNS - 1;
		int a = index;
		int b = index;
		// The group runs through neighbours at this level or deeper. Example with levels 1,2,2,1
		// on rows 3..6: getGroup(4, 2) is {4,5} and getGroup(4, 1) is {3,6}.
		while (a > 0 && getLevel(a - 1, rows) >= level) {
			a--;
		}
		while (b < max && getLevel(b + 1, rows) >= level) {
			b++;
		}
		return new int[] { a, b };
	}

	/** Returns the summary row or column of a group. */
	public int getSummaryIndex(int[] group, boolean rows) {
		boolean after = rows ? rowSummaryBelow : columnSummaryRight;
		// The summary can be -1 or one past the last index. setCollapsed and isCollapsed ignore
		// such indices.
		return after ? group[1] + 1 : group[0] - 1;
	}

	/** Collapses the innermost group holding an index: hides it and marks its summary. */
	public void collapse(int index, boolean rows) {
		// The index's own level picks the innermost group. At level 0 getGroup returns null and
		// nothing changes.
		int[] g = getGroup(index, getLevel(index, rows), rows);
		if (g == null) {
			return;
		}
		for (int i = g[0]; i <= g[1]; i++) {
			setHidden(i, rows, true);
		}
		setCollapsed(getSummaryIndex(g, rows), rows, true);
	}

	/** Expands a group given by its summary index or a member: shows it, keeping collapsed inner groups hidden. */
	public void expand(int[] group, boolean rows) {
		// The span may mix levels, so it is expanded at its shallowest member's level.
		int level = Integer.MAX_VALUE;
		for (int i = group[0]; i <= group[1]; i++) {
			level = Math.min(level, getLevel(i, rows));
		}
		for (int i = group[0]; i <= group[1]; i++) {
			boolean inner = false;
			// getGroup is never null here because l never exceeds the member's own level. A member
			// stays hidden while any deeper group holding it has its summary collapsed.
			for (int l = level + 1; l <= getLevel(i, rows) && !inner; l++) {
				int[] g = getGroup(i, l, rows);
				inner = isCollapsed(getSummaryIndex(g, rows), rows);
			}
			setHidden(i, rows, inner);
		}
		setCollapsed(getSummaryIndex(group, rows), rows, false);
	}

	/** Shows the rows (rows true) or columns up to a level and hides the deeper ones (the outline level buttons). */
	public void showLevel(int level, boolean rows) {
		int max = rows ? CalcSheet.MAX_ROWS : CalcSheet.MAX_COLUMNS;
		if (rows) {
			// Only grouped rows are visited, so rows at level 0 keep their hidden state. Each row
			// sets the collapsed mark of the group at its own level.
			for (Map.Entry<Integer, Integer> e : new HashMap<Integer, Integer>(rowLevels).entrySet()) {
				int r = e.getKey().intValue();
				setHidden(r, true, e.getValue().intValue() > level);
				int[] g = getGroup(r, e.getValue().intValue(), true);
				setCollapsed(getSummaryIndex(g, true), true, e.getValue().intValue() > level);
			}
		} else {
			for (int c = 0; c < max; c++) {
				if (columnLevels[c] > 0) {
					setHidden(c, false, columnLevels[c] > level);
					int[] g = getGroup(c, columnLevels[c], false);
					setCollapsed(getSummaryIndex(g, false), false, columnLevels[c] > level);
				}
			}
		}
	}

	private void setHidden(int i, boolean rows, boolean b) {
		if (rows) {
			sheet.getColumnInfo().setRowHidden(i, b);
		} else {
			sheet.getColumnInfo().setColumnHidden(i, b);
		}
	}

	/**
	 * Summary indices just outside the sheet, such as above a group starting at row 0, are ignored
	 * rather than passed on.
	 */
	private void setCollapsed(int i, boolean rows, boolean b) {
		int max = rows ? CalcSheet.MAX_ROWS : CalcSheet.MAX_COLUMNS;
		if (i < 0 || i >= max) {
			return;
		}
		if (rows) {
			sheet.getColumnInfo().setRowCollapsed(i, b);
		} else {
			sheet.getColumnInfo().setCollapsed(i, b);
		}
	}

	private boolean isCollapsed(int i, boolean rows) {
		int max = rows ? CalcSheet.MAX_ROWS : CalcSheet.MAX_COLUMNS;
		if (i < 0 || i >= max) {
			return false;
		}
		return rows ? sheet.getColumnInfo().isRowCollapsed(i) : sheet.getColumnInfo().isColumnCollapsed(i);
	}

	/** Returns the hidden column groups whose summary columns (right of them) lie in the area, or null. */
	public Selection findDetailBelow(CalcSheet s, CellRef ref) {
		return hiddenDetail(ref.getStartColumn(), ref.getEndColumn(), false, true);
	}

	/** Returns the hidden column groups whose summary columns (left of them) lie in the area, or null. */
	public Selection findDetailAbove(CalcSheet s, CellRef ref) {
		return hiddenDetail(ref.getStartColumn(), ref.getEndColumn(), false, false);
	}

	/** Returns the hidden row groups whose summary rows (below them) lie in the area, or null. */
	public Selection findDetailRight(CalcSheet s, CellRef ref) {
		return hiddenDetail(ref.getStartRow(), ref.getEndRow(), true, true);
	}

	/** Returns the hidden row groups whose summary rows (above them) lie in the area, or null. */
	public Selection findDetailLeft(CalcSheet s, CellRef ref) {
		return hiddenDetail(ref.getStartRow(), ref.getEndRow(), true, false);
	}

	/** Collects, as whole rows or columns, the hidden groups whose summaries lie in first..last. */
	private Selection hiddenDetail(int first, int last, boolean rows, boolean after) {
		if (!hasOutline(rows)) {
			return null;
		}
		// Returns an empty selection when nothing matches. Null means only that no row or column
		// of that kind is grouped.
		Selection sel = new Selection();
		int max = rows ? CalcSheet.MAX_ROWS - 1 : CalcSheet.MAX_COLUMNS - 1;
		for (int i = first; i <= last; i++) {
			// d is the neighbour on the detail side of the summary at i.
			int d = after ? i - 1 : i + 1;
			if (d < 0 || d > max) {
				continue;
			}
			// Only a group one level deeper than the summary counts. It must end right before i,
			// or start right after it, and its first member must be hidden.
			int[] g = getGroup(d, getLevel(i, rows) + 1, rows);
			if (g != null && isHidden(g[0], rows) && (after ? g[1] == i - 1 : g[0] == i + 1)) {
				addBand(sel, g, rows);
			}
		}
		return sel;
	}

	/** Adds the rows (rows true) or columns start..end of a group as a whole band, once. */
	private static void addBand(CellSelection sel, int[] g, boolean rows) {
		// A band spans the whole sheet across, every column for row groups and every row for
		// column groups.
		CellRange r = rows ? new CellRange(g[0], 0, g[1], CellRange.MAX_COLUMN)
				: new CellRange(0, g[0], CellRange.MAX_ROW, g[1]);
		for (int i = 0; i < sel.getRangeCount(); i++) {
			if (sel.getRange(i).equals(r)) {
				return;
			}
		}
		sel.addRange(r);
	}

	private boolean isHidden(int i, boolean rows) {
		return rows ? sheet.getColumnInfo().isRowHidden(i) : sheet.getColumnInfo().isColumnHidden(i);
	}

	/** Adds the column groups to collapse for the columns first..last when summaries are left of the detail. */
	public void collectColumnDetail(RangeList out, CalcSheet s, int first, int last) {
		collect(out, first, last, false, false);
	}

	/** Adds the column groups to collapse for the columns first..last when summaries are right of the detail. */
	public void collectColumnDetailSummaryRight(RangeList out, CalcSheet s, int first, int last) {
		collect(out, first, last, false, true);
	}

	/** Adds the row groups to collapse for the rows first..last when summaries are above the detail. */
	public void collectRowDetail(RangeList out, CalcSheet s, int first, int last) {
		collect(out, first, last, true, false);
	}

	/** Adds the row groups to collapse for the rows first..last when summaries are below the detail. */
	public void collectRowDetailSummaryBelow(RangeList out, CalcSheet s, int first, int last) {
		collect(out, first, last, true, true);
	}

	/**
	 * Adds the visible groups to collapse for first..last: the innermost group holding each index, or the group
	 * whose summary the index is.
	 */
	private void collect(RangeList out, int first, int last, boolean rows, boolean after) {
		int max = rows ? CalcSheet.MAX_ROWS - 1 : CalcSheet.MAX_COLUMNS - 1;
		for (int i = first; i <= last; i++) {
			int level = getLevel(i, rows);
			int[] g = level > 0 ? getGroup(i, level, rows) : null;
			int d = after ? i - 1 : i + 1;
			if (d >= 0 && d <= max) {
				// When i is the summary of a visible detail group, that group is preferred over
				// the innermost group holding i.
				int[] detail = getGroup(d, level + 1, rows);
				if (detail != null && (after ? detail[1] == i - 1 : detail[0] == i + 1) && !isHidden(d, rows)) {
					g = detail;
				}
			}
			// Groups whose first member is hidden are already collapsed and are not added again.
			if (g != null && !isHidden(g[0], rows)) {
				addBand(out, g, rows);
			}
		}
	}

	/** Matches the cell and area references of a formula. */
	private static final Pattern REF = Pattern.compile("(?<![A-Za-z!])\\$?([A-Za-z]{1,2})\\$?(\\d+)(?::\\$?([A-Za-z]{1,2})\\$?(\\d+))?");

	/**
	 * Works out an automatic outline from the formulas of the used area (the whole sheet for one cell, else the
	 * selection): a formula summing the cells just before it in its column (after, when summaries are above)
	 * makes a row group, one summing the cells beside it in its row a column group. Returns {row pairs, column
	 * pairs}, each pair a summary cell and the detail band.
	 */
	public ArrayList[] createAutoOutline() {
		Selection sel = sheet.getSelection();
		// Several ranges are rejected with an exception before any formula is read.
		if (sel.getRangeCount() > 1) {
			throw new MultiSelectionException("MULTIPLE_SELECTION");
		}
		// A single selected cell widens the search to the used range. With no used range there is
		// nothing to outline.
		CellRange area = sel.getRange(0).isSingleCell() ? sheet.getUsedRange() : sel.getRange(0);
		if (area == null) {
			throw new AutoOutlineException("CANNOT_AUTOOUTLINE");
		}
		ArrayList<CellRange> rowPairs = new ArrayList<CellRange>();
		ArrayList<CellRange> colPairs = new ArrayList<CellRange>();
		for (int r = area.getStartRow(); r <= area.getEndRow(); r++) {
			for (int c = area.getStartColumn(); c <= area.getEndColumn(); c++) {
				String text = sheet.getEditText(r, c);
				if (!text.startsWith("=")) {
					continue;
				}
				Matcher m = REF.matcher(text);
				while (m.find()) {
					CellRange ref = parse(m);
					if (ref == null) {
						continue;
					}
					// Example with summaries below: =SUM(B2:B9) in B10 pairs B10 with the band of
					// rows 2..9 (indices 1..8). A reference spanning several columns never makes a
					// row group.
					if (ref.getStartColumn() == c && ref.getEndColumn() == c && (rowSummaryBelow
							? ref.getEndRow() == r - 1 : ref.getStartRow() == r + 1)) {
						addPair(rowPairs, new CellRange(r, c), new CellRange(ref.getStartRow(), 0, ref.getEndRow(),
								CellRange.MAX_COLUMN));
					} else if (ref.getStartRow() == r && ref.getEndRow() == r && (columnSummaryRight
							? ref.getEndColumn() == c - 1 : ref.getStartColumn() == c + 1)) {
						addPair(colPairs, new CellRange(r, c), new CellRange(0, ref.getStartColumn(),
								CellRange.MAX_ROW, ref.getEndColumn()));
					}
				}
			}
		}
		// Finding no pair is an error, not an empty result.
		if (rowPairs.isEmpty() && colPairs.isEmpty()) {
			throw new AutoOutlineException("CANNOT_AUTOOUTLINE");
		}
		// Each list alternates summary cell and detail band.
		return new ArrayList[] { rowPairs, colPairs };
	}

	/** Reads a matched reference as a range, or null when it names no cell of the sheet. */
	private static CellRange parse(Matcher m) {
		int c1 = column(m.group(1));
		// References are one-based. Row "0" gives -1 and is rejected below.
		int r1 = Integer.parseInt(m.group(2)) - 1;
		int c2 = m.group(3) == null ? c1 : column(m.group(3));
		int r2 = m.group(4) == null ? r1 : Integer.parseInt(m.group(4)) - 1;
		if (r1 < 0 || r2 < 0 || r1 >= CalcSheet.MAX_ROWS || r2 >= CalcSheet.MAX_ROWS || c1 >= CalcSheet.MAX_COLUMNS
				|| c2 >= CalcSheet.MAX_COLUMNS) {
			return null;
		}
		return new CellRange(r1, c1, r2, c2);
	}

	private static int column(String letters) {
		int c = 0;
		for (int i = 0; i < letters.length(); i++) {
			// Letters count base 26 with A as 1, so "AB" gives 26 + 2 = 28, which becomes index
			// 27.
			c = c * 26 + Character.toUpperCase(letters.charAt(i)) - 'A' + 1;
		}
		return c - 1;
	}

	/** Adds a (summary, detail) pair unless the same detail band is there already. */
	private static void addPair(ArrayList<CellRange> pairs, CellRange summary, CellRange detail) {
		// Detail bands sit at the odd positions. A repeated band keeps the summary found first.
		for (int i = 1; i < pairs.size(); i += 2) {
			if (pairs.get(i).equals(detail)) {
				return;
			}
		}
		pairs.add(summary);
		pairs.add(detail);
	}

	/** Moves levels for inserted (count &gt; 0) or deleted (count &lt; 0) rows (rows true) or columns. */
	void shift(boolean rows, int at, int count) {
		if (rows) {
			HashMap<Integer, Integer> out = new HashMap<Integer, Integer>();
			for (Map.Entry<Integer, Integer> e : rowLevels.entrySet()) {
				int r = e.getKey().intValue();
				// Same rule as CalcColumnInfo.newIndex: deleted indices and those pushed past the
				// last row are dropped.
				int n = r < at ? r : count < 0 && r < at - count ? -1 : r + count;
				if (n >= 0 && n < CalcSheet.MAX_ROWS) {
					out.put(Integer.valueOf(n), e.getValue());
				}
			}
			rowLevels = out;
		} else {
			int[] out = new int[CalcSheet.MAX_COLUMNS];
			for (int c = 0; c < out.length; c++) {
				int n = c < at ? c : count < 0 && c < at - count ? -1 : c + count;
				if (n >= 0 && n < out.length) {
					out[n] = columnLevels[c];
				}
			}
			columnLevels = out;
		}
	}

	/** Takes over the levels and settings of another outline. */
	@SuppressWarnings("unchecked")
	public void set(CalcOutline o) {
		// The map holds immutable Integers, so a shallow clone leaves the two outlines sharing no
		// map or array.
		rowLevels = (HashMap<Integer, Integer>) o.rowLevels.clone();
		columnLevels = o.columnLevels.clone();
		rowSummaryBelow = o.rowSummaryBelow;
		columnSummaryRight = o.columnSummaryRight;
	}

	/** Returns a copy for the same sheet. */
	public CalcOutline copy() {
		// The copy works on the same sheet, so its hide and collapse calls change this sheet's
		// column info.
		CalcOutline o = new CalcOutline(sheet);
		o.set(this);
		return o;
	}

	/** The outline gutters as last saved: row and column level counts and gutter sizes. */
	private final short[] guts = new short[4];

	/** Sets the number of row levels shown in the gutter. */
	public void setRowLevelCount(byte count) {
		// The byte count is stored widened to a short.
		guts[0] = count;
	}

	/** Sets the width of the row gutter. */
	public void setRowGutterSize(short size) {
		guts[1] = size;
	}

	/** Sets the number of column levels shown in the gutter. */
	public void setColumnLevelCount(byte count) {
		guts[2] = count;
	}

	/** Sets the height of the column gutter. */
	public void setColumnGutterSize(short size) {
		guts[3] = size;
	}

	/** Returns the row level count, the row gutter size, the column level count and the column gutter size. */
	public short[] getGuts() {
		// Returns a copy, so callers cannot change the stored gutter values.
		return guts.clone();
	}
}
