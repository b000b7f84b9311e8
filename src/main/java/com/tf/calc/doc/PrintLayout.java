package com.tf.calc.doc;

import java.util.ArrayList;
import java.util.List;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;

/**
 * The printed pages of a sheet as its page setup lays them out: the print area (or the used range) cut into
 * pages down, then across, with the cells' positions on each page in points.
 */
public class PrintLayout {

	/** One page: its cell block and its place among the pages. */
	public static class Page {
		/** The first and last rows and columns printed on the page. */
		public final int row1, col1, row2, col2;

		Page(int row1, int col1, int row2, int col2) {
			this.row1 = row1;
			this.col1 = col1;
			this.row2 = row2;
			this.col2 = col2;
		}
	}

	/** One printed cell: its box on the page in points (from the page's top left), its text and format. */
	public static class Cell {
		/** The box of the cell in points. */
		public final double x, y, w, h;
		/** The text shown. */
		public final String text;
		/** The alignment of the text: -1 left, 0 centre, 1 right. */
		public final int align;
		/** The cell's format. */
		public final CellFormat format;

		Cell(double x, double y, double w, double h, String text, int align, CellFormat format) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
			this.text = text;
			this.align = align;
			this.format = format;
		}
	}

	private final CalcSheet sheet;
	private final PageSetup setup;
	private final double zoom;
	private final List<Page> pages = new ArrayList<Page>();

	/**
	 * Lays out the pages of a sheet.
	 */
	public PrintLayout(CalcSheet sheet) {
		this.sheet = sheet;
		this.setup = sheet.getPageSetup();
		// Scale is a percentage and 0.75 turns sheet pixels into points, so at scale 100 a
		// 20-pixel row prints 15 points high.
		this.zoom = setup.getScale() / 100.0 * 0.75;
		CellRange area = setup.getPrintArea();
		if (area == null) {
			area = sheet.getCellStore().getUsedRange();
			if (area != null) {
				// The used range is widened to start at the first row and column, so blank rows
				// and columns above and left of the data still print.
				area = new CellRange(0, 0, area.getEndRow(), area.getEndColumn());
			}
		}
		if (area == null) {
			return;
		}
		List<int[]> rowBands = bands(area.getStartRow(), area.getEndRow(), true, getBodyHeight());
		List<int[]> colBands = bands(area.getStartColumn(), area.getEndColumn(), false, getBodyWidth());
		// Column bands are the outer loop, so page indexes run down a band of columns first and
		// then move across.
		for (int[] cb : colBands) {
			for (int[] rb : rowBands) {
				pages.add(new Page(rb[0], cb[0], rb[1], cb[1]));
			}
		}
	}

	/** Cuts rows or columns from first to last into bands that fit a length in points. */
	private List<int[]> bands(int first, int last, boolean rows, double length) {
		List<int[]> out = new ArrayList<int[]>();
		int start = first;
		double used = 0;
		for (int i = first; i <= last; i++) {
			double size = size(i, rows);
			// A cut needs something already in the band, so a row or column taller than the page
			// gets a page of its own rather than an empty band. With length 100 and sizes 60, 50,
			// 30 the bands are {first} and {first+1, first+2}.
			if (used > 0 && used + size > length) {
				out.add(new int[] { start, i - 1 });
				start = i;
				used = 0;
			}
			used += size;
		}
		// The last band is always added, so any area gives at least one band, even when all its
		// lines are hidden.
		out.add(new int[] { start, last });
		return out;
	}

	/** Returns the printed size in points of a row or column (0 when hidden). */
	public double size(int index, boolean row) {
		CalcColumnInfo ci = sheet.getColumnInfo();
		if (row) {
			return ci.isRowHidden(index) ? 0 : ci.getRowHeight(index) * zoom;
		}
		return ci.isColumnHidden(index) ? 0 : ci.getColumnWidth(index) * zoom;
	}

	/** Returns the zoom from the sheet's pixels to printed points. */
	public double getZoom() {
		return zoom;
	}

	/** Returns the sheet. */
	public CalcSheet getSheet() {
		return sheet;
	}

	/** Returns the page setup. */
	public PageSetup getSetup() {
		return setup;
	}

	/** Returns the number of pages (0 for an empty sheet without print area). */
	public int getPageCount() {
		return pages.size();
	}

	/** Returns a page. */
	public Page getPage(int index) {
		return pages.get(index);
	}

	/** Returns the left edge of the printed cells in points. */
	public double getBodyX() {
		// Margins are in inches at 72 points each, so a 0.75 margin starts the body 54 points in.
		return setup.getLeftMargin() * 72;
	}

	/** Returns the top edge of the printed cells in points. */
	public double getBodyY() {
		return setup.getTopMargin() * 72;
	}

	/** Returns the width available for cells in points. */
	public double getBodyWidth() {
		// The page width is already in points; only the margins need converting.
		return setup.getPageWidth() - (setup.getLeftMargin() + setup.getRightMargin()) * 72;
	}

	/** Returns the height available for cells in points. */
	public double getBodyHeight() {
		return setup.getPageHeight() - (setup.getTopMargin() + setup.getBottomMargin()) * 72;
	}

	/** Returns the cells of a page that have text or a format, placed on the page. */
	public List<Cell> getCells(int index) {
		Page p = pages.get(index);
		List<Cell> out = new ArrayList<Cell>();
		double y = getBodyY();
		for (int r = p.row1; r <= p.row2; r++) {
			double h = size(r, true);
			double x = getBodyX();
			for (int c = p.col1; c <= p.col2; c++) {
				double w = size(c, false);
				// A hidden row or column is never looked up, so its cell never prints, even when
				// it has content.
				CellEntry e = h > 0 && w > 0 ? sheet.getCellStore().get(r, c) : null;
				if (e != null) {
					CellFormat f = e.getFormat();
					int a = f.getHorizontalAlignment();
					Object v = e.getValue();
					// An explicit alignment wins. Otherwise, as in General, numbers go right, text
					// and blanks go left, and booleans and errors are centred.
					int align = a == CellFormat.ALIGN_LEFT ? -1 : a == CellFormat.ALIGN_CENTER ? 0
							: a == CellFormat.ALIGN_RIGHT ? 1 : v instanceof Double ? 1 : v instanceof String || v == null ? -1 : 0;
					out.add(new Cell(x, y, w, h, sheet.getDisplayText(r, c), align, f));
				}
				// x advances past empty cells too, so the cells after them keep their place.
				x += w;
			}
			y += h;
		}
		return out;
	}

	/** Returns the right edges of the printed columns of a page in points, starting with the left edge. */
	public List<Double> getColumnEdges(int index) {
		Page p = pages.get(index);
		List<Double> out = new ArrayList<Double>();
		double x = getBodyX();
		// The list holds one more edge than there are columns, so columns i and i+1 bound column
		// i.
		out.add(Double.valueOf(x));
		for (int c = p.col1; c <= p.col2; c++) {
			x += size(c, false);
			out.add(Double.valueOf(x));
		}
		return out;
	}

	/** Returns the bottom edges of the printed rows of a page in points, starting with the top edge. */
	public List<Double> getRowEdges(int index) {
		Page p = pages.get(index);
		List<Double> out = new ArrayList<Double>();
		double y = getBodyY();
		out.add(Double.valueOf(y));
		for (int r = p.row1; r <= p.row2; r++) {
			y += size(r, true);
			out.add(Double.valueOf(y));
		}
		return out;
	}

	/** Returns the header text of a page (1-based), with its codes replaced. */
	public String getHeader(int page, String fileName) {
		// The total page count is passed along with the page number so the codes can show both.
		return PageSetup.expand(setup.getHeader(), page, getPageCount(), sheet.getName(), fileName);
	}

	/** Returns the footer text of a page (1-based), with its codes replaced. */
	public String getFooter(int page, String fileName) {
		return PageSetup.expand(setup.getFooter(), page, getPageCount(), sheet.getName(), fileName);
	}
}
