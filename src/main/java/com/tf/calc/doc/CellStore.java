package com.tf.calc.doc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import com.tf.calc.doc.formula.Adjustment;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellRef;
import com.tf.cvcalc.doc.CellSelection;

/**
 * The stored cells of a sheet (cells with contents or a format), keyed by position.
 */
public class CellStore implements SheetCells {

	/**
	 * Sorts by row, then by column within a row. This is the order getEntries returns.
	 */
	private static final Comparator<CellEntry> ORDER = new Comparator<CellEntry>() {
		public int compare(CellEntry a, CellEntry b) {
			return a.getRow() != b.getRow() ? a.getRow() - b.getRow() : a.getCol() - b.getCol();
		}
	};

	private final CalcSheet sheet;
	private HashMap<Integer, CellEntry> cells = new HashMap<Integer, CellEntry>();
	/**
	 * A per-column index built lazily from cells; null means stale. Every change to the set of
	 * stored cells must reset it to null.
	 */
	private CellEntry[][] columns;

	/**
	 * Creates the empty store of a sheet.
	 */
	public CellStore(CalcSheet sheet) {
		this.sheet = sheet;
	}

	private static Integer key(int row, int col) {
		// Packs row and column into one int, e.g. row 2, column 3 gives 2 * MAX_COLUMNS + 3. Keys
		// are distinct only while col stays below MAX_COLUMNS.
		return Integer.valueOf(row * CalcSheet.MAX_COLUMNS + col);
	}

	/** Returns the number of stored cells. */
	public int size() {
		return cells.size();
	}

	/** Returns the stored cell, or null. */
	public CellEntry get(int row, int col) {
		return cells.get(key(row, col));
	}

	/** Returns the stored cell, creating it when absent. */
	public CellEntry getOrCreate(int row, int col) {
		Integer k = key(row, col);
		CellEntry e = cells.get(k);
		if (e == null) {
			e = new CellEntry(sheet, row, col);
			cells.put(k, e);
			// A new cell changes the column arrays, so the index is dropped.
			columns = null;
		}
		return e;
	}

	/** Removes a stored cell. */
	public void remove(int row, int col) {
		cells.remove(key(row, col));
		// The index is reset even when no cell was stored there.
		columns = null;
	}

	/** Removes the cell when it holds neither contents nor format. */
	void prune(CellEntry e) {
		if (e.isEmpty()) {
			cells.remove(key(e.getRow(), e.getCol()));
			columns = null;
		}
	}

	/** Puts a cell (at its own position), replacing what was there. */
	public void put(CellEntry e) {
		cells.put(key(e.getRow(), e.getCol()), e);
		columns = null;
	}

	/** Returns the stored cells of an area (all cells for null), row by row. */
	public List<CellEntry> getEntries(CellRef range) {
		List<CellEntry> out = new ArrayList<CellEntry>();
		if (range == null) {
			out.addAll(cells.values());
			// HashMap values come in no defined order, so they are sorted into row order.
			Collections.sort(out, ORDER);
			return out;
		}
		CellEntry[][] index = index();
		int r1 = range.getStartRow();
		int r2 = range.getEndRow();
		for (int c = range.getStartColumn(); c <= range.getEndColumn(); c++) {
			CellEntry[] col = index[c];
			if (col == null) {
				continue;
			}
			// The column is sorted by row, so the scan starts at the first row at or after r1 and
			// stops at the first row past r2.
			for (int i = firstAtOrAfter(col, r1); i < col.length && col[i].getRow() <= r2; i++) {
				out.add(col[i]);
			}
		}
		// A single column is already in row order. Cells of several columns were gathered column
		// by column and must be re-sorted by row.
		if (range.getStartColumn() != range.getEndColumn()) {
			Collections.sort(out, ORDER);
		}
		return out;
	}

	/** Returns the stored cells of a column sorted by row (null when none); the array must not be changed. */
	public CellEntry[] getColumnEntries(int col) {
		// Returns the cached array itself. Changing it would corrupt the index until the cells
		// next change.
		return index()[col];
	}

	/** Returns the index of the first cell of a sorted column array at or below a row. */
	public static int firstAtOrAfter(CellEntry[] col, int row) {
		int lo = 0;
		int hi = col.length;
		while (lo < hi) {
			// The unsigned shift keeps the midpoint correct even if lo + hi overflows. For rows
			// [1, 4, 4, 9], row 4 gives 1 and row 10 gives 4, the length, meaning none.
			int mid = (lo + hi) >>> 1;
			if (col[mid].getRow() < row) {
				lo = mid + 1;
			} else {
				hi = mid;
			}
		}
		return lo;
	}

	/** Returns the cells by column, each column sorted by row (built after the set of cells changed). */
	private CellEntry[][] index() {
		if (columns == null) {
			// Counts first so each column array is allocated at its exact size before filling.
			int[] counts = new int[CalcSheet.MAX_COLUMNS];
			for (CellEntry e : cells.values()) {
				counts[e.getCol()]++;
			}
			CellEntry[][] idx = new CellEntry[CalcSheet.MAX_COLUMNS][];
			int[] fill = new int[CalcSheet.MAX_COLUMNS];
			for (CellEntry e : cells.values()) {
				int c = e.getCol();
				if (idx[c] == null) {
					idx[c] = new CellEntry[counts[c]];
				}
				idx[c][fill[c]++] = e;
			}
			for (int c = 0; c < idx.length; c++) {
				if (idx[c] != null) {
					java.util.Arrays.sort(idx[c], ORDER);
				}
			}
			columns = idx;
		}
		return columns;
	}

	/** Returns a new list of the cells of an area with contents; with blanks true, every cell of the area. */
	public EntryList<CellEntry> getCellList(CellRef range, boolean blanks) {
		EntryList<CellEntry> list = new EntryList<CellEntry>(CellEntry.class);
		if (blanks) {
			for (int r = range.getStartRow(); r <= range.getEndRow(); r++) {
				for (int c = range.getStartColumn(); c <= range.getEndColumn(); c++) {
					CellEntry e = cells.get(key(r, c));
					// Cells missing from the area are new unstored entries, so the store is not
					// changed.
					list.add(e != null ? e : new CellEntry(sheet, r, c));
				}
			}
			return list;
		}
		List<CellEntry> es = getEntries(range);
		for (int i = 0; i < es.size(); i++) {
			if (es.get(i).hasContents()) {
				list.add(es.get(i));
			}
		}
		return list;
	}

	/** Returns copies of the stored cells of a selection's ranges (to restore them later). */
	public ArrayList<CellEntry> getCellEdits(CellSelection sel) {
		ArrayList<CellEntry> out = new ArrayList<CellEntry>();
		for (int i = 0; i < sel.getRangeCount(); i++) {
			List<CellEntry> es = getEntries(sel.getRange(i));
			for (int k = 0; k < es.size(); k++) {
				// Clones, so later edits of the stored cells leave the saved copies unchanged.
				out.add((CellEntry) es.get(k).clone());
			}
		}
		return out;
	}

	/** Tells whether more than one cell of the area has contents. */
	public boolean hasMultipleData(CellRef range) {
		int n = 0;
		List<CellEntry> es = getEntries(range);
		for (int i = 0; i < es.size(); i++) {
			// n counts only cells with contents. The method returns at the second one.
			if (es.get(i).hasContents() && ++n > 1) {
				return true;
			}
		}
		return false;
	}

	/** Tells whether some cell of the area has contents. */
	public boolean hasData(CellRef range) {
		List<CellEntry> es = getEntries(range);
		for (int i = 0; i < es.size(); i++) {
			if (es.get(i).hasContents()) {
				return true;
			}
		}
		return false;
	}

	/** Returns the used area (the block holding every stored cell), or null when empty. */
	public CellRange getUsedRange() {
		if (cells.isEmpty()) {
			return null;
		}
		int r1 = Integer.MAX_VALUE, c1 = Integer.MAX_VALUE, r2 = 0, c2 = 0;
		for (CellEntry e : cells.values()) {
			r1 = Math.min(r1, e.getRow());
			c1 = Math.min(c1, e.getCol());
			r2 = Math.max(r2, e.getRow());
			c2 = Math.max(c2, e.getCol());
		}
		return new CellRange(r1, c1, r2, c2);
	}

	/** Moves the cells for a structure edit of this sheet; deleted cells are dropped. */
	void move(Adjustment a) {
		// Builds a new map instead of moving in place, so a moved cell cannot overwrite a cell not
		// yet visited. The old entries are cloned and left unchanged.
		HashMap<Integer, CellEntry> out = new HashMap<Integer, CellEntry>();
		for (CellEntry e : cells.values()) {
			int[] p = a.applyCell(e.getRow(), e.getCol());
			if (p != null) {
				CellEntry c = (CellEntry) e.clone();
				c.setPosition(p[0], p[1]);
				out.put(key(p[0], p[1]), c);
			}
		}
		cells = out;
		columns = null;
	}

	/** Returns a copy of the cells (entries copied, contents shared). */
	HashMap<Integer, CellEntry> copyCells() {
		// Twice the size keeps the default load factor from forcing a rehash while filling.
		HashMap<Integer, CellEntry> out = new HashMap<Integer, CellEntry>(cells.size() * 2);
		for (CellEntry e : cells.values()) {
			CellEntry c = (CellEntry) e.clone();
			out.put(key(c.getRow(), c.getCol()), c);
		}
		return out;
	}

	/** Replaces the cells with copies of the given ones. */
	void setCells(HashMap<Integer, CellEntry> saved) {
		// Clones the saved cells, so the same saved map can be restored again later.
		cells = new HashMap<Integer, CellEntry>(saved.size() * 2);
		for (CellEntry e : saved.values()) {
			CellEntry c = (CellEntry) e.clone();
			cells.put(key(c.getRow(), c.getCol()), c);
		}
		columns = null;
	}

	/**
	 * Returns a new list with one record per row (byRows) or column of a range: the values across the range and
	 * the key, the value in the selection's active column (or row).
	 */
	public EntryList<com.tf.cvcalc.doc.SortRecord> getSortRecords(CellRange range, boolean byRows) {
		EntryList<com.tf.cvcalc.doc.SortRecord> list = new EntryList<com.tf.cvcalc.doc.SortRecord>(
				com.tf.cvcalc.doc.SortRecord.class);
		int n = byRows ? range.getRowCount() : range.getColumnCount();
		int w = byRows ? range.getColumnCount() : range.getRowCount();
		// When sorting rows the key is taken from the active column; when sorting columns, from
		// the active row.
		int key = byRows ? sheet.getSelection().getActiveColumn() : sheet.getSelection().getActiveRow();
		for (int i = 0; i < n; i++) {
			int line = (byRows ? range.getStartRow() : range.getStartColumn()) + i;
			Object[] values = new Object[w];
			for (int k = 0; k < w; k++) {
				values[k] = byRows ? sheet.getValue(line, range.getStartColumn() + k)
						: sheet.getValue(range.getStartRow() + k, line);
			}
			list.add(new com.tf.cvcalc.doc.SortRecord(line, values,
					byRows ? sheet.getValue(line, key) : sheet.getValue(key, line)));
		}
		return list;
	}

	/** Returns the first array formula with a cell in an area, or an empty one (of no cells) when none has. */
	public ArrayFormula getArrayAt(CellRef range) {
		ArrayFormula a = ArrayFormulas.findIn(sheet, range);
		// Never returns null.
		return a != null ? a : new ArrayFormula(null, null);
	}
}
