package com.tf.calc.doc;

import com.tf.cvcalc.doc.util.CellFormatChanger;
import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tf.calc.doc.formula.Adjustment;
import com.tf.calc.doc.formula.ErrorValue;
import com.tf.calc.doc.formula.Formula;
import com.tf.calc.doc.formula.Functions;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellRef;
import com.tf.cvcalc.doc.MergeManager;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.SheetProtection;

/**
 * A worksheet: cells, formats, row and column sizes, merges, outline, protection and the live selection.
 */
public class CalcSheet implements Sheet, SheetDocument, com.tf.cvcalc.doc.CVSheet, com.tf.cvcalc.doc.CalcSheet, CalcDocument, com.tf.drawing.DrawingDocument, com.tf.cvcalc.doc.TableBook {

	/** The number of rows. */
	public static final int MAX_ROWS = 65536;
	/** The number of columns. */
	public static final int MAX_COLUMNS = 256;

	/**
	 * Accepts forms like "12", "12.", ".5", "+3.5E-2"; grouping commas and a "$" or "%" are
	 * stripped before this is tried.
	 */
	private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
	/**
	 * Commas only at every third digit, as in "1,234,567.8"; "12,34" does not match, so its comma
	 * stays and the input ends as text.
	 */
	private static final Pattern GROUPED = Pattern.compile("[-+]?\\d{1,3}(,\\d{3})+(\\.\\d*)?");
	/**
	 * Year first, with "-" or "/"; used with lookingAt, so a time may follow the date.
	 */
	private static final Pattern DATE_ISO = Pattern.compile("(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})");
	/**
	 * Month, day, then a four-digit year; also used with lookingAt.
	 */
	private static final Pattern DATE_US = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})");
	/**
	 * Seconds and an AM/PM suffix are both optional; matched against the whole remainder.
	 */
	private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})(:(\\d{2}))?\\s*([AaPp][Mm])?");

	private CalcBook book;
	private String name;
	private final CellStore cells = new CellStore(this);
	private final CalcColumnInfo columnInfo = new CalcColumnInfo();
	private final Selection selection = new Selection();
	private final MergeManager merges = new MergeManager(this);
	private final CalcOutline outline = new CalcOutline(this);
	private final SheetProtection protection = new SheetProtection(this);
	private boolean hidden;

	/** The scale the sheet is shown at. */
	private double zoom = 1;

	/** Whether the hidden sheet can be shown again only by a program. */
	private boolean veryHidden;
	private Color tabColor;
	private int rowLimit;
	private PageSetup pageSetup = new PageSetup();
	private AutoFilter autoFilter;
	private final com.tf.cvcalc.doc.SheetUndoManager undoManager = new com.tf.cvcalc.doc.SheetUndoManager(this);
	private int filterType;
	private final com.tf.cvcalc.doc.CommentManager comments = new com.tf.cvcalc.doc.CommentManager(this);
	private final com.tf.cvcalc.doc.HyperlinkTable hyperlinks = new com.tf.cvcalc.doc.HyperlinkTable(this);
	private final com.tf.drawing.ShapeCollection shapes = new com.tf.drawing.ShapeCollection();
	private byte messageType;
	private byte messageCode;

	/**
	 * Creates an empty sheet of a book (CalcBook.insertSheet adds it to the book).
	 */
	public CalcSheet(CalcBook book, String name) {
		this.book = book;
		this.name = name;
		// The selection is bound to the sheet before the active cell is placed at A1.
		selection.setSheet(this);
		selection.setActiveCell(0, 0);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		book.changed();
	}

	public CalcBook getBook() {
		return book;
	}

	/** Returns the cell store. */
	public CellStore getCellStore() {
		return cells;
	}

	public CellEntry getCell(int row, int col) {
		CellEntry e = cells.get(row, col);
		// An empty cell yields a new entry that this method does not put into the store.
		return e != null ? e : new CellEntry(this, row, col);
	}

	public CellEntry findCell(int row, int col) {
		return cells.get(row, col);
	}

	public Object getValue(int row, int col) {
		CellEntry e = cells.get(row, col);
		return e == null ? null : e.getValue();
	}

	public String getEditText(int row, int col) {
		CellEntry e = cells.get(row, col);
		return e == null ? "" : e.getEditText();
	}

	public String getDisplayText(int row, int col) {
		CellEntry e = cells.get(row, col);
		return e == null ? "" : e.getDisplayText();
	}

	/** Returns a cell's formula text ("=A1+1"), or null when it holds no formula. */
	public String getFormulaText(int row, int col) {
		CellEntry e = cells.get(row, col);
		return e == null || e.getFormula() == null ? null : e.getFormula().toText(this);
	}

	/**
	 * Parses user input into a cell: "" clears contents; "=..." is a formula (FormulaException when malformed,
	 * the cell unchanged); "'..." is text; numbers, percents, currency, dates and times may set a number format
	 * when the cell's is General; TRUE/FALSE and error texts; else text.
	 */
	public void setCellInput(int row, int col, String text) {
		// Empty input only drops the contents of a stored cell; an absent cell stays absent, and
		// the book still records a change.
		if (text == null || text.length() == 0) {
			CellEntry e = cells.get(row, col);
			if (e != null) {
				e.setContent(null, null);
				cells.prune(e);
			}
			book.changed();
			return;
		}
		// A lone "=" is not a formula; it falls through to the constant parsing below.
		if (text.startsWith("=") && text.length() > 1) {
			// Parsed before getOrCreate, so a malformed formula throws before any cell is created
			// or changed.
			Formula f = Formula.parse(text, this);
			CellEntry e = cells.getOrCreate(row, col);
			e.setContent(null, f);
			String fn = f.getTopFunction();
			// Only a General cell gets the date format, so a format the user chose is kept.
			if (isGeneral(e) && ("TODAY".equals(fn) || "DATE".equals(fn) || "NOW".equals(fn))) {
				setPattern(e, "NOW".equals(fn) ? "yyyy-mm-dd h:mm" : "yyyy-mm-dd");
			}
			book.changed();
			return;
		}
		CellEntry e = cells.getOrCreate(row, col);
		if (text.startsWith("'")) {
			// The apostrophe forces text and is not stored: "'123" keeps the text "123".
			e.setContent(text.substring(1), null);
		} else {
			Object[] p = parseInput(text);
			e.setContent(p[0], null);
			// The format found by parseInput is applied only to a General cell.
			if (p[1] != null && isGeneral(e)) {
				setPattern(e, (String) p[1]);
			}
		}
		book.changed();
	}

	private static boolean isGeneral(CellEntry e) {
		// A cell without a stored format counts as General.
		return e.getStoredFormat() == null || e.getStoredFormat().getNumberFormat().equals("General");
	}

	private static void setPattern(CellEntry e, String pattern) {
		CellFormat f = e.getFormat();
		f.setNumberFormat(pattern);
		e.setFormat(f);
	}

	/** Sets a cell's constant value (null, Double, String, Boolean or ErrorValue), replacing any formula. */
	public void setCellValue(int row, int col, Object value) {
		CellEntry e = cells.getOrCreate(row, col);
		e.setContent(value, null);
		cells.prune(e);
		book.changed();
	}

	/**
	 * Sets a number and the number format of a format-table entry; entry 0 keeps the cell's format and gives a
	 * General cell the date format, or the time format for a time of day below 1 (the insert date/time commands).
	 */
	public void setValue(int row, int col, double value, short formatIndex) {
		CellEntry e = cells.getOrCreate(row, col);
		e.setContent(Double.valueOf(value), null);
		Object f = book.getFormatTable().get(formatIndex);
		// Index 0 means no table format. A value below 1 is only a time of day: 0.5 (noon) gets
		// "h:mm:ss", 45000 gets "yyyy-mm-dd".
		if (formatIndex == 0) {
			if (isGeneral(e)) {
				setPattern(e, value < 1 ? "h:mm:ss" : "yyyy-mm-dd");
			}
		} else if (f instanceof CellFormat) {
			// Copied, so the cell does not share the table's format object.
			e.setFormat(((CellFormat) f).copy());
		}
		book.changed();
	}

	/** Same as setValue. */
	public void setCellValue(int row, int col, double value, short formatIndex) {
		setValue(row, col, value, formatIndex);
	}

	/** Returns the constant a text stands for: Double, Boolean, ErrorValue, or the text itself. */
	public static Object parseConstant(String text) {
		return parseInput(text)[0];
	}

	/** Returns {value, number format or null} for user input that is not a formula. */
	static Object[] parseInput(String text) {
		// Matching uses the trimmed text, but input that parses as nothing is returned untrimmed.
		String t = text.trim();
		if (t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("FALSE")) {
			return new Object[] { Boolean.valueOf(t.equalsIgnoreCase("TRUE")), null };
		}
		ErrorValue err = ErrorValue.parse(t);
		// The error text must span the whole input; otherwise the input goes on to the number,
		// date and time checks.
		if (err != null && err.getText().length() == t.length()) {
			return new Object[] { err, null };
		}
		boolean currency = false;
		boolean negative = false;
		String n = t;
		// "-$12.50" gives -12.5; "$-5" leaves "-5" for NUMBER's own sign.
		if (n.startsWith("-$")) {
			negative = true;
			currency = true;
			n = n.substring(2);
		} else if (n.startsWith("$")) {
			currency = true;
			n = n.substring(1);
		}
		// A "%" is taken only without a currency sign, so "$5%" parses as nothing and stays text.
		boolean percent = !currency && n.endsWith("%");
		if (percent) {
			n = n.substring(0, n.length() - 1).trim();
		}
		boolean grouped = GROUPED.matcher(n).matches();
		if (grouped) {
			// Commas are removed only when the grouping is well formed: "1,234" gives 1234 with
			// "#,##0".
			n = n.replace(",", "");
		}
		if (NUMBER.matcher(n).matches()) {
			double d = Double.parseDouble(n) * (negative ? -1 : 1);
			// A trailing point counts as no decimals: "12." gives "0%" for a percent, "12.5" gives
			// "0.00%".
			boolean decimals = n.indexOf('.') >= 0 && !n.endsWith(".");
			String fmt = null;
			if (percent) {
				// "15%" gives 0.15 with "0%"; "12.5%" gives 0.125 with "0.00%".
				d /= 100;
				fmt = decimals ? "0.00%" : "0%";
			} else if (currency) {
				fmt = decimals ? "$#,##0.00" : "$#,##0";
			} else if (grouped) {
				fmt = decimals ? "#,##0.00" : "#,##0";
			}
			return new Object[] { Double.valueOf(d), fmt };
		}
		// Date patterns are tried on the trimmed text; whatever follows the date is kept for the
		// time check.
		Matcher m = DATE_ISO.matcher(t);
		Matcher u = DATE_US.matcher(t);
		String datePart = null;
		double date = -1;
		if (m.lookingAt()) {
			date = validDate(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
			datePart = "yyyy-mm-dd";
			t = t.substring(m.end()).trim();
		} else if (u.lookingAt()) {
			// The US groups are put in year, month, day order before validation.
			date = validDate(Integer.parseInt(u.group(3)), Integer.parseInt(u.group(1)), Integer.parseInt(u.group(2)));
			datePart = "m/d/yyyy";
			t = t.substring(u.end()).trim();
		}
		// A date-shaped start that is no real date, such as month 13, makes the whole input text.
		if (datePart != null && date < 0) {
			return new Object[] { text, null };
		}
		Matcher tm = TIME.matcher(t);
		// A time may stand alone or follow a date; a date followed by anything else ends as text.
		if (t.length() > 0 && tm.matches()) {
			int h = Integer.parseInt(tm.group(1));
			int min = Integer.parseInt(tm.group(2));
			int s = tm.group(4) == null ? 0 : Integer.parseInt(tm.group(4));
			String ap = tm.group(5);
			if (ap != null) {
				// Converts to 24-hour time: 12 AM gives 0, 12 PM gives 12, 7 PM gives 19.
				h = h % 12 + (ap.equalsIgnoreCase("PM") ? 12 : 0);
			}
			// Out-of-range parts such as "25:00" or "10:75" leave the input as text.
			if (h < 24 && min < 60 && s < 60) {
				String tf = (tm.group(4) == null ? "h:mm" : "h:mm:ss") + (ap == null ? "" : " AM/PM");
				// The time is a fraction of a day, added to the date serial. Without a date, max
				// adds 0: "18:00" gives 64800 / 86400 = 0.75.
				double v = (h * 3600 + min * 60 + s) / 86400.0 + Math.max(0, date);
				// With a date, the format joins both parts, as in "yyyy-mm-dd h:mm".
				return new Object[] { Double.valueOf(v), datePart == null ? tf : datePart + " " + tf };
			}
		} else if (t.length() == 0 && datePart != null) {
			return new Object[] { Double.valueOf(date), datePart };
		}
		return new Object[] { text, null };
	}

	/**
	 * Returns the date's serial, or -1 for a month, day or year out of range; years before 1900
	 * are refused.
	 */
	private static double validDate(int y, int m, int d) {
		if (m < 1 || m > 12 || d < 1 || d > 31 || y < 1900 || y > 9999) {
			return -1;
		}
		double serial = Functions.date(y, m, d);
		// The serial must equal day 1's serial plus d - 1, and d must fit the month's length, so
		// day 31 of a 30-day month gives -1.
		return Functions.date(y, m, 1) + d - 1 == serial && d <= java.time.YearMonth.of(y, m).lengthOfMonth() ? serial
				: -1;
	}

	public CellFormat getCellFormat(int row, int col) {
		CellEntry e = cells.get(row, col);
		return e == null ? new CellFormat() : e.getFormat();
	}

	public void setCellFormat(int row, int col, CellFormat format) {
		CellEntry e = cells.getOrCreate(row, col);
		// A format equal to the default is stored as null, so such a cell keeps no format of its
		// own; any other format is copied.
		e.setFormat(format == null || format.equals(new CellFormat()) ? null : format.copy());
		cells.prune(e);
		book.changed();
	}

	/** Sets the format of every cell of an area (one change for the whole area). */
	public void setRangeFormat(CellRef range, CellFormat format) {
		// The bracket turns the per-cell changed() calls into one change; finally keeps it
		// balanced if a cell throws.
		book.beginUpdate();
		try {
			for (int r = range.getStartRow(); r <= range.getEndRow(); r++) {
				for (int c = range.getStartColumn(); c <= range.getEndColumn(); c++) {
					setCellFormat(r, c, format);
				}
			}
		} finally {
			book.endUpdate();
		}
	}

	/** Returns the selected shapes. */
	public com.tf.drawing.ShapeCollection getSelectedShapes() {
		return getShapeList().getSelection();
	}

	/** Sets bold on the selected cells. */
	public void setBold(boolean b) {
		CellFormatChanger c = new CellFormatChanger(this);
		c.setBold(b);
		c.apply();
	}

	/** Sets italic on the selected cells. */
	public void setItalic(boolean b) {
		CellFormatChanger c = new CellFormatChanger(this);
		c.setItalic(b);
		c.apply();
	}

	/** Sets the underline kind (0 none, 1 single, 2 double) of the selected cells. */
	public void setUnderline(byte kind) {
		CellFormatChanger c = new CellFormatChanger(this);
		c.setUnderline(kind);
		c.apply();
	}

	/** Sets strike-out on the selected cells. */
	public void setStrikeout(boolean b) {
		CellFormatChanger c = new CellFormatChanger(this);
		c.setStrikeout(b);
		c.apply();
	}

	/** Sets the font name of the selected cells. */
	public void setFontName(String name) {
		CellFormatChanger c = new CellFormatChanger(this);
		c.setFontName(name);
		c.apply();
	}

	/** Sets the font size (points) of the selected cells. */
	public void setFontSize(short size) {
		CellFormatChanger c = new CellFormatChanger(this);
		c.setFontSize(size);
		c.apply();
	}

	/** Sets the font colour of the selected cells from a palette index (0 automatic). */
	public void setFontColor(byte index) {
		CellFormatChanger c = new CellFormatChanger(this);
		c.setFontColor(CellFormatChanger.paletteColor(index));
		c.apply();
	}

	/** Sets the fill colour of the selected cells from a palette index (0 none). */
	public void setFillColor(byte index) {
		CellFormatChanger c = new CellFormatChanger(this);
		c.setFillColor(CellFormatChanger.paletteColor(index));
		c.apply();
	}

	/** Sets the horizontal alignment of the selected cells from an alignment code (left 1 << 23, centre 2 << 23, right 3 << 23, 0 general). */
	public void setAlignment(int code) {
		CellFormatChanger c = new CellFormatChanger(this);
		c.setHorizontalAlignment(CellFormatChanger.toHorizontal(code));
		c.apply();
	}

	/** Same as {@link #setAlignment(int)}. */
	public void setHorizontalAlignment(int code) {
		CellFormatChanger c = new CellFormatChanger(this);
		c.setHorizontalAlignment(CellFormatChanger.toHorizontal(code));
		c.apply();
	}

	/** Indents the selected cells one level more. */
	public void increaseIndent() {
		CellFormatChanger c = new CellFormatChanger(this);
		c.stepIndent(1);
		c.apply();
	}

	/** Indents the selected cells one level less. */
	public void decreaseIndent() {
		CellFormatChanger c = new CellFormatChanger(this);
		c.stepIndent(-1);
		c.apply();
	}

	/** Raises the font size of the selected cells to the next standard size. */
	public void increaseFontSize() {
		CellFormatChanger c = new CellFormatChanger(this);
		c.stepFontSize(1);
		c.apply();
	}

	/** Lowers the font size of the selected cells to the next smaller standard size. */
	public void decreaseFontSize() {
		CellFormatChanger c = new CellFormatChanger(this);
		c.stepFontSize(-1);
		c.apply();
	}

	/** Gives the selected cells the default format back. */
	public void clearFormats() {
		CellFormatChanger c = new CellFormatChanger(this);
		c.setClear();
		c.apply();
	}

	/** Returns the selection, which tells whether whole rows or columns are selected. */
	public Selection getSelectionState() {
		return getSelection();
	}

	/** Returns the font of a format. */
	public FontFormat getFont(CellFormat format) {
		return format.getFont();
	}

	/** Clears the contents and/or formats of an area. */
	public void clear(CellRef range, boolean contents, boolean formats) {
		// Only stored entries are visited; contents and formats are cleared independently.
		List<CellEntry> es = cells.getEntries(range);
		for (int i = 0; i < es.size(); i++) {
			CellEntry e = es.get(i);
			if (contents) {
				e.setContent(null, null);
			}
			if (formats) {
				e.setFormat(null);
			}
			cells.prune(e);
		}
		book.changed();
	}

	/** Clears the contents (not the formats) of every selected range. */
	public void clearContents() {
		book.beginUpdate();
		try {
			// All ranges are cleared inside one update bracket.
			for (int i = 0; i < selection.getRangeCount(); i++) {
				clear(selection.getRange(i), true, false);
			}
		} finally {
			book.endUpdate();
		}
	}

	/** Clears contents, formats and comments of every selected range. */
	public void clearAll() {
		book.beginUpdate();
		try {
			for (int i = 0; i < selection.getRangeCount(); i++) {
				clear(selection.getRange(i), true, true);
				// Comments go range by range, together with the cell clearing.
				comments.setComment(selection.getRange(i), null, shapes);
			}
		} finally {
			book.endUpdate();
		}
	}

	/**
	 * Copies a cell (contents and format) from a sheet to a cell of this one; relative references of a formula
	 * move by the offset, as in copy and paste or fill.
	 */
	public void copyCell(CalcSheet src, int srcRow, int srcCol, int row, int col) {
		CellEntry s = src.findCell(srcRow, srcCol);
		CellEntry e = cells.getOrCreate(row, col);
		// A missing source cell clears the target's contents and format.
		if (s == null) {
			e.setContent(null, null);
			e.setFormat(null);
		} else {
			Formula f = s.getFormula();
			// Relative references move by the offset: "=A1" copied from B1 to B3 becomes "=A3".
			e.setContent(s.getValue(), f == null ? null : f.translate(row - srcRow, col - srcCol));
			e.setFormat(s.getStoredFormat());
		}
		cells.prune(e);
		book.changed();
	}

	/** Returns the used area (every stored cell), or null for an empty sheet. */
	public CellRange getUsedRange() {
		return cells.getUsedRange();
	}

	public CalcColumnInfo getColumnInfo() {
		return columnInfo;
	}

	/** Returns a row's height in pixels. */
	public int getRowHeight(int row) {
		return columnInfo.getRowHeight(row);
	}

	/** Returns a column's width in pixels. */
	public int getColumnWidth(int col) {
		return columnInfo.getColumnWidth(col);
	}

	public Selection getSelection() {
		return selection;
	}

	public Selection getCellSelection() {
		return selection;
	}

	/** Returns the active range of the selection. */
	public CellRange getSelectedRange() {
		return selection.getActiveRange();
	}

	public MergeManager getMergeManager() {
		return merges;
	}

	/** Returns the selection. */
	public Selection getSelectedRanges() {
		return selection;
	}

	/** Same as getMergeManager. */
	public MergeManager getMergedCells() {
		return merges;
	}

	/** Returns the cell store, as the table of the array formulas. */
	public CellStore getArrayTable() {
		return cells;
	}

	/** Returns the cell store. */
	public CellStore getCellContainer() {
		return cells;
	}

	/** Returns the outline. */
	public CalcOutline getOutline() {
		return outline;
	}

	public SheetProtection getProtection() {
		return protection;
	}

	public boolean isProtected() {
		return protection.isProtected();
	}

	/**
	 * Returns the sheet's state as the xls format keeps it: 0 shown, 1 hidden, 2 hidden so that only a program
	 * can show it again (such a sheet takes no key input).
	 */
	public int getState() {
		// The very-hidden flag counts only while the sheet is hidden.
		return hidden ? (veryHidden ? 2 : 1) : 0;
	}

	/** Sets the sheet's state: 0 shown, 1 hidden, 2 hidden so that only a program can show it again. */
	public void setState(int state) {
		// Unlike setHidden, this does not mark the book changed.
		hidden = state != 0;
		veryHidden = state == 2;
	}

	/** Returns the first column shown in the sheet's window. */
	public int getLeftCol() {
		return leftColumn;
	}

	/** Returns the scale the sheet is shown at (1 = 100 %). */
	public double getZoom() {
		return zoom;
	}

	/** Sets the scale the sheet is shown at (1 = 100 %). */
	public void setZoom(double zoom) {
		this.zoom = zoom;
	}

	/** Tells whether the sheet's book may not be changed. */
	public boolean isReadOnly() {
		return book.isReadOnly();
	}

	/** Tells whether the sheet is hidden. */
	public boolean isHidden() {
		return hidden;
	}

	/** Hides or shows the sheet. */
	public void setHidden(boolean b) {
		hidden = b;
		book.changed();
	}

	/** Returns the tab colour, or null. */
	public Color getTabColor() {
		return tabColor;
	}

	/** Sets the tab colour (null for none). */
	public void setTabColor(Color c) {
		tabColor = c;
		book.changed();
	}

	/**
	 * Makes the references of the book's formulas and names to an area of this sheet follow the area's move by
	 * an offset (cut and paste moves cells; the caller moves the cells themselves).
	 */
	public void moveReferences(CellRange area, int rowOffset, int colOffset) {
		// Only references move here; the cells themselves are moved by the caller.
		book.adjustFormulas(new Adjustment(this, area, rowOffset, colOffset));
		book.changed();
	}

	/** Inserts empty rows before a row; formulas everywhere follow the moved cells. */
	public void insertRows(int row, int count) {
		// The adjustment spans every column; a positive count inserts, and the negated count in
		// deleteRows deletes.
		edit(new Adjustment(this, true, row, count, 0, MAX_COLUMNS - 1), true);
	}

	/** Deletes rows; references into them become #REF!. */
	public void deleteRows(int row, int count) {
		edit(new Adjustment(this, true, row, -count, 0, MAX_COLUMNS - 1), true);
	}

	/** Inserts empty columns before a column. */
	public void insertColumns(int col, int count) {
		edit(new Adjustment(this, false, col, count, 0, MAX_ROWS - 1), true);
	}

	/** Deletes columns; references into them become #REF!. */
	public void deleteColumns(int col, int count) {
		edit(new Adjustment(this, false, col, -count, 0, MAX_ROWS - 1), true);
	}

	/** Inserts empty cells in an area, shifting the cells below down (shiftDown) or those right of it right. */
	public void insertCells(CellRange r, boolean shiftDown) {
		// Row sizes and the outline shift only when the area covers whole rows (or whole columns).
		if (shiftDown) {
			edit(new Adjustment(this, true, r.getStartRow(), r.getRowCount(), r.getStartColumn(), r.getEndColumn()),
					r.isRowRange());
		} else {
			edit(new Adjustment(this, false, r.getStartColumn(), r.getColumnCount(), r.getStartRow(), r.getEndRow()),
					r.isColumnRange());
		}
	}

	/** Deletes the cells of an area, shifting the cells below up (shiftUp) or those right of it left. */
	public void deleteCells(CellRange r, boolean shiftUp) {
		if (shiftUp) {
			edit(new Adjustment(this, true, r.getStartRow(), -r.getRowCount(), r.getStartColumn(), r.getEndColumn()),
					r.isRowRange());
		} else {
			edit(new Adjustment(this, false, r.getStartColumn(), -r.getColumnCount(), r.getStartRow(), r.getEndRow()),
					r.isColumnRange());
		}
	}

	private void edit(Adjustment a, boolean whole) {
		// Cells move first, then the book's formulas, merges, comments and hyperlinks follow;
		// book.changed runs once at the end.
		cells.move(a);
		book.adjustFormulas(a);
		merges.adjust(a);
		comments.adjust(a);
		hyperlinks.adjust(a);
		if (whole) {
			if (a.isRows()) {
				columnInfo.shiftRows(a.getAt(), a.getCount());
			} else {
				columnInfo.shiftColumns(a.getAt(), a.getCount());
			}
			outline.shift(a.isRows(), a.getAt(), a.getCount());
		}
		book.changed();
	}

	/** Returns a snapshot of this sheet's state. */
	Object saveState() {
		// The index order is shared with restoreState; a new field must take the same index in
		// both.
		return new Object[] { name, cells.copyCells(), columnInfo.clone(), selection.clone(), merges.copy(),
				outline.copy(), protectionCopy(), Boolean.valueOf(hidden), tabColor, pageSetup.clone(),
				autoFilter == null ? null : autoFilter.copy(), comments.copyComments(), hyperlinks.copyLinks(),
				shapes.copy() };
	}

	private SheetProtection protectionCopy() {
		// A separate object, so later protection changes do not alter the snapshot.
		SheetProtection p = new SheetProtection(this);
		p.set(protection);
		return p;
	}

	/** Puts back a snapshot taken by saveState. */
	@SuppressWarnings("unchecked")
	void restoreState(Object state) {
		Object[] s = (Object[]) state;
		name = (String) s[0];
		cells.setCells((HashMap<Integer, CellEntry>) s[1]);
		columnInfo.set((CalcColumnInfo) s[2]);
		selection.set((Selection) s[3]);
		merges.set((MergeManager) s[4]);
		outline.set((CalcOutline) s[5]);
		protection.set((SheetProtection) s[6]);
		hidden = ((Boolean) s[7]).booleanValue();
		tabColor = (Color) s[8];
		// Copied again on restore, so the same snapshot can be put back more than once.
		pageSetup = (PageSetup) ((PageSetup) s[9]).clone();
		autoFilter = s[10] == null ? null : ((AutoFilter) s[10]).copy();
		comments.setComments((java.util.List<com.tf.cvcalc.doc.CommentInfo>) s[11]);
		hyperlinks.setLinks((java.util.List<com.tf.cvcalc.doc.Hyperlink>) s[12]);
		shapes.set((com.tf.drawing.ShapeCollection) s[13]);
	}

	/** Returns the outline as a save reads it. */
	public OutlineManager getOutlineManager() {
		return outline;
	}

	/** Returns the outline's gutters as a save stores them. */
	public com.tf.cvcalc.doc.OutlineGuts getOutlineGuts() {
		return outline;
	}

	/** Returns the sheet's page setup (orientation, margins, header, footer, print area); changes go through setPageSetup. */
	public PageSetup getPageSetup() {
		return pageSetup;
	}

	/** Returns the type of file the sheet was read from or last saved to: 2 for .xls, 0 otherwise. */
	public int getFilterType() {
		return filterType;
	}

	/** Sets the type of file the sheet was read from or saved to. */
	public void setFilterType(int type) {
		filterType = type;
	}

	/** Replaces the sheet's page setup, marks the book modified and notifies. */
	public void setPageSetup(PageSetup setup) {
		pageSetup = setup;
		book.changed();
	}

	// ---- rows, columns and outline as the row, column and outline commands reach them

	/** Returns the row and column settings (as a column set). */
	public CalcColumnInfo getColumns() {
		return columnInfo;
	}

	/** Returns the row and column settings (as hidden attributes). */
	public CalcColumnInfo getHiddenAttributes() {
		return columnInfo;
	}

	/** Returns the row and column settings (as the outline's visibility). */
	public CalcColumnInfo getVisibility() {
		return columnInfo;
	}

	/** Returns the row and column settings (as the column model). */
	public CalcColumnInfo getColumnModel() {
		return columnInfo;
	}

	/** Returns the row and column settings (as the standard width). */
	public CalcColumnInfo getStandardWidthInfo() {
		return columnInfo;
	}

	/** Returns the height of rows without a height of their own. */
	public int getDefaultRowHeight() {
		return columnInfo.getDefaultRowHeight();
	}

	/** Returns the first row with a height of its own (MAX_ROWS when none has). */
	public int getFirstDefinedRow() {
		return columnInfo.getFirstDefinedRow();
	}

	/** Returns the last row with a height of its own (-1 when none has). */
	public int getLastDefinedRow() {
		return columnInfo.getLastDefinedRow();
	}

	/** Hides or shows the rows of a selection's ranges, and records the change. */
	public void setRowsHidden(com.tf.cvcalc.doc.RangeSelection sel, boolean b) {
		for (int i = 0; i < sel.getRangeCount(); i++) {
			CellRange r = sel.getRange(i);
			for (int row = r.getStartRow(); row <= r.getEndRow(); row++) {
				columnInfo.setRowHidden(row, b);
			}
		}
		book.changed();
	}

	/** Hides or shows the rows of a selection's ranges (the outline's row detail), and records the change. */
	public void setHidden(Selection sel, boolean b) {
		setRowsHidden(sel, b);
	}

	/** Tells whether summary rows of the outline are below their detail. */
	public boolean isRowSummaryBelow() {
		return outline.isRowSummaryBelow();
	}

	/** Tells whether summary columns of the outline are right of their detail. */
	public boolean isColumnSummaryRight() {
		return outline.isColumnSummaryRight();
	}

	/** Tells whether the row outline's summaries follow their detail, so its detail is found before them. */
	public boolean isOutlineColumnAtRight() {
		return outline.isRowSummaryBelow();
	}

	/** Tells whether the column outline's summaries follow their detail, so its detail ends before them. */
	public boolean isOutlineRowAtBottom() {
		return outline.isColumnSummaryRight();
	}

	/** Tells whether the book view must be laid out again after a hidden change (it shows outline gutters). */
	public boolean needsRevalidate() {
		return outline.hasOutline(true) || outline.hasOutline(false);
	}

	/** Same as needsRevalidate. */
	public boolean needsRevalidation() {
		return needsRevalidate();
	}

	/** Tells whether the sheet's rows end at a fixed count (MAX_ROWS), so hidden changes alter its laid-out size. */
	public boolean hasRowLimit() {
		return true;
	}

	/** Returns the row count the sheet is limited to, or 0 when it has all MAX_ROWS rows. */
	public int getRowLimit() {
		return rowLimit;
	}

	/** Limits the sheet to a row count (0 = all rows). */
	public void setRowLimit(int rows) {
		rowLimit = rows;
	}

	/** Same as setRowLimit: the number of rows laid out. */
	public void setVisibleRowCount(int rows) {
		setRowLimit(rows);
	}

	/** Returns the first column right of frozen panes: the split column. */
	public int getFrozenColumn() {
		return getSplitColumn();
	}

	/** Sets the first column right of frozen panes: the split column. */
	public void setFrozenColumn(int col) {
		setSplitColumn(col);
	}

	/** Returns the cell store. */
	public CellStore getCellTable() {
		return cells;
	}

	/** Tells whether panes are frozen; this sheet keeps no frozen panes. */
	public boolean isFrozen() {
		return false;
	}

	/** Tells whether columns run right to left; this sheet always runs left to right. */
	public boolean isRightToLeft() {
		return false;
	}

	/** Same as isRightToLeft. */
	public boolean isReverseColumnOrder() {
		return isRightToLeft();
	}

	/** Returns the sheet's name. */
	public String toString() {
		return name;
	}

	/**
	 * Sorts the active range of the selection: the rows (byRows) or columns move whole, ordered by up to
	 * two keys. A key is a column (row) index; key1 -1 takes the active cell's column (for a column sort, the row
	 * keyRow when it lies in the range, else the active row); key2 -1 means none. An order is 0 (the ascending
	 * flag), 1 ascending or 2 descending; text may follow a custom list's order. The sort posts its undoable edit
	 * to the sheet's undo hub. Merged cells refuse it (CalcOperationException "INVALID_MERGED_CELL").
	 */
	public void sort(int keyRow, boolean ascending, int key1, int order1, int key2, int order2, boolean byRows,
			boolean caseSensitive, java.util.Comparator<Object> custom) {
		CellRange r = selection.getActiveRange();
		// A default key is chosen only when key1 is negative; a column sort uses keyRow only if it
		// lies inside the range.
		if (key1 < 0) {
			key1 = byRows ? selection.getActiveColumn()
					: keyRow >= r.getStartRow() && keyRow <= r.getEndRow() ? keyRow : selection.getActiveRow();
		}
		Sorter.sort(this, r, ascending, key1, order1, key2, order2, byRows, caseSensitive, custom);
		// The filter is applied again, so the rows it shows match the sorted data.
		if (autoFilter != null) {
			autoFilter.apply();
		}
	}

	/** Returns the cell store as the sort sees it. */
	public SheetCells getSheetCells() {
		return cells;
	}

	/** Returns the sheet's event and undo hub. */
	public com.tf.cvcalc.doc.SheetUndoManager getUndoManager() {
		return undoManager;
	}

	/** Returns the hub that tells listeners of the sheet's shape changes. */
	public com.tf.cvcalc.doc.SheetUndoManager getDrawingListener() {
		return undoManager;
	}

	/** Returns the kind of sheet: 0, a worksheet (the program has no chart sheets). */
	public int getSheetType() {
		return 0;
	}

	/** Returns the sheet's undo hub as its action record. */
	public com.tf.cvcalc.doc.SheetUndoManager getActionRecord() {
		return undoManager;
	}

	/** Returns the hub that tells listeners of the sheet's changes. */
	public com.tf.cvcalc.doc.SheetUndoManager getChangeSupport() {
		return undoManager;
	}

	/** Tells whether rows run top-down, so a list's header row is its first row (always, in this program). */
	public boolean isTopDown() {
		return true;
	}

	/** Tells whether columns run left to right, so a list's header column is its first (always, in this program). */
	public boolean isLeftToRight() {
		return true;
	}

	/** Tells whether a list's header row is at its start (the sort moves the range's start past it). */
	public boolean hasHeaderRow() {
		return isTopDown();
	}

	/** Tells whether a list's header column is at its start. */
	public boolean hasHeaderColumn() {
		return isLeftToRight();
	}

	/** Returns the protection settings, whose locked area tells the cells input may not change. */
	public SheetProtection getLockInfo() {
		return protection;
	}

	/**
	 * Returns the list around a cell (a CellRange): the block of filled cells around it, or the cell alone when
	 * nothing is there.
	 */
	public Object getListRange(int row, int col) {
		com.tf.cvcalc.doc.AutoFilterRangeFinder f = new com.tf.cvcalc.doc.AutoFilterRangeFinder();
		f.setSheet(this);
		Selection one = new Selection();
		one.setActiveCell(row, col);
		CellRange r = f.findRange(one);
		// With no list found, the cell alone is returned as a one-cell range.
		return r == null ? new CellRange(row, col, row, col) : r;
	}

	/** Returns the sheet's AutoFilter, or null. */
	public AutoFilter getAutoFilter() {
		return autoFilter;
	}

	/** Attaches an AutoFilter to the sheet (null removes it) and notifies. */
	public void setAutoFilter(AutoFilter filter) {
		autoFilter = filter;
		book.changed();
	}

	// ---- comments, hyperlinks and shapes

	/** Returns the sheet's comments. */
	public com.tf.cvcalc.doc.CommentManager getComments() {
		return comments;
	}

	/** Returns the sheet's comments. */
	public com.tf.cvcalc.doc.CommentManager getCommentList() {
		return comments;
	}

	/** Returns the sheet's comments. */
	public com.tf.cvcalc.doc.CommentManager getCommentManager() {
		return comments;
	}

	/** Returns the sheet's hyperlinks. */
	public com.tf.cvcalc.doc.HyperlinkTable getHyperlinkTable() {
		return hyperlinks;
	}

	/** Returns the sheet's hyperlinks. */
	public com.tf.cvcalc.doc.HyperlinkTable getHyperlinks() {
		return hyperlinks;
	}

	/** Returns the sheet's shapes. */
	public com.tf.drawing.ShapeCollection getShapeList() {
		return shapes;
	}

	/** Returns the sheet's shapes. */
	public com.tf.drawing.ShapeCollection getDrawingContainer() {
		return shapes;
	}

	/** The sheet's drawing context (defaults of new auto shapes). */
	private final com.tf.drawing.DrawingInfo drawingInfo = new com.tf.drawing.DrawingInfo(this);

	/** Returns the sheet's drawing context. */
	public com.tf.drawing.DrawingInfo getDrawingInfo() {
		return drawingInfo;
	}

	/** Returns the sheet's drawing context. */
	public com.tf.drawing.DrawingInfo getDrawingContext() {
		return drawingInfo;
	}

	/** Returns the sheet's shapes. */
	public com.tf.drawing.ShapeCollection getDrawings() {
		return shapes;
	}

	/** Returns the sheet's shapes, whose floating objects are its charts. */
	public com.tf.drawing.ShapeCollection getFloatingObjectManager() {
		return shapes;
	}

	/** Creates a shape of a kind with a new id, not yet added to the sheet's shapes. */
	public com.tf.drawing.DrawingShape createShape(int type, boolean textBox, boolean group) {
		return new com.tf.drawing.DrawingShape(this, shapes.newShapeId(), type, textBox, group);
	}

	/** Returns the merged areas. */
	public MergeManager getMergeTable() {
		return merges;
	}

	/** Returns the text a cell shows. */
	public String getCellText(int row, int col) {
		return getDisplayText(row, col);
	}

	/** Returns the kind of a cell: 0 blank, 1 number, 2 text, 3 boolean, 4 error, 5 formula. */
	public int getCellType(int row, int col) {
		CellEntry e = cells.get(row, col);
		// A stored entry with no contents, such as one holding only a format, counts as blank.
		if (e == null || !e.hasContents()) {
			return 0;
		}
		// Checked before the value, so a formula cell reports 5 whatever its result.
		if (e.isFormula()) {
			return 5;
		}
		Object v = e.getValue();
		// Any value other than Double, String or Boolean counts as an error (4).
		return v instanceof Double ? 1 : v instanceof String ? 2 : v instanceof Boolean ? 3 : 4;
	}

	/** Returns the book's shared string table. */
	public com.tf.cvcalc.base.format.FormatTable getSharedStrings() {
		return book.getSharedStrings();
	}

	/** Sets a cell to a shared string and a format of the book's format table. */
	public void setCell(int row, int col, int stringIndex, short formatIndex) {
		// The value and format are set inside one update bracket.
		book.beginUpdate();
		try {
			setCellValue(row, col, book.getSharedStrings().get(stringIndex));
			setCellFormat(row, col, (CellFormat) book.getFormatTable().get(formatIndex));
		} finally {
			book.endUpdate();
		}
	}

	/** Gives every cell of a range a format of the book's format table. */
	public void setFormat(CellRef range, short formatIndex) {
		setRangeFormat(range, (CellFormat) book.getFormatTable().get(formatIndex));
	}

	/** Gives every cell of a range a format of the book's format table. */
	public void setFormatIndex(CellRef range, short formatIndex) {
		setFormat(range, formatIndex);
	}

	/** Sets the kind of the message the last change left for the user (0 none, 1 information). */
	public void setMessageType(byte type) {
		messageType = type;
	}

	/** Returns the kind of the message the last change left for the user. */
	public byte getMessageType() {
		return messageType;
	}

	/** Sets the code of the message the last change left for the user (0x0d: a locked cell kept its text). */
	public void setMessageCode(byte code) {
		messageCode = code;
	}

	/** Returns the code of the message the last change left for the user. */
	public byte getMessageCode() {
		return messageCode;
	}

	// ---- the sheet's window: scroll position and split panes (view state, not part of the undo snapshots)

	/** The first row and column the sheet's window (its main pane) shows. */
	private int topRow, leftColumn;

	/** The split offsets in twips (0 = not split that way) and the first row and column of the lower/right panes. */
	private int splitX, splitY, splitRow, splitColumn;

	/** The active pane: 0 lower right, 1 upper right, 2 lower left, 3 upper left (3 = no split). */
	private short paneState = 3;

	/** Whether the split bars take room between the panes. */
	private boolean splitBarShown = true;

	/** Returns the first row the sheet's window shows. */
	public int getTopRow() {
		return topRow;
	}

	/** Returns the first column the sheet's window shows. */
	public int getLeftColumn() {
		return leftColumn;
	}

	/** Records the first row and column the sheet's window shows. */
	public void setScrollPosition(int row, int col) {
		topRow = row;
		leftColumn = col;
	}

	/** Returns the vertical split's offset from the left of the cells, in twips (0 = none). */
	public int getSplitX() {
		return splitX;
	}

	/** Sets the vertical split's offset in twips (0 = none). */
	public void setSplitX(int twips) {
		splitX = twips;
	}

	/** Returns the horizontal split's offset from the top of the cells, in twips (0 = none). */
	public int getSplitY() {
		return splitY;
	}

	/** Sets the horizontal split's offset in twips (0 = none). */
	public void setSplitY(int twips) {
		splitY = twips;
	}

	/** Returns the first row of the lower panes. */
	public int getSplitRow() {
		return splitRow;
	}

	/** Sets the first row of the lower panes. */
	public void setSplitRow(int row) {
		splitRow = row;
	}

	/** Returns the first column of the right panes. */
	public int getSplitColumn() {
		return splitColumn;
	}

	/** Sets the first column of the right panes. */
	public void setSplitColumn(int col) {
		splitColumn = col;
	}

	/** Returns the active pane (3 = no split). */
	public short getPaneState() {
		return paneState;
	}

	/** Sets the active pane (3 = no split). */
	public void setPaneState(short state) {
		paneState = state;
	}

	/** Returns the pane state of a split without a vertical part (noX) and/or without a horizontal part (noY). */
	public static int toPaneState(boolean noX, boolean noY) {
		// (false, false) gives 0, (false, true) gives 1, (true, false) gives 2, and (true, true)
		// gives 3, which is no split.
		return (noX ? 2 : 0) + (noY ? 1 : 0);
	}

	/** Tells whether the window is split into panes. */
	public boolean hasPanes() {
		// Only the offsets decide this; splitRow and splitColumn are not consulted.
		return splitX != 0 || splitY != 0;
	}

	/** Tells whether the window is split into panes. */
	public boolean isSplit() {
		return hasPanes();
	}

	/** Tells whether the split bars take room between the panes. */
	public boolean isSplitBarShown() {
		return splitBarShown;
	}

	/** Sets whether the split bars take room between the panes. */
	public void setSplitBarShown(boolean shown) {
		splitBarShown = shown;
	}

	/** Returns the shown width in pixels of the columns from one (included) to another (excluded). */
	public int getColumnsWidth(int from, int to) {
		// Sums the visible widths; a range with to <= from gives 0.
		int w = 0;
		for (int c = from; c < to; c++) {
			w += columnInfo.getVisibleColumnWidth(c);
		}
		return w;
	}

	/** Returns the shown height in pixels of the rows from one (included) to another (excluded). */
	public int getRowsHeight(int from, int to) {
		int h = 0;
		for (int r = from; r < to; r++) {
			h += columnInfo.getVisibleRowHeight(r);
		}
		return h;
	}

	/** Returns how many rows after a first one start within a height, so first + count is the last one shown. */
	public int getVisibleRowCount(int first, int height) {
		int n = 0;
		// Counts further rows whose top lies within the height. With 20 px rows and height 50, y
		// goes 20, 40, 60, so n is 2 and the third row shows only in part. The count stops at the
		// last row.
		for (int y = columnInfo.getVisibleRowHeight(first); y < height && first + n + 1 < MAX_ROWS; n++) {
			y += columnInfo.getVisibleRowHeight(first + n + 1);
		}
		return n;
	}

	/** Returns how many columns after a first one start within a width, so first + count is the last one shown. */
	public int getVisibleColumnCount(int first, int width) {
		int n = 0;
		// Same counting as for rows, stopping at the last column.
		for (int x = columnInfo.getVisibleColumnWidth(first); x < width && first + n + 1 < MAX_COLUMNS; n++) {
			x += columnInfo.getVisibleColumnWidth(first + n + 1);
		}
		return n;
	}

	/** Returns the last row from a first one that fits whole within a height (at least the first). */
	public int getLastFullyVisibleRow(int first, int height) {
		int r = first;
		// The next row counts only if it fits whole. With 20 px rows and height 50, this gives
		// first + 1; first is returned even when it is taller than the height.
		for (int y = columnInfo.getVisibleRowHeight(r); r + 1 < MAX_ROWS
				&& y + columnInfo.getVisibleRowHeight(r + 1) <= height; r++) {
			y += columnInfo.getVisibleRowHeight(r + 1);
		}
		return r;
	}

	/** Returns the last column from a first one that fits whole within a width (at least the first). */
	public int getLastFullyVisibleColumn(int first, int width) {
		int c = first;
		// Same rule as for rows: only columns that fit whole count, and at least the first is
		// returned.
		for (int x = columnInfo.getVisibleColumnWidth(c); c + 1 < MAX_COLUMNS
				&& x + columnInfo.getVisibleColumnWidth(c + 1) <= width; c++) {
			x += columnInfo.getVisibleColumnWidth(c + 1);
		}
		return c;
	}
}
