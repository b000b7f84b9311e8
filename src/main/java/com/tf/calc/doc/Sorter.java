package com.tf.calc.doc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

import com.tf.calc.doc.exception.CalcOperationException;
import com.tf.calc.doc.exception.WriteActionException;
import com.tf.calc.doc.formula.ErrorValue;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;

/**
 * The sort of a sheet's range: the order of cell values and the moving of whole rows or columns.
 */
public final class Sorter {

	/**
	 * Only static methods; no instances.
	 */
	private Sorter() {
	}

	/**
	 * Compares two non-blank values in ascending order: numbers, then text, then booleans, then errors; text
	 * follows the custom list first, then the alphabet (with case, lower case first).
	 */
	public static int compare(Object a, Object b, boolean caseSensitive, Comparator<Object> custom) {
		// Types are ranked before values, so values of different types are never cast to each
		// other.
		int ra = rank(a);
		int rb = rank(b);
		if (ra != rb) {
			return ra < rb ? -1 : 1;
		}
		if (a instanceof Double) {
			return Double.compare(((Double) a).doubleValue(), ((Double) b).doubleValue());
		}
		if (a instanceof Boolean) {
			return ((Boolean) a).compareTo((Boolean) b);
		}
		if (a instanceof ErrorValue) {
			// Errors order by their text.
			return a.toString().compareTo(b.toString());
		}
		String s = (String) a;
		String t = (String) b;
		// The custom list decides first. Text it does not hold ties and falls through to the
		// alphabet.
		int c = custom == null ? 0 : custom.compare(s, t);
		if (c == 0) {
			c = s.compareToIgnoreCase(t);
		}
		// Case only breaks ties that are equal ignoring case, so both strings have the same
		// length. At the first position where case differs, lower case comes first: "abc" before
		// "Abc".
		if (c == 0 && caseSensitive) {
			for (int i = 0; i < s.length() && c == 0; i++) {
				c = Character.isLowerCase(s.charAt(i)) == Character.isLowerCase(t.charAt(i)) ? 0
						: Character.isLowerCase(s.charAt(i)) ? -1 : 1;
			}
		}
		return c;
	}

	private static int rank(Object v) {
		// Rank 3 covers errors and any other type.
		return v instanceof Double ? 0 : v instanceof String ? 1 : v instanceof Boolean ? 2 : 3;
	}

	/**
	 * Sorts the rows (byRows) or columns of a range by up to two keys, moving whole lines with contents and
	 * formats; blanks go last in either direction. A key is a column (or row) index, -1 for none; an order is 0
	 * (the ascending flag), 1 ascending or 2 descending. Merged cells in the range refuse the sort, and so do
	 * locked cells of a protected sheet.
	 */
	static void sort(final CalcSheet sheet, CellRange range, final boolean ascending, final int key1,
			final int order1, final int key2, final int order2, final boolean byRows, final boolean caseSensitive,
			final Comparator<Object> custom) {
		// Merged and locked cells are checked before anything moves, so a refused sort leaves the
		// range untouched.
		for (CellRange m : sheet.getMergeManager().getMergedRanges()) {
			if (m.intersects(range)) {
				throw new CalcOperationException("INVALID_MERGED_CELL");
			}
		}
		if (sheet.isProtected()) {
			for (CellEntry e : sheet.getCellStore().getEntries(range)) {
				if (e.isLocked()) {
					throw new WriteActionException("ID_MSG_NOT_INPUT_THE_CELL");
				}
			}
		}
		// start and n give the lines being sorted; across and w give the cells within each line.
		int start = byRows ? range.getStartRow() : range.getStartColumn();
		int n = byRows ? range.getRowCount() : range.getColumnCount();
		int w = byRows ? range.getColumnCount() : range.getRowCount();
		int across = byRows ? range.getStartColumn() : range.getStartRow();
		List<Integer> lines = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			lines.add(Integer.valueOf(start + i));
		}
		// Collections.sort is stable, so lines equal on both keys keep their order. The comparator
		// reads live cells, so sorting must finish before any cell is written.
		Collections.sort(lines, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				int c = compareKey(a.intValue(), b.intValue(), key1, order1);
				return c != 0 || key2 < 0 ? c : compareKey(a.intValue(), b.intValue(), key2, order2);
			}

			private int compareKey(int a, int b, int key, int order) {
				Object va = byRows ? sheet.getValue(a, key) : sheet.getValue(key, a);
				Object vb = byRows ? sheet.getValue(b, key) : sheet.getValue(key, b);
				// Blanks are handled before the order is applied, so they come last ascending and
				// descending alike.
				if (va == null || vb == null) {
					return va == vb ? 0 : va == null ? 1 : -1;
				}
				int c = Sorter.compare(va, vb, caseSensitive, custom);
				// Order 0 takes the direction of the button pressed.
				return order == 2 || order == 0 && !ascending ? -c : c;
			}
		});
		CellStore store = sheet.getCellStore();
		// The cells are copied out first because writing line i overwrites cells a later line
		// still reads. The copy also serves as the undo state.
		CellEntry[][] saved = new CellEntry[n][w];
		for (int i = 0; i < n; i++) {
			for (int k = 0; k < w; k++) {
				saved[i][k] = byRows ? store.get(start + i, across + k) : store.get(across + k, start + i);
			}
		}
		for (int i = 0; i < n; i++) {
			int from = lines.get(i).intValue();
			for (int k = 0; k < w; k++) {
				int r = byRows ? start + i : across + k;
				int c = byRows ? across + k : start + i;
				CellEntry src = saved[from - start][k];
				if (src == null) {
					store.remove(r, c);
					continue;
				}
				// A clone is put, so the saved entries stay as they were for undo.
				CellEntry e = (CellEntry) src.clone();
				// The offset is taken from the source's old position before setPosition changes
				// it.
				int dr = r - src.getRow();
				int dc = c - src.getCol();
				e.setPosition(r, c);
				if (e.getFormula() != null) {
					// The formula moves by the same offset as its cell, so relative references
					// follow the line. The cached value is kept.
					e.setContent(e.getValue(), e.getFormula().translate(dr, dc));
				}
				store.put(e);
			}
		}
		// The result is taken from the store after writing, for redo.
		CellEntry[][] after = new CellEntry[n][w];
		for (int i = 0; i < n; i++) {
			for (int k = 0; k < w; k++) {
				CellEntry e = byRows ? store.get(start + i, across + k) : store.get(across + k, start + i);
				after[i][k] = e == null ? null : (CellEntry) e.clone();
			}
		}
		sheet.getBook().changed();
		sheet.getUndoManager().postEdit(new SortEdit(sheet, range, saved, after, byRows));
	}

	/** The undoable edit of one sort: the range's cells before and after. */
	private static final class SortEdit extends AbstractUndoableEdit {
		private final CalcSheet sheet;
		private final CellRange range;
		private final CellEntry[][] before;
		private final CellEntry[][] after;
		private final boolean byRows;

		SortEdit(CalcSheet sheet, CellRange range, CellEntry[][] before, CellEntry[][] after, boolean byRows) {
			this.sheet = sheet;
			this.range = range;
			this.before = before;
			this.after = after;
			this.byRows = byRows;
		}

		public void undo() {
			// super.undo throws when undo is not allowed, before any cell changes.
			super.undo();
			put(before);
		}

		public void redo() {
			super.redo();
			put(after);
		}

		private void put(CellEntry[][] cells) {
			for (int i = 0; i < cells.length; i++) {
				for (int k = 0; k < cells[i].length; k++) {
					// The indexes mirror the saved layout: i is the line and k the cell across it.
					// For columns, k therefore selects the row.
					int r = byRows ? range.getStartRow() + i : range.getStartRow() + k;
					int c = byRows ? range.getStartColumn() + k : range.getStartColumn() + i;
					if (cells[i][k] == null) {
						sheet.getCellStore().remove(r, c);
					} else {
						// A clone is put, so repeated undo and redo never share entries with the
						// store.
						CellEntry e = (CellEntry) cells[i][k].clone();
						e.setPosition(r, c);
						sheet.getCellStore().put(e);
					}
				}
			}
			sheet.getBook().changed();
		}

		public String getPresentationName() {
			return "Sort";
		}
	}

	/** Returns the order of a custom list: its items in list order (ignoring case) before any other text. */
	public static Comparator<Object> listOrder(final String[] list) {
		return new Comparator<Object>() {
			public int compare(Object a, Object b) {
				int i = indexOf(a);
				int j = indexOf(b);
				// Items outside the list sort after those in it. Two items outside both give 0.
				// With {"Jan", "Feb"}, "feb" against "jan" gives 1.
				return i == j ? 0 : i < 0 ? 1 : j < 0 ? -1 : i - j;
			}

			private int indexOf(Object v) {
				for (int i = 0; i < list.length; i++) {
					// With duplicate items, the first match counts.
					if (list[i].equalsIgnoreCase(String.valueOf(v))) {
						return i;
					}
				}
				return -1;
			}
		};
	}
}
