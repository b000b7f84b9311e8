package com.tf.calc.doc.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.Sorter;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.SortRecord;

/**
 * Cell helpers of the sort commands: finding a list's header row or column and ordering sort records.
 */
public final class CellUtil {

	private CellUtil() {
	}

	/** Returns the cells with contents of the range's first row (byRows) or first column. */
	public static CellEntry[] findHeaderCells(CellEntry[] matrix, CellRange range, boolean byRows) {
		List<CellEntry> out = new ArrayList<CellEntry>();
		for (CellEntry e : matrix) {
			// Cells without contents are not counted, so a blank header cell leaves fewer header
			// cells than the line is wide.
			boolean first = byRows ? e.getRow() == range.getStartRow() : e.getCol() == range.getStartColumn();
			if (first && e.hasContents()) {
				out.add(e);
			}
		}
		return out.toArray(new CellEntry[out.size()]);
	}

	/**
	 * Tells whether the header candidates are data rather than a header: a header fills its whole line with
	 * text while the next line holds some number or boolean under it, or it is bold over a line that is not.
	 */
	public static boolean isHeaderExcluded(CellEntry[] matrix, CellRange range, CalcSheet sheet, CellEntry[] headers,
			boolean byRows) {
		int lines = byRows ? range.getRowCount() : range.getColumnCount();
		int w = byRows ? range.getColumnCount() : range.getRowCount();
		// A single line has nothing under a header. A missing or blank header cell (fewer cells
		// than the width) means the line is data.
		if (lines < 2 || headers.length != w) {
			return true;
		}
		Object[] first = new Object[w];
		Object[] next = new Object[w];
		for (int k = 0; k < w; k++) {
			// byRows walks along the first row, comparing with the row below; otherwise it walks
			// down the first column, comparing with the column to the right.
			int r = byRows ? range.getStartRow() : range.getStartRow() + k;
			int c = byRows ? range.getStartColumn() + k : range.getStartColumn();
			first[k] = sheet.getValue(r, c);
			next[k] = byRows ? sheet.getValue(r + 1, c) : sheet.getValue(r, c + 1);
		}
		if (isHeader(first, next)) {
			return false;
		}
		int r = range.getStartRow();
		int c = range.getStartColumn();
		// Only the start cell's font and the one next to it decide; a bold start cell over a plain
		// one counts as a header.
		return !(sheet.getCellFormat(r, c).getFont().isBold()
				&& !sheet.getCellFormat(byRows ? r + 1 : r, byRows ? c : c + 1).getFont().isBold());
	}

	/** Tells whether a line of values is a header over the next line: all text over some number or boolean. */
	static boolean isHeader(Object[] first, Object[] next) {
		boolean typed = false;
		for (int k = 0; k < first.length; k++) {
			if (!(first[k] instanceof String)) {
				return false;
			}
			// Example: {"Name", "Age"} over {"Ann", 30} is a header; over {"Ann", "Bob"} it is
			// not, as nothing under it is typed.
			typed |= next[k] != null && !(next[k] instanceof String);
		}
		return typed;
	}

	/** Returns the number of header rows a range's sort leaves in place (1 when header cells were found). */
	public static int getHeaderRowCount(CellRange range, CalcSheet sheet, CellEntry[] headers) {
		// Depends only on whether any header cell was found and on the range size.
		return headers.length > 0 && range.getRowCount() > 1 ? 1 : 0;
	}

	/** Returns the number of header columns a range's sort leaves in place (1 when header cells were found). */
	public static int getHeaderColumnCount(CellRange range, CalcSheet sheet, CellEntry[] headers) {
		return headers.length > 0 && range.getColumnCount() > 1 ? 1 : 0;
	}

	/**
	 * Returns the data records (a header record left out) in the order a descending sort of their keys gives;
	 * blank keys go last.
	 */
	public static SortRecord[] sortRecords(SortRecord[] records, CellRange range, boolean byRows) {
		// With a single record nothing is dropped, as there is no second line to compare.
		int from = records.length > 1 && isHeader(records[0].getValues(), records[1].getValues()) ? 1 : 0;
		SortRecord[] out = Arrays.copyOfRange(records, from, records.length);
		// Arrays.sort on objects is stable, so records with equal keys keep their order.
		Arrays.sort(out, new Comparator<SortRecord>() {
			public int compare(SortRecord a, SortRecord b) {
				// A null key sorts after any non-null key in either direction; two nulls compare
				// equal.
				if (a.getKey() == null || b.getKey() == null) {
					return a.getKey() == b.getKey() ? 0 : a.getKey() == null ? 1 : -1;
				}
				// Negated for a descending order.
				return -Sorter.compare(a.getKey(), b.getKey(), false, null);
			}
		});
		return out;
	}

	/** Tells whether the sorted records keep the order the data records have now. */
	public static boolean isSameOrder(SortRecord[] records, CellRange range, CalcSheet sheet, SortRecord[] sorted,
			boolean byRows) {
		// skip is the number of header records sortRecords left out; data records are compared
		// position by position by their line.
		int skip = records.length - sorted.length;
		for (int i = 0; i < sorted.length; i++) {
			if (records[skip + i].getLine() != sorted[i].getLine()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the row where the sorted rows start when the sort leaves header rows in place above them, or 0
	 * when the whole range is sorted.
	 */
	public static int moveShapesVertically(CellRange range, CalcSheet sheet, SortRecord[] sorted) {
		// Example: a 10-row range starting at row 4 with 9 sorted records leaves 1 header row,
		// giving 5.
		int header = range.getRowCount() - sorted.length;
		return header > 0 ? range.getStartRow() + header : 0;
	}

	/**
	 * Returns the column where the sorted columns start when the sort leaves header columns in place before
	 * them, or 0 when the whole range is sorted.
	 */
	public static int moveShapesHorizontally(CellRange range, CalcSheet sheet, SortRecord[] sorted) {
		int header = range.getColumnCount() - sorted.length;
		return header > 0 ? range.getStartColumn() + header : 0;
	}

	/**
	 * Readies cells of a sheet for clearing: a copy or cut that waits on the clipboard with its source among them
	 * is released, since the clear changes that source.
	 */
	public static void prepareClear(CalcSheet sheet, com.tf.cvcalc.doc.CellSelection sel) {
		com.tf.cvcalc.view.edit.CVEdit e = com.tf.cvcalc.view.edit.EditManager.INSTANCE.getCurrentEdit();
		// Acts only when the waiting edit names this same sheet and carries its ranges as a
		// CellRange array.
		if (e == null || e.getEditInfo().get("sheet") != sheet || !(e.getEditInfo().get("ranges") instanceof CellRange[])) {
			return;
		}
		CellRange[] rs = (CellRange[]) e.getEditInfo().get("ranges");
		for (int i = 0; i < rs.length; i++) {
			if (sel.intersects(rs[i])) {
				// One overlapping range is enough; the edit is cancelled once.
				com.tf.cvcalc.view.edit.EditManager.INSTANCE.cancel();
				return;
			}
		}
	}
}
