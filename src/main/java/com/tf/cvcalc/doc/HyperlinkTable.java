package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

import com.tf.calc.doc.CalcSheet;

/**
 * The hyperlinks of a sheet; a new link replaces the links of the cells it covers.
 */
public class HyperlinkTable {

	private final CalcSheet sheet;
	private final List<Hyperlink> links = new ArrayList<Hyperlink>();

	/**
	 * Creates the empty link table of a sheet.
	 */
	public HyperlinkTable(CalcSheet sheet) {
		this.sheet = sheet;
	}

	/** Returns the number of links. */
	public int size() {
		return links.size();
	}

	/** Returns the link at a position. */
	public Hyperlink get(int index) {
		return links.get(index);
	}

	/** Adds a link; links whose ranges it overlaps are removed. */
	public void add(Hyperlink h) {
		// Any link overlapping the new range is dropped whole, even its cells outside the new
		// range.
		for (Hyperlink old : new ArrayList<Hyperlink>(links)) {
			if (old.getRange().intersects(h.getRange())) {
				links.remove(old);
			}
		}
		links.add(h);
		changed();
	}

	/** Removes the link of the same range as the given one. */
	public void remove(Hyperlink h) {
		for (Hyperlink old : new ArrayList<Hyperlink>(links)) {
			// Matches the same object or any link with an equal range; a change is signalled even
			// when nothing was removed.
			if (old == h || old.getRange().equals(h.getRange())) {
				links.remove(old);
			}
		}
		changed();
	}

	/** Returns the link covering a cell, or null. */
	public Hyperlink getHyperlink(int row, int col) {
		// Searched from the newest link, so the most recently added one wins where ranges overlap.
		for (int i = links.size() - 1; i >= 0; i--) {
			if (links.get(i).getRange().contains(row, col)) {
				return links.get(i);
			}
		}
		return null;
	}

	/** Returns the links touching any range of a selection. */
	public ArrayList findHyperlinks(RangeSelection sel) {
		ArrayList<Hyperlink> found = new ArrayList<Hyperlink>();
		for (Hyperlink h : links) {
			// The break lists a link once even when several ranges of the selection touch it.
			for (int i = 0; i < sel.getRangeCount(); i++) {
				if (sel.getRange(i).intersects(h.getRange())) {
					found.add(h);
					break;
				}
			}
		}
		return found;
	}

	/** Returns copies of the links, for a sheet snapshot. */
	public List<Hyperlink> copyLinks() {
		List<Hyperlink> l = new ArrayList<Hyperlink>();
		for (Hyperlink h : links) {
			l.add(h.copy());
		}
		return l;
	}

	/** Takes the links of a snapshot (copies of them). */
	public void setLinks(List<Hyperlink> list) {
		// Replaces every link without signalling a change.
		links.clear();
		for (Hyperlink h : list) {
			links.add(h.copy());
		}
	}

	private void changed() {
		sheet.getBook().setModified(true);
		sheet.getBook().fireChanged();
	}

	/** Moves the links with inserted or deleted rows or columns; a link whose cells are all deleted goes. */
	public void adjust(com.tf.calc.doc.formula.Adjustment a) {
		// Iterates a copy since links are removed; a null result from apply means every cell of
		// the range was deleted.
		for (Hyperlink h : new ArrayList<Hyperlink>(links)) {
			CellRange r = h.getRange();
			int[] n = a.apply(r.getStartRow(), r.getStartColumn(), r.getEndRow(), r.getEndColumn());
			if (n == null) {
				links.remove(h);
			} else {
				h.setRange(new CellRange(n[0], n[1], n[2], n[3]));
			}
		}
	}
}
