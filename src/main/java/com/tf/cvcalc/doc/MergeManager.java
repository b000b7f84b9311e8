package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.formula.Adjustment;

/**
 * The merged areas of a sheet; a merged area shows its top-left cell over the whole area.
 */
public class MergeManager {

	/**
	 * Private list; every public getter hands out clones, so callers never change the stored
	 * areas.
	 */
	private final CalcSheet sheet;
	private ArrayList<CellRange> merges = new ArrayList<CellRange>();

	/**
	 * Creates the empty merge list of a sheet.
	 */
	public MergeManager(CalcSheet sheet) {
		this.sheet = sheet;
	}

	/** Returns a copy of the merged area holding a cell, or null. */
	public CellRange findMergedRange(int row, int col) {
		for (int i = 0; i < merges.size(); i++) {
			if (merges.get(i).contains(row, col)) {
				return (CellRange) merges.get(i).clone();
			}
		}
		return null;
	}

	/** Returns copies of all merged areas. */
	public CellRange[] getMergedRanges() {
		return CellRange.copyOf(merges.toArray(new CellRange[merges.size()]));
	}

	/** Returns the number of merged areas. */
	public int getCount() {
		return merges.size();
	}

	/** Merges an area (merges it overlaps are dropped); other cells than the top-left lose their contents. */
	public void merge(CellRange range) {
		// A single cell is not a merge: nothing is added, cleared or marked changed.
		if (range.isSingleCell()) {
			return;
		}
		// Overlapping merges go first, so stored areas never overlap and findMergedRange's first
		// match is the only one.
		removeIntersecting(range);
		// Cloned, so later changes to the caller's range do not move the stored merge.
		merges.add((CellRange) range.clone());
		List<CellEntry> es = sheet.getCellStore().getEntries(range);
		for (int i = 0; i < es.size(); i++) {
			CellEntry e = es.get(i);
			// Only stored entries are visited; the top-left cell is the one that keeps its
			// contents.
			if (e.getRow() != range.getStartRow() || e.getCol() != range.getStartColumn()) {
				e.setContent(null, null);
			}
		}
		sheet.getBook().changed();
	}

	/** Merges each range of a selection. */
	public void merge(CellSelection sel) {
		for (int i = 0; i < sel.getRangeCount(); i++) {
			merge(sel.getRange(i));
		}
	}

	/** Merges each range of a selection, then applies the changer's options (merge and centre) to it. */
	public void merge(CellSelection sel, com.tf.cvcalc.doc.util.CellFormatChanger changer) {
		merge(sel);
		changer.apply(sel);
	}

	/** Removes the merged areas that share a cell with the selection, then applies the changer's options. */
	public void unmerge(CellSelection sel, com.tf.cvcalc.doc.util.CellFormatChanger changer) {
		// The book is marked changed before the changer runs on the same selection.
		unmerge(sel);
		changer.apply(sel);
	}

	/** Removes the merged areas that share a cell with the area. */
	public void unmerge(CellRange range) {
		removeIntersecting(range);
		sheet.getBook().changed();
	}

	/** Removes the merged areas that share a cell with the selection. */
	public void unmerge(CellSelection sel) {
		for (int i = 0; i < sel.getRangeCount(); i++) {
			removeIntersecting(sel.getRange(i));
		}
		sheet.getBook().changed();
	}

	private void removeIntersecting(CellRef range) {
		// Walks backwards so that removing by index does not skip the next area.
		for (int i = merges.size() - 1; i >= 0; i--) {
			if (merges.get(i).intersects(range)) {
				merges.remove(i);
			}
		}
	}

	/** Returns a merged area that lies partly inside and partly outside a selection's range, or null. */
	public CellRange findPartialMerge(CellSelection sel) {
		for (int k = 0; k < sel.getRangeCount(); k++) {
			CellRange r = sel.getRange(k);
			for (int i = 0; i < merges.size(); i++) {
				CellRange m = merges.get(i);
				// Touching the range without lying wholly inside it means the range cuts the
				// merge.
				if (m.intersects(r) && !r.contains(m)) {
					return (CellRange) m.clone();
				}
			}
		}
		return null;
	}

	/** Same as findPartialMerge: a merged area that the selection cuts. */
	public CellRange findConflict(CellSelection sel) {
		return findPartialMerge(sel);
	}

	/** Tells whether a merged area shares a cell with one of the ranges. */
	public boolean containsMerged(CellRange[] ranges) {
		for (int k = 0; k < ranges.length; k++) {
			for (int i = 0; i < merges.size(); i++) {
				if (merges.get(i).intersects(ranges[k])) {
					return true;
				}
			}
		}
		return false;
	}

	/** Tells whether one of the ranges has contents in more than one cell (merging would lose data). */
	public boolean hasMultipleData(CellRange[] ranges) {
		for (int i = 0; i < ranges.length; i++) {
			if (sheet.getCellStore().hasMultipleData(ranges[i])) {
				return true;
			}
		}
		return false;
	}

	/** Returns the area grown until it cuts no merged area. */
	public CellRange expand(CellRange range) {
		CellRange r = (CellRange) range.clone();
		boolean grown = true;
		// Repeats until nothing grows, because growing over one merge can make the range cut
		// another. Example: rows 2-3, col 0 meets a merge at rows 3-5, cols 0-1 and becomes rows
		// 2-5, cols 0-1. A merge at rows 5-6, cols 1-2 is then cut and needs another pass.
		while (grown) {
			grown = false;
			for (int i = 0; i < merges.size(); i++) {
				CellRange m = merges.get(i);
				if (m.intersects(r) && !r.contains(m)) {
					r.set(Math.min(r.getStartRow(), m.getStartRow()), Math.min(r.getStartColumn(), m.getStartColumn()),
							Math.max(r.getEndRow(), m.getEndRow()), Math.max(r.getEndColumn(), m.getEndColumn()));
					grown = true;
				}
			}
		}
		return r;
	}

	/** Moves the merged areas for a structure edit; areas deleted or shrunk to one cell are dropped. */
	public void adjust(Adjustment a) {
		ArrayList<CellRange> out = new ArrayList<CellRange>();
		for (int i = 0; i < merges.size(); i++) {
			CellRange m = merges.get(i);
			int[] r = a.apply(m.getStartRow(), m.getStartColumn(), m.getEndRow(), m.getEndColumn());
			// Null means the area was deleted. Equal corners mean it shrank to one cell, which is
			// no merge.
			if (r != null && (r[0] != r[2] || r[1] != r[3])) {
				out.add(new CellRange(r[0], r[1], r[2], r[3]));
			}
		}
		// A new list replaces the old one; areas are rebuilt rather than changed in place.
		merges = out;
	}

	/** Takes over the merged areas of another instance (copies). */
	public void set(MergeManager other) {
		// Clones, so the two managers never share range objects.
		merges = new ArrayList<CellRange>();
		for (int i = 0; i < other.merges.size(); i++) {
			merges.add((CellRange) other.merges.get(i).clone());
		}
	}

	/** Returns a copy for the same sheet. */
	public MergeManager copy() {
		// The copy points to the same sheet, not a copy of it.
		MergeManager m = new MergeManager(sheet);
		m.set(this);
		return m;
	}
}
