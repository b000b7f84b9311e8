package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

import com.tf.calc.doc.CalcSheet;

/**
 * A list of cell ranges with an active range and an active cell; the base of RangeList and Selection.
 */
public class CellSelection extends CellRange implements RangeSelection {

	/** Selection mode: ordinary cell ranges. */
	public static final int MODE_NORMAL = 0;

	/**
	 * activeIndex points into this list whenever it is not empty. The no-argument constructor
	 * leaves it empty.
	 */
	private ArrayList<CellRange> ranges = new ArrayList<CellRange>();
	private int activeIndex;
	private int activeRow;
	private int activeCol;
	private CalcSheet sheet;

	/**
	 * Creates an empty selection (addRange or setActiveCell fills it).
	 */
	public CellSelection() {
		// The inherited corners are not read, because the bound getters are overridden to span all
		// ranges.
		super(0, 0);
	}

	/**
	 * Creates a selection of one range, the active cell at its first corner.
	 */
	public CellSelection(int row1, int col1, int row2, int col2) {
		super(row1, col1, row2, col2);
		ranges.add(new CellRange(row1, col1, row2, col2));
		activeRow = Math.min(row1, row2);
		activeCol = Math.min(col1, col2);
	}

	/**
	 * Creates a selection of one block.
	 */
	public CellSelection(CellRef ref) {
		this(ref.getStartRow(), ref.getStartColumn(), ref.getEndRow(), ref.getEndColumn());
	}

	/** Returns the sheet this selection belongs to (null for a free-standing selection). */
	public CalcSheet getSheet() {
		return sheet;
	}

	/** Sets the sheet this selection belongs to. */
	public void setSheet(CalcSheet sheet) {
		this.sheet = sheet;
	}

	/** Copies ranges and active cell from another selection. */
	public void set(CellSelection other) {
		// The ranges are deep-copied, so the two selections never share a range. The sheet is not
		// copied.
		ranges = new ArrayList<CellRange>();
		for (int i = 0; i < other.ranges.size(); i++) {
			ranges.add((CellRange) other.ranges.get(i).clone());
		}
		activeIndex = other.activeIndex;
		activeRow = other.activeRow;
		activeCol = other.activeCol;
	}

	public int getActiveRow() {
		return activeRow;
	}

	public int getActiveColumn() {
		return activeCol;
	}

	public int getActiveCol() {
		return activeCol;
	}

	/** Returns the active cell. */
	public CellPoint getActiveCell() {
		return new CellPoint(activeRow, activeCol);
	}

	/** Makes one cell the whole selection and the active cell. */
	public void setActiveCell(int row, int col) {
		// Drops every range, not only the active one.
		ranges.clear();
		ranges.add(new CellRange(row, col));
		activeIndex = 0;
		activeRow = row;
		activeCol = col;
	}

	/** Moves the active cell inside the current ranges (the ranges stay). */
	public void moveActiveCell(int row, int col) {
		activeRow = row;
		activeCol = col;
		// The first range holding the cell becomes active. A cell outside all ranges collapses the
		// selection to that cell.
		for (int i = 0; i < ranges.size(); i++) {
			if (ranges.get(i).contains(row, col)) {
				activeIndex = i;
				return;
			}
		}
		setActiveCell(row, col);
	}

	/** Extends the active range from the active cell to the given cell (shift-click). */
	public void extendTo(int row, int col) {
		// The active cell is the anchor and stays put. For example, active B2 extended to D4 gives
		// B2:D4.
		ranges.set(activeIndex, new CellRange(activeRow, activeCol, row, col));
	}

	/** Adds a one-cell range and makes it active (ctrl-click). */
	public void addCell(int row, int col) {
		ranges.add(new CellRange(row, col));
		activeIndex = ranges.size() - 1;
		activeRow = row;
		activeCol = col;
	}

	/** Returns the active range (live). */
	public CellRange getActiveRange() {
		// Changes to the returned range change the selection. On an empty selection this throws
		// IndexOutOfBoundsException.
		return ranges.get(activeIndex);
	}

	/** Replaces the active range, keeping the active cell when inside it. */
	public void setActiveRange(CellRange r) {
		ranges.set(activeIndex, (CellRange) r.clone());
		// The active cell stays if the new range holds it; otherwise it moves to the range's
		// top-left cell.
		if (!r.contains(activeRow, activeCol)) {
			activeRow = r.getStartRow();
			activeCol = r.getStartColumn();
		}
	}

	/** Returns the index of the active range. */
	public int getActiveRangeIndex() {
		return activeIndex;
	}

	/** Returns the active cell's position in the active range, counted row by row. */
	public int getActiveCellIndex() {
		CellRange r = getActiveRange();
		// For example, in range B2:D4 (3 columns) the active cell C3 gives 1*3 + 1 = 4.
		return (activeRow - r.getStartRow()) * r.getColumnCount() + activeCol - r.getStartColumn();
	}

	public CellRange getRange(int index) {
		return ranges.get(index);
	}

	public int getRangeCount() {
		return ranges.size();
	}

	/** Returns the number of ranges. */
	public int getCount() {
		return ranges.size();
	}

	/** Returns a range by index. */
	public CellRange getInterval(int index) {
		return ranges.get(index);
	}

	/** Returns the number of ranges. */
	public int getIntervalCount() {
		return ranges.size();
	}

	public CellRange[] getRanges() {
		// The array holds the live ranges, not copies. toList copies them.
		return ranges.toArray(new CellRange[ranges.size()]);
	}

	/** Replaces all ranges; the first becomes active with the active cell at its corner unless inside. */
	public void setRanges(CellRange[] rs) {
		// An empty array leaves no ranges, activeIndex 0 and the active cell unchanged.
		ranges.clear();
		for (int i = 0; i < rs.length; i++) {
			ranges.add((CellRange) rs[i].clone());
		}
		activeIndex = 0;
		if (ranges.isEmpty()) {
			return;
		}
		for (int i = 0; i < ranges.size(); i++) {
			// The active cell is kept if any new range holds it, and that range becomes active.
			if (ranges.get(i).contains(activeRow, activeCol)) {
				activeIndex = i;
				return;
			}
		}
		activeRow = ranges.get(0).getStartRow();
		activeCol = ranges.get(0).getStartColumn();
	}

	/** Adds a range. */
	public void addRange(CellRef r) {
		ranges.add(new CellRange(r));
		// Only the first range added sets the active range and cell; later ranges leave them as
		// they are.
		if (ranges.size() == 1) {
			activeIndex = 0;
			activeRow = r.getStartRow();
			activeCol = r.getStartColumn();
		}
	}

	/** Sets the number of ranges, dropping ranges or repeating the last. */
	public void setCount(int n) {
		// At least one range is always kept, so n of 0 or less leaves a single range.
		while (ranges.size() > n && ranges.size() > 1) {
			ranges.remove(ranges.size() - 1);
		}
		while (ranges.size() < n) {
			// From an empty list, the first new range is the active cell.
			ranges.add(ranges.isEmpty() ? new CellRange(activeRow, activeCol)
					: (CellRange) ranges.get(ranges.size() - 1).clone());
		}
		// activeIndex falls back to 0 if its range was dropped; the active cell is not moved.
		if (activeIndex >= ranges.size()) {
			activeIndex = 0;
		}
	}

	/** Replaces a range by index. */
	public void setRange(int index, CellRange r) {
		ranges.set(index, (CellRange) r.clone());
		if (index == activeIndex && !r.contains(activeRow, activeCol)) {
			activeRow = r.getStartRow();
			activeCol = r.getStartColumn();
		}
	}

	/** Returns the first row over all ranges. */
	public int getFirstRow() {
		// With no ranges this returns Integer.MAX_VALUE, and getLastRow returns 0.
		int v = Integer.MAX_VALUE;
		for (int i = 0; i < ranges.size(); i++) {
			v = Math.min(v, ranges.get(i).getStartRow());
		}
		return v;
	}

	/** Returns the last row over all ranges. */
	public int getLastRow() {
		int v = 0;
		for (int i = 0; i < ranges.size(); i++) {
			v = Math.max(v, ranges.get(i).getEndRow());
		}
		return v;
	}

	/** Returns the first column over all ranges. */
	public int getFirstColumn() {
		int v = Integer.MAX_VALUE;
		for (int i = 0; i < ranges.size(); i++) {
			v = Math.min(v, ranges.get(i).getStartColumn());
		}
		return v;
	}

	/** Returns the last column over all ranges. */
	public int getLastColumn() {
		int v = 0;
		for (int i = 0; i < ranges.size(); i++) {
			v = Math.max(v, ranges.get(i).getEndColumn());
		}
		return v;
	}

	/** Returns the last row over all ranges. */
	public int getEndRow() {
		return getLastRow();
	}

	/** Returns the last column over all ranges. */
	public int getEndColumn() {
		return getLastColumn();
	}

	/** Makes one block the whole selection. */
	public void set(int row1, int col1, int row2, int col2) {
		// This override makes every inherited caller of set replace the ranges instead of the
		// unused inherited corners.
		setRanges(new CellRange[] { new CellRange(row1, col1, row2, col2) });
	}

	/** A selection equals only itself. */
	public boolean equals(Object o) {
		// Two selections with the same ranges are still unequal; hashCode agrees with this.
		return o == this;
	}

	/** Returns the identity hash of the selection. */
	public int hashCode() {
		return System.identityHashCode(this);
	}

	/** Returns the first row over all ranges. */
	public int getStartRow() {
		return getFirstRow();
	}

	/** Returns the first column over all ranges. */
	public int getStartColumn() {
		return getFirstColumn();
	}

	/** Returns the first selected column of a column selection, else the first row. */
	public int getFirst() {
		// A whole-sheet selection is not a column selection, so it reports rows.
		return isColumnSelection() ? getFirstColumn() : getFirstRow();
	}

	/** Returns the last selected column of a column selection, else the last row. */
	public int getLast() {
		return isColumnSelection() ? getLastColumn() : getLastRow();
	}

	/** Same as getFirst. */
	public int getStart() {
		return getFirst();
	}

	/** Same as getLast. */
	public int getEnd() {
		return getLast();
	}

	/** Tells whether every range spans whole columns. */
	public boolean isWholeColumns() {
		// This is true with no ranges, so an empty selection counts as both a row selection and a
		// column selection.
		for (int i = 0; i < ranges.size(); i++) {
			if (!ranges.get(i).isColumnRange()) {
				return false;
			}
		}
		return true;
	}

	/** Tells whether every range spans whole rows. */
	public boolean isWholeRows() {
		for (int i = 0; i < ranges.size(); i++) {
			if (!ranges.get(i).isRowRange()) {
				return false;
			}
		}
		return true;
	}

	/** Tells whether a range covers the whole sheet. */
	public boolean isWholeSheet() {
		for (int i = 0; i < ranges.size(); i++) {
			if (ranges.get(i).isRowRange() && ranges.get(i).isColumnRange()) {
				return true;
			}
		}
		return false;
	}

	/** Tells whether some range spans whole columns. */
	public boolean containsFullColumn() {
		for (int i = 0; i < ranges.size(); i++) {
			if (ranges.get(i).isColumnRange()) {
				return true;
			}
		}
		return false;
	}

	/** Tells whether some range spans whole rows. */
	public boolean containsFullRow() {
		for (int i = 0; i < ranges.size(); i++) {
			if (ranges.get(i).isRowRange()) {
				return true;
			}
		}
		return false;
	}

	/** Tells whether whole rows are selected. */
	public boolean isRowSelection() {
		// A whole-sheet selection is neither a row selection nor a column selection.
		return isWholeRows() && !isWholeSheet();
	}

	/** Tells whether whole columns are selected. */
	public boolean isColumnSelection() {
		return isWholeColumns() && !isWholeSheet();
	}

	/** Tells whether there is more than one range. */
	public boolean isMultipleSelection() {
		return ranges.size() > 1;
	}

	/** Tells whether the selection is one cell. */
	public boolean isSingleCell() {
		return ranges.size() == 1 && ranges.get(0).isSingleCell();
	}

	/** Tells whether the selection is one cell or exactly one merged area of the sheet. */
	public boolean isSingleCell(Sheet s) {
		return isSingleCell() || isMergeArea(s);
	}

	/** Tells whether the selection holds more than one cell (a merged area counts as one). */
	public boolean isMultiCell(Sheet s) {
		return !isSingleCell(s);
	}

	/** Tells whether the selection is exactly one merged area of its sheet. */
	public boolean isSingleMergeArea() {
		return isMergeArea(sheet);
	}

	private boolean isMergeArea(Sheet s) {
		if (s == null || ranges.size() != 1) {
			return false;
		}
		CellRange r = ranges.get(0);
		// Matches only when the one range is exactly the merged area found at its top-left cell.
		CellRange m = s.getMergeManager().findMergedRange(r.getStartRow(), r.getStartColumn());
		return r.equals(m);
	}

	/** Tells whether a cell is in some range. */
	public boolean contains(int row, int col) {
		for (int i = 0; i < ranges.size(); i++) {
			if (ranges.get(i).contains(row, col)) {
				return true;
			}
		}
		return false;
	}

	/** Tells whether a block lies inside one range. */
	public boolean contains(CellRef ref) {
		// The block must fit inside a single range. A block split across two adjoining ranges is
		// not contained.
		for (int i = 0; i < ranges.size(); i++) {
			if (ranges.get(i).contains(ref)) {
				return true;
			}
		}
		return false;
	}

	/** Tells whether a block shares a cell with some range. */
	public boolean intersects(CellRef ref) {
		for (int i = 0; i < ranges.size(); i++) {
			if (ranges.get(i).intersects(ref)) {
				return true;
			}
		}
		return false;
	}

	/** Returns the number of selected drawing objects (cell selections hold none). */
	public int getObjectCount() {
		return 0;
	}

	/** Returns the selection mode (MODE_NORMAL). */
	public int getSelectionMode() {
		return MODE_NORMAL;
	}

	/** Returns the edit mode (0: ordinary cell editing). */
	public int getEditMode() {
		return 0;
	}

	/** Returns the edit option (0: none). */
	public int getEditOption() {
		return 0;
	}

	/** Returns the ranges as text ("A1:B2,C3"). */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ranges.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(ranges.get(i));
		}
		return sb.toString();
	}

	/** Returns a deep copy (same sheet). */
	public Object clone() {
		// super.clone copies the sheet reference and the active fields; only the list needs
		// replacing.
		CellSelection s = (CellSelection) super.clone();
		s.ranges = new ArrayList<CellRange>();
		for (int i = 0; i < ranges.size(); i++) {
			s.ranges.add((CellRange) ranges.get(i).clone());
		}
		return s;
	}

	/** Returns the ranges as a list of copies. */
	public List<CellRange> toList() {
		List<CellRange> l = new ArrayList<CellRange>();
		for (int i = 0; i < ranges.size(); i++) {
			l.add((CellRange) ranges.get(i).clone());
		}
		return l;
	}
}
