/*
 * Converts a calc book into a POI HSSF workbook and saves it as an .xls file. write calls
 * toWorkbook, then saves with the export's password set as the BIFF8 encryption password.
 * toWorkbook creates every sheet before the defined names, then fills each sheet through
 * writeSheet. writeSheet turns cell formats into HSSF styles through style, and style turns
 * colours into palette indexes through color. The workbook, the style cache, the colour cache and
 * the next free palette slot are instance state that these calls share while one workbook is
 * built, so wb must be set before style, color or the page-setup and property writers run.
 */
package com.tf.cvcalc.doc.filter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFName;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.PageMargin;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcColumnInfo;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.PageSetup;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.DefinedName;
import com.tf.cvcalc.doc.Hyperlink;
import com.tf.ole.property.BuiltinPropertySet;

/**
 * Writes a book as an .xls (BIFF8) workbook through POI's HSSF: sheets, values, formulas, formats, row heights,
 * column widths, hidden rows, columns and sheets, outline levels, protection, merges, comments, hyperlinks,
 * defined names, page setup, print area and document properties.
 */
public class XlsWriter extends ExportFilter {

	/** The width of one character of the default font in pixels, for column widths. */
	static final double CHAR_PIXELS = 7.0;

	/**
	 * The workbook being built; toWorkbook sets it, and style, color, writePageSetup and
	 * writeProperties all write into it.
	 */
	private HSSFWorkbook wb;
	/**
	 * One HSSF style per distinct cell format, found by the format's equals and hashCode, so cells
	 * with equal formats share one style instead of each creating its own.
	 */
	private final Map<CellFormat, HSSFCellStyle> styles = new HashMap<CellFormat, HSSFCellStyle>();
	/**
	 * Palette index already chosen for each colour, so a colour is looked up or placed in the
	 * palette only once.
	 */
	private final Map<Color, Short> colors = new HashMap<Color, Short>();
	/**
	 * Next palette slot to overwrite with a colour the palette lacks; it counts down from 0x3F and
	 * stops below 0x20, so the first new colour gets 0x3F, the second 0x3E, and the 32nd gets
	 * 0x20.
	 */
	private short nextCustomColor = 0x3F;

	/** Writes the book to the file, encrypted when the export has a password. */
	protected void write(ExportInfo info, File file) throws IOException {
		wb = toWorkbook(info.getBook());
		OutputStream out = new FileOutputStream(file);
		try {
			// HSSFWorkbook.write encrypts with the current BIFF8 password, which POI keeps per
			// thread; a null password writes the file unencrypted.
			Biff8EncryptionKey.setCurrentUserPassword(info.getPassword());
			wb.write(out);
		} finally {
			// Cleared in finally so that a later write on the same thread is not encrypted with
			// this export's password.
			Biff8EncryptionKey.setCurrentUserPassword(null);
			out.close();
			wb.close();
		}
	}

	/** Builds the POI workbook of a book. */
	HSSFWorkbook toWorkbook(CalcBook book) {
		// All sheets are created first because a name's scope is given by sheet index and its
		// formula may refer to sheets created later in the loop.
		wb = new HSSFWorkbook();
		for (int i = 0; i < book.getSheetCount(); i++) {
			wb.createSheet(book.getSheet(i).getName());
		}
		for (int i = 0; i < book.getNameCount(); i++) {
			DefinedName d = book.getDefinedName(i);
			if (d.isDeleted()) {
				continue;
			}
			HSSFName n = wb.createName();
			// A setter that rejects the name or cannot parse its formula throws; the half-made
			// name is then removed, so one bad name does not stop the export.
			try {
				n.setNameName(d.getName());
				// Index -1 makes the name workbook-wide; otherwise it is local to the sheet of its
				// scope.
				n.setSheetIndex(d.getScope() == null ? -1 : book.indexOf(d.getScope()));
				// The first character of the definition is dropped, because POI takes a formula
				// without its leading '='; for example "=Sheet1!$A$1" becomes "Sheet1!$A$1".
				n.setRefersToFormula(d.getDefinition().substring(1));
			} catch (RuntimeException e) {
				wb.removeName(n);
			}
		}
		for (int i = 0; i < book.getSheetCount(); i++) {
			writeSheet(book.getSheet(i), wb.getSheetAt(i), i);
		}
		// The same index serves as both the active sheet and the selected tab, so the file opens
		// on that sheet.
		wb.setActiveSheet(book.getActiveSheetIndex());
		wb.setSelectedTab(book.getActiveSheetIndex());
		writeProperties(book.getBuiltinProperties());
		return wb;
	}

	private void writeSheet(CalcSheet sheet, HSSFSheet s, int index) {
		CalcColumnInfo ci = sheet.getColumnInfo();
		// The default width is counted in characters: the standard width in pixels divided by 7
		// and rounded, with a minimum of 1. For example, 64 px gives 9.14, which rounds to 9.
		s.setDefaultColumnWidth(Math.max(1, (int) Math.round(ci.getStandardWidth() / CHAR_PIXELS)));
		for (int c = 0; c < CalcSheet.MAX_COLUMNS; c++) {
			if (ci.hasColumnWidth(c)) {
				// POI counts column widths in 1/256 of a character, so 64 px becomes 64 * 256 / 7
				// = 2340.57, which rounds to 2341.
				s.setColumnWidth(c, (int) Math.round(ci.getColumnWidth(c) * 256 / CHAR_PIXELS));
			}
			if (ci.isColumnHidden(c)) {
				s.setColumnHidden(c, true);
			}
			// The column is grouped once per outline level, so a column at level 2 is grouped
			// twice and ends up nested two deep.
			for (int k = sheet.getOutline().getColumnLevel(c); k > 0; k--) {
				s.groupColumn(c, c);
			}
		}
		List<CellEntry> cells = sheet.getCellStore().getEntries(null);
		for (int i = 0; i < cells.size(); i++) {
			CellEntry e = cells.get(i);
			HSSFRow row = row(s, e.getRow());
			HSSFCell cell = row.createCell(e.getCol());
			// A cell without a stored format keeps POI's default style.
			if (e.getStoredFormat() != null) {
				cell.setCellStyle(style(e.getStoredFormat()));
			}
			writeValue(sheet, e, cell);
		}
		for (int i = 0; i < sheet.getHyperlinks().size(); i++) {
			Hyperlink h = sheet.getHyperlinks().get(i);
			CellRange r = h.getRange();
			// The link type is tested in this order: internal links become DOCUMENT, then email,
			// then URL, and anything else becomes FILE.
			HSSFHyperlink l = wb.getCreationHelper().createHyperlink(h.isInternal() ? HyperlinkType.DOCUMENT
					: h.isEmail() ? HyperlinkType.EMAIL : h.isUrl() ? HyperlinkType.URL : HyperlinkType.FILE);
			// Internal links use the location in the book, and all others use the external
			// address.
			l.setAddress(h.isInternal() ? h.getLocation() : h.getAddress());
			HSSFRow row = row(s, r.getStartRow());
			// The link hangs on the range's top-left cell, which is created if it is absent.
			// setHyperlink anchors the link to that one cell, so the end row and column are set
			// afterwards to stretch it over the whole range.
			HSSFCell cell = row.getCell(r.getStartColumn());
			(cell != null ? cell : row.createCell(r.getStartColumn())).setHyperlink(l);
			l.setLastRow(r.getEndRow());
			l.setLastColumn(r.getEndColumn());
		}
		// The drawing is only created when the sheet has comments; otherwise it stays null and the
		// loop below does not run.
		HSSFPatriarch drawing = sheet.getCommentList().size() > 0 ? s.createDrawingPatriarch() : null;
		for (java.util.Iterator it = sheet.getCommentList().iterator(); it.hasNext();) {
			CommentInfo note = (CommentInfo) it.next();
			// The comment box spans from one column right of the cell to three columns right, and
			// from the cell's row to four rows below. For example, a note at row 1, column 1 is
			// drawn over columns 2 to 4 and rows 1 to 5.
			HSSFComment c = drawing.createCellComment(new HSSFClientAnchor(0, 0, 0, 0, (short) (note.getColumn() + 1),
					note.getRow(), (short) (note.getColumn() + 3), note.getRow() + 4));
			c.setString(new HSSFRichTextString(note.getText(sheet.getShapeList())));
			c.setAuthor(note.getAuthor());
			c.setVisible(note.isVisible());
			// Row and column tie the comment to its cell, separately from where the box is drawn.
			c.setRow(note.getRow());
			c.setColumn(note.getColumn());
		}
		for (int r = 0; r < CalcSheet.MAX_ROWS; r++) {
			if (ci.hasRowHeight(r) || ci.isRowHidden(r)) {
				HSSFRow row = row(s, r);
				// Pixels become points at 0.75, so 20 px gives 15 pt. A hidden row still gets its
				// height and is then hidden by zero height.
				row.setHeightInPoints(ci.getRowHeight(r) * 0.75f);
				row.setZeroHeight(ci.isRowHidden(r));
			}
			// Rows get the same one-group-per-level nesting as the columns above.
			for (int k = sheet.getOutline().getRowLevel(r); k > 0; k--) {
				s.groupRow(r, r);
			}
		}
		CellRange[] merges = sheet.getMergeManager().getMergedRanges();
		for (int i = 0; i < merges.length; i++) {
			CellRange m = merges[i];
			s.addMergedRegion(new CellRangeAddress(m.getStartRow(), m.getEndRow(), m.getStartColumn(), m.getEndColumn()));
		}
		writePageSetup(sheet.getPageSetup(), s, index);
		// The sheet state is taken as an ordinal of SheetVisibility, so 0 is visible, 1 hidden and
		// 2 very hidden.
		wb.setSheetVisibility(index, org.apache.poi.ss.usermodel.SheetVisibility.values()[sheet.getState()]);
		if (sheet.isProtected()) {
			// protectSheet("") switches protection on. The password record is then overwritten
			// with the model's stored hash, so the sheet keeps its original password even though
			// only its hash is known.
			s.protectSheet("");
			s.getSheet().getProtectionBlock().getPasswordRecord().setPassword(sheet.getProtection().getPasswordHash());
		}
	}

	private static HSSFRow row(HSSFSheet s, int r) {
		HSSFRow row = s.getRow(r);
		return row != null ? row : s.createRow(r);
	}

	private static void writeValue(CalcSheet sheet, CellEntry e, HSSFCell cell) {
		Object v = e.getValue();
		if (e.isFormula()) {
			try {
				// The formula is the cell's edit text without its leading '='. If POI cannot parse
				// it, control falls through and the stored value is written instead.
				cell.setCellFormula(sheet.getEditText(e.getRow(), e.getCol()).substring(1));
				return;
			} catch (RuntimeException ex) {
				// a formula POI cannot parse is kept as its value
			}
		}
		// A null value leaves the cell blank. Any value that is not a number, boolean or string is
		// taken as error text and written as an error code through FormulaError.forString.
		if (v instanceof Double) {
			cell.setCellValue(((Double) v).doubleValue());
		} else if (v instanceof Boolean) {
			cell.setCellValue(((Boolean) v).booleanValue());
		} else if (v instanceof String) {
			cell.setCellValue((String) v);
		} else if (v != null) {
			cell.setCellErrorValue(org.apache.poi.ss.usermodel.FormulaError.forString(v.toString()).getCode());
		}
	}

	private HSSFCellStyle style(CellFormat f) {
		// Equal formats return the cached style, so each distinct format creates only one style
		// and one font.
		HSSFCellStyle st = styles.get(f);
		if (st != null) {
			return st;
		}
		st = wb.createCellStyle();
		HSSFFont font = wb.createFont();
		FontFormat ff = f.getFont();
		font.setFontName(ff.getName());
		// Font height is in twentieths of a point, so 10 pt becomes 200 and 10.5 pt becomes 210.
		font.setFontHeight((short) Math.round(ff.getSize() * 20));
		font.setBold(ff.isBold());
		font.setItalic(ff.isItalic());
		// Double underline and none map directly, and every other underline kind is written as
		// single.
		font.setUnderline(ff.getUnderline() == FontFormat.UNDERLINE_DOUBLE ? Font.U_DOUBLE
				: ff.getUnderline() == FontFormat.UNDERLINE_NONE ? Font.U_NONE : Font.U_SINGLE);
		font.setStrikeout(ff.isStrikeout());
		// The model's script code is passed unchanged, matching POI's offsets of 0 none, 1
		// superscript and 2 subscript.
		font.setTypeOffset(ff.getScript());
		if (ff.getColor() != null) {
			font.setColor(color(ff.getColor()));
		}
		st.setFont(font);
		if (f.getFillColor() != null) {
			st.setFillForegroundColor(color(f.getFillColor()));
			// A solid pattern is needed for the foreground colour to show as the fill; cells with
			// no fill colour keep no pattern.
			st.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		st.setBorderLeft(border(f.getBorderStyle(CellFormat.LEFT)));
		st.setBorderRight(border(f.getBorderStyle(CellFormat.RIGHT)));
		st.setBorderTop(border(f.getBorderStyle(CellFormat.TOP)));
		st.setBorderBottom(border(f.getBorderStyle(CellFormat.BOTTOM)));
		st.setLeftBorderColor(borderColor(f, CellFormat.LEFT));
		st.setRightBorderColor(borderColor(f, CellFormat.RIGHT));
		st.setTopBorderColor(borderColor(f, CellFormat.TOP));
		st.setBottomBorderColor(borderColor(f, CellFormat.BOTTOM));
		// The model's alignment codes serve as enum ordinals, so horizontal 0 is GENERAL and
		// vertical 0 is TOP.
		st.setAlignment(HorizontalAlignment.values()[f.getHorizontalAlignment()]);
		st.setVerticalAlignment(VerticalAlignment.values()[f.getVerticalAlignment()]);
		st.setWrapText(f.isWrapText());
		st.setIndention((short) f.getIndent());
		st.setRotation((short) f.getRotation());
		// getFormat returns the index of the pattern, adding it to the workbook's formats if it is
		// new.
		st.setDataFormat(wb.createDataFormat().getFormat(f.getNumberFormat()));
		st.setLocked(f.isLocked());
		st.setHidden(f.isFormulaHidden());
		styles.put(f, st);
		return st;
	}

	private short borderColor(CellFormat f, int side) {
		Color c = f.getBorderColor(side);
		// A border with no colour is written with the automatic colour index.
		return c == null ? HSSFColor.HSSFColorPredefined.AUTOMATIC.getIndex() : color(c);
	}

	/** The POI border style of a model border style, by the order of the CellFormat constants. */
	static final BorderStyle[] BORDERS = { BorderStyle.NONE, BorderStyle.THIN, BorderStyle.MEDIUM, BorderStyle.DASHED,
		BorderStyle.DOTTED, BorderStyle.THICK, BorderStyle.DOUBLE };

	private static BorderStyle border(int style) {
		// The model's border style is used directly as an index into BORDERS.
		return BORDERS[style];
	}

	/** Returns the palette index of a colour, putting colours the palette lacks into its last slots. */
	private short color(Color c) {
		// Resolution goes in order: the cache, then an exact match already in the palette (which
		// includes slots overwritten earlier), then a free slot from 0x3F down to 0x20. When no
		// slot is left, the nearest palette colour is used.
		Short idx = colors.get(c);
		if (idx != null) {
			return idx.shortValue();
		}
		HSSFPalette p = wb.getCustomPalette();
		// The components are cast to bytes because the palette takes signed bytes, so red 200 is
		// passed as -56.
		HSSFColor hc = p.findColor((byte) c.getRed(), (byte) c.getGreen(), (byte) c.getBlue());
		short i;
		if (hc != null) {
			i = hc.getIndex();
		} else if (nextCustomColor >= 0x20) {
			i = nextCustomColor--;
			p.setColorAtIndex(i, (byte) c.getRed(), (byte) c.getGreen(), (byte) c.getBlue());
		} else {
			i = p.findSimilarColor(c.getRed(), c.getGreen(), c.getBlue()).getIndex();
		}
		colors.put(c, Short.valueOf(i));
		return i;
	}

	private void writePageSetup(PageSetup ps, HSSFSheet s, int index) {
		HSSFPrintSetup p = s.getPrintSetup();
		// The paper size is always written as A4, whatever the model's page setup holds.
		p.setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);
		p.setLandscape(ps.isLandscape());
		p.setScale((short) ps.getScale());
		s.setMargin(PageMargin.TOP, ps.getTopMargin());
		s.setMargin(PageMargin.BOTTOM, ps.getBottomMargin());
		s.setMargin(PageMargin.LEFT, ps.getLeftMargin());
		s.setMargin(PageMargin.RIGHT, ps.getRightMargin());
		p.setHeaderMargin(ps.getHeaderMargin());
		p.setFooterMargin(ps.getFooterMargin());
		// The header and footer text go only into the centre section.
		s.getHeader().setCenter(ps.getHeader());
		s.getFooter().setCenter(ps.getFooter());
		s.setPrintGridlines(ps.isGridLines());
		CellRange a = ps.getPrintArea();
		if (a != null) {
			// POI takes the print area as start column, end column, start row, end row, in that
			// order.
			wb.setPrintArea(index, a.getStartColumn(), a.getEndColumn(), a.getStartRow(), a.getEndRow());
		}
	}

	private void writeProperties(BuiltinPropertySet p) {
		// The summary streams are created first so that the two getters below return objects to
		// fill.
		wb.createInformationProperties();
		SummaryInformation si = wb.getSummaryInformation();
		if (p.getTitle() != null) {
			si.setTitle(p.getTitle());
		}
		if (p.getSubject() != null) {
			si.setSubject(p.getSubject());
		}
		if (p.getAuthor() != null) {
			si.setAuthor(p.getAuthor());
		}
		if (p.getLastAuthor() != null) {
			si.setLastAuthor(p.getLastAuthor());
		}
		if (p.getKeywords() != null) {
			si.setKeywords(p.getKeywords());
		}
		if (p.getComments() != null) {
			si.setComments(p.getComments());
		}
		if (p.getCreated() != null) {
			si.setCreateDateTime(p.getCreated());
		}
		if (p.getLastSaved() != null) {
			si.setLastSaveDateTime(p.getLastSaved());
		}
		if (p.getLastPrinted() != null) {
			si.setLastPrinted(p.getLastPrinted());
		}
		// Edit time is always written, while every other property is written only when it is set.
		si.setEditTime(p.getEditTime());
		DocumentSummaryInformation dsi = wb.getDocumentSummaryInformation();
		if (p.getManager() != null) {
			dsi.setManager(p.getManager());
		}
		if (p.getCompany() != null) {
			dsi.setCompany(p.getCompany());
		}
		if (p.getCategory() != null) {
			dsi.setCategory(p.getCategory());
		}
	}
}
