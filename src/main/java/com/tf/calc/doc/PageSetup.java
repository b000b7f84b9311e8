package com.tf.calc.doc;

import com.tf.cvcalc.doc.CellRange;

/**
 * The print settings of a sheet: orientation, paper, margins, scale, header, footer and print area.
 */
public class PageSetup implements Cloneable {

	/** Page width of A4 paper in points. */
	public static final float A4_WIDTH = 595f;
	/** Page height of A4 paper in points. */
	public static final float A4_HEIGHT = 842f;

	private boolean landscape;
	/**
	 * Margins are in inches.
	 */
	private double topMargin = 0.75;
	private double bottomMargin = 0.75;
	private double leftMargin = 0.7;
	private double rightMargin = 0.7;
	private double headerMargin = 0.3;
	private double footerMargin = 0.3;
	private int scale = 100;
	private String header = "";
	private String footer = "";
	private CellRange printArea;
	private boolean gridLines;

	/** Tells whether pages are printed across (landscape). */
	public boolean isLandscape() {
		return landscape;
	}

	/** Sets landscape (true) or portrait (false) orientation. */
	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	/** Returns the top margin in inches. */
	public double getTopMargin() {
		return topMargin;
	}

	/** Sets the top margin in inches. */
	public void setTopMargin(double inches) {
		topMargin = inches;
	}

	/** Returns the bottom margin in inches. */
	public double getBottomMargin() {
		return bottomMargin;
	}

	/** Sets the bottom margin in inches. */
	public void setBottomMargin(double inches) {
		bottomMargin = inches;
	}

	/** Returns the left margin in inches. */
	public double getLeftMargin() {
		return leftMargin;
	}

	/** Sets the left margin in inches. */
	public void setLeftMargin(double inches) {
		leftMargin = inches;
	}

	/** Returns the right margin in inches. */
	public double getRightMargin() {
		return rightMargin;
	}

	/** Sets the right margin in inches. */
	public void setRightMargin(double inches) {
		rightMargin = inches;
	}

	/** Returns the distance of the header from the top edge in inches. */
	public double getHeaderMargin() {
		return headerMargin;
	}

	/** Sets the distance of the header from the top edge in inches. */
	public void setHeaderMargin(double inches) {
		headerMargin = inches;
	}

	/** Returns the distance of the footer from the bottom edge in inches. */
	public double getFooterMargin() {
		return footerMargin;
	}

	/** Sets the distance of the footer from the bottom edge in inches. */
	public void setFooterMargin(double inches) {
		footerMargin = inches;
	}

	/** Returns the print scale in percent. */
	public int getScale() {
		return scale;
	}

	/** Sets the print scale in percent (10 to 400). */
	public void setScale(int percent) {
		// Clamps to 10..400; e.g. 5 becomes 10 and 500 becomes 400.
		scale = Math.max(10, Math.min(400, percent));
	}

	/** Returns the header text printed centred at the top of each page ("" for none). */
	public String getHeader() {
		return header;
	}

	/** Sets the header text. */
	public void setHeader(String text) {
		// Null is stored as "", so getHeader never returns null.
		header = text == null ? "" : text;
	}

	/** Returns the footer text printed centred at the bottom of each page ("" for none). */
	public String getFooter() {
		return footer;
	}

	/** Sets the footer text. */
	public void setFooter(String text) {
		footer = text == null ? "" : text;
	}

	/** Returns the print area, or null when the whole used range prints. */
	public CellRange getPrintArea() {
		return printArea;
	}

	/** Sets the print area, null to clear it. */
	public void setPrintArea(CellRange area) {
		// Copied, so later changes to the caller's range do not move the print area.
		printArea = area == null ? null : (CellRange) area.clone();
	}

	/** Tells whether the grid lines are printed. */
	public boolean isGridLines() {
		return gridLines;
	}

	/** Sets whether the grid lines are printed. */
	public void setGridLines(boolean b) {
		gridLines = b;
	}

	/** Returns the page width in points for the orientation. */
	public float getPageWidth() {
		// Landscape swaps the A4 sides: width 842, height 595.
		return landscape ? A4_HEIGHT : A4_WIDTH;
	}

	/** Returns the page height in points for the orientation. */
	public float getPageHeight() {
		return landscape ? A4_WIDTH : A4_HEIGHT;
	}

	/**
	 * Replaces the header and footer codes (&amp;P page, &amp;N pages, &amp;A sheet, &amp;F file, &amp;D date,
	 * &amp;T time, &amp;&amp; ampersand) of a header or footer text by their values for one page.
	 */
	public static String expand(String text, int page, int pages, String sheetName, String fileName) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A lone '&' at the end of the text is kept as it is.
			if (c != '&' || i + 1 == text.length()) {
				sb.append(c);
				continue;
			}
			// The ++i consumes the code character. Codes are case-insensitive, so "&p" works like
			// "&P".
			char code = Character.toUpperCase(text.charAt(++i));
			if (code == 'P') {
				sb.append(page);
			} else if (code == 'N') {
				sb.append(pages);
			} else if (code == 'A') {
				sb.append(sheetName);
			} else if (code == 'F') {
				sb.append(fileName);
			} else if (code == 'D') {
				// Date and time are taken at the call, in the default locale's short format.
				sb.append(java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(new java.util.Date()));
			} else if (code == 'T') {
				sb.append(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(new java.util.Date()));
			} else if (code == '&') {
				sb.append('&');
			} else {
				// Unknown codes are kept verbatim in their original case, e.g. "&x" stays "&x".
				sb.append('&').append(text.charAt(i));
			}
		}
		return sb.toString();
	}

	/** Returns a deep copy. */
	public Object clone() {
		try {
			PageSetup p = (PageSetup) super.clone();
			// super.clone is shallow, so the print area is copied to keep clones from sharing it.
			// The strings are immutable and may be shared.
			p.printArea = printArea == null ? null : (CellRange) printArea.clone();
			return p;
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since the class implements Cloneable.
			throw new InternalError(e.toString());
		}
	}
}
