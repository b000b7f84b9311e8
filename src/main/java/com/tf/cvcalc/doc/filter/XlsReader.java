/*
 * Builds a CalcBook from an .xls file. read parses the file into an HSSFWorkbook with the import
 * option's password, then toBook shapes the book's sheets to the file's, defines the names and
 * fills each sheet through readSheet. readSheet copies column and row sizes, cell contents as
 * typed input, cell formats, hyperlinks, comments, merges, page setup, visibility and protection.
 * The wb field holds the open workbook for the helper methods and is closed when read ends, so the
 * helpers work only within read; formats caches one converted CellFormat per style index for the
 * life of the reader.
 */
package com.tf.cvcalc.doc.filter;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFName;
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
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.PageMargin;
import org.apache.poi.ss.util.CellRangeAddress;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcColumnInfo;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.PageSetup;
import com.tf.calc.view.action.InsertCommentAction;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.Hyperlink;
import com.tf.cvcalc.doc.RichText;
import com.tf.drawing.AnchorObject;
import com.tf.drawing.DrawingShape;
import com.tf.ole.property.BuiltinPropertySet;

/**
 * Reads an .xls (BIFF8) workbook or .xlt template through POI's HSSF into a new book: what XlsWriter writes.
 */
public class XlsReader extends ImportFilter {

	private HSSFWorkbook wb;
	/**
	 * Keyed by style index; entries are kept as masters and only copies are handed to cells.
	 */
	private final Map<Short, CellFormat> formats = new HashMap<Short, CellFormat>();

	/** Reads the file; a file that is not an .xls workbook fails with an IOException. */
	protected CalcBook read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			// POI takes the decryption password from a per-thread setting, so it is set just
			// before parsing and cleared in the finally, keeping it from applying to later reads
			// on the same thread.
			Biff8EncryptionKey.setCurrentUserPassword(getOption().getPassword());
			wb = new HSSFWorkbook(in);
		} catch (IOException e) {
			// IOExceptions pass through unchanged; only runtime errors from the parser become the
			// not-a-spreadsheet IOException, with the cause kept.
			throw e;
		} catch (RuntimeException e) {
			throw new IOException(file.getName() + " is not a spreadsheet file.", e);
		} finally {
			Biff8EncryptionKey.setCurrentUserPassword(null);
			in.close();
		}
		try {
			// The workbook stays open while the book is built and is closed even when building
			// fails.
			return toBook();
		} finally {
			wb.close();
		}
	}

	private CalcBook toBook() {
		CalcBook book = new CalcBook();
		int n = wb.getNumberOfSheets();
		// Trims the new book's sheets to the file's count but never below one, so a workbook
		// without sheets still gives a book with one sheet.
		while (book.getSheetCount() > Math.max(1, n)) {
			book.removeSheet(book.getSheetCount() - 1);
		}
		for (int i = 0; i < n; i++) {
			// Sheets the book already has are renamed and the rest inserted at their index, e.g. a
			// book with 3 sheets reading a file of 5 renames 3 and inserts 2.
			if (i < book.getSheetCount()) {
				book.getSheet(i).setName(wb.getSheetName(i));
			} else {
				book.insertSheet(i, wb.getSheetName(i));
			}
		}
		// Names and sheet contents are entered between beginUpdate and endUpdate, which the
		// finally always pairs.
		book.beginUpdate();
		try {
			for (HSSFName m : wb.getAllNames()) {
				try {
					// Names starting with "Print_" are skipped; the print area is read per sheet
					// by readPageSetup.
					if (!m.getNameName().startsWith("Print_")) {
						// A negative sheet index gives a workbook-wide name (null sheet), any
						// other binds the name to that sheet; the formula is prefixed with "=" as
						// a user would type it.
						book.defineName(m.getNameName(), "=" + m.getRefersToFormula(),
								m.getSheetIndex() < 0 ? null : book.getSheet(m.getSheetIndex()));
					}
				} catch (RuntimeException e) {
					// a name this program cannot read is left out
				}
			}
			for (int i = 0; i < n; i++) {
				readSheet(wb.getSheetAt(i), book.getSheet(i), i);
			}
		} finally {
			book.endUpdate();
		}
		// The file's active sheet index is capped at the book's last sheet.
		book.setActiveSheetIndex(Math.min(wb.getActiveSheetIndex(), book.getSheetCount() - 1));
		readProperties(book.getBuiltinProperties());
		// The freshly read book starts unmodified.
		book.setModified(false);
		return book;
	}

	private void readSheet(HSSFSheet s, CalcSheet sheet, int index) {
		CalcColumnInfo ci = sheet.getColumnInfo();
		// The default width is in characters and POI column widths in 1/256 of a character, so a
		// column gets its own width only when it differs from default × 256, e.g. default 8
		// compares against 2048 and a width of 3072 becomes 12 × CHAR_PIXELS, rounded.
		ci.setStandardWidth((int) Math.round(s.getDefaultColumnWidth() * XlsWriter.CHAR_PIXELS));
		for (int c = 0; c < CalcSheet.MAX_COLUMNS; c++) {
			int w = s.getColumnWidth(c);
			if (w != s.getDefaultColumnWidth() * 256) {
				ci.setColumnWidth(c, (int) Math.round(w * XlsWriter.CHAR_PIXELS / 256));
			}
			if (s.isColumnHidden(c)) {
				ci.setColumnHidden(c, true);
			}
			sheet.getOutline().setLevel(c, false, s.getColumnOutlineLevel(c));
		}
		for (Iterator<org.apache.poi.ss.usermodel.Row> it = s.rowIterator(); it.hasNext();) {
			HSSFRow row = (HSSFRow) it.next();
			int r = row.getRowNum();
			// Only formatted rows or rows off the default height get a height; points are divided
			// by 0.75, e.g. 15 pt gives 20.
			if (row.isFormatted() || row.getHeight() != s.getDefaultRowHeight()) {
				ci.setRowHeight(r, Math.round(row.getHeightInPoints() / 0.75f));
			}
			if (row.getZeroHeight()) {
				ci.setRowHidden(r, true);
			}
			sheet.getOutline().setLevel(r, true, row.getOutlineLevel());
			for (Iterator<org.apache.poi.ss.usermodel.Cell> ct = row.cellIterator(); ct.hasNext();) {
				HSSFCell cell = (HSSFCell) ct.next();
				// The input follows the cell's own type, so a formula cell gives "=" plus its
				// formula.
				String input = input(cell, cell.getCellType());
				try {
					if (input.length() > 0) {
						// Empty input, as from a blank cell, enters nothing, but the cell may
						// still get a format below.
						sheet.setCellInput(r, cell.getColumnIndex(), input);
					}
				} catch (RuntimeException e) {
					// a formula this program cannot read keeps the result the file stored
					sheet.setCellInput(r, cell.getColumnIndex(), input(cell, cell.getCachedFormulaResultType()));
				}
				// Cells whose style index is 0x0F keep the sheet's own format; any other style is
				// converted through format.
				if (cell.getCellStyle().getIndex() != 0x0F) {
					sheet.setCellFormat(r, cell.getColumnIndex(), format(cell.getCellStyle()));
				}
			}
		}
		for (HSSFHyperlink l : s.getHyperlinkList()) {
			Hyperlink h = new Hyperlink(new CellRange(l.getFirstRow(), l.getFirstColumn(), l.getLastRow(), l.getLastColumn()));
			// Document links keep a location in the book, file links a file path, and every other
			// type a URL marked absolute.
			if (l.getType() == HyperlinkType.DOCUMENT) {
				h.setLocation(l.getAddress());
			} else if (l.getType() == HyperlinkType.FILE) {
				h.setFilePath(l.getAddress());
			} else {
				h.setUrl(l.getAddress());
				h.setAbsolute(true);
			}
			sheet.getHyperlinks().add(h);
		}
		for (HSSFComment c : s.getCellComments().values()) {
			// Each comment gets a new comment shape, added to the sheet before its text, anchor
			// and hidden flag are set, anchored from the column right of its cell.
			DrawingShape box = InsertCommentAction.createCommentShape(sheet);
			sheet.getDrawingContainer().addShape(box);
			box.setText(new RichText(c.getString().getString(), null));
			box.setAnchor(new AnchorObject(c.getRow(), c.getColumn() + 1, 10, 0, 130, 80));
			box.setHidden(!c.isVisible());
			// The CommentInfo refers to the shape by the low ten bits of its shape id and records
			// the cell, author and visibility.
			CommentInfo info = new CommentInfo((short) (box.getShapeId() & 0x3ff), 0, 0, c.getAuthor());
			info.setCell(c.getRow(), c.getColumn());
			info.setVisible(c.isVisible());
			sheet.getCommentList().add(info);
		}
		for (int i = 0; i < s.getNumMergedRegions(); i++) {
			CellRangeAddress m = s.getMergedRegion(i);
			sheet.getMergeManager().merge(new CellRange(m.getFirstRow(), m.getFirstColumn(), m.getLastRow(), m.getLastColumn()));
		}
		readPageSetup(s, sheet.getPageSetup(), index);
		// The sheet state is the ordinal of POI's SheetVisibility: 0 visible, 1 hidden, 2 very
		// hidden.
		sheet.setState(wb.getSheetVisibility(index).ordinal());
		sheet.getProtection().setProtected(s.getProtect());
		// The password hash comes as a short; masking keeps it as an unsigned 16-bit value, e.g.
		// -1 becomes 65535.
		sheet.getProtection().setPasswordHash(s.getPassword() & 0xffff);
	}

	/** Returns the text a user would type to enter a cell's contents. */
	private static String input(HSSFCell cell, CellType type) {
		switch (type) {
		case FORMULA:
			return "=" + cell.getCellFormula();
		case NUMERIC:
			// The double is rounded to 15 significant digits and printed without exponent or
			// trailing zeros, e.g. 0.1 stored as 0.1000000000000000055… gives "0.1", and 100.0
			// gives "100".
			return new BigDecimal(cell.getNumericCellValue()).round(new java.math.MathContext(15)).stripTrailingZeros()
					.toPlainString();
		case BOOLEAN:
			return cell.getBooleanCellValue() ? "TRUE" : "FALSE";
		case ERROR:
			return org.apache.poi.ss.usermodel.FormulaError.forInt(cell.getErrorCellValue()).getString();
		case STRING:
			String s = cell.getStringCellValue();
			// A non-empty text that CalcSheet.parseConstant reads as something other than a
			// String, or any text starting with "=" or "'", gets an apostrophe so it stays text,
			// e.g. "12" gives "'12".
			return s.length() > 0 && !(CalcSheet.parseConstant(s) instanceof String) || s.startsWith("=") || s.startsWith("'")
					? "'" + s : s;
		default:
			// Blank and other types give empty input, which readSheet skips.
			return "";
		}
	}

	private CellFormat format(HSSFCellStyle st) {
		// A style already converted is reused; handing out copies keeps a change to one cell's
		// format from reaching other cells of the same style.
		CellFormat f = formats.get(Short.valueOf(st.getIndex()));
		if (f != null) {
			return f.copy();
		}
		f = new CellFormat();
		HSSFFont font = st.getFont(wb);
		FontFormat ff = f.getFont();
		ff.setName(font.getFontName());
		// POI font heights are in twentieths of a point, so 240 gives 12 pt.
		ff.setSize(font.getFontHeight() / 20f);
		ff.setBold(font.getBold());
		ff.setItalic(font.getItalic());
		// Double underline maps to double, none to none, and every other underline kind to single.
		ff.setUnderline(font.getUnderline() == Font.U_DOUBLE ? FontFormat.UNDERLINE_DOUBLE
				: font.getUnderline() == Font.U_NONE ? FontFormat.UNDERLINE_NONE : FontFormat.UNDERLINE_SINGLE);
		ff.setStrikeout(font.getStrikeout());
		ff.setScript((byte) font.getTypeOffset());
		ff.setColor(color(font.getColor()));
		// Only a solid pattern sets a fill colour; other patterns leave the cell unfilled.
		if (st.getFillPattern() == FillPatternType.SOLID_FOREGROUND) {
			f.setFillColor(color(st.getFillForegroundColor()));
		}
		f.setBorder(CellFormat.LEFT, border(st.getBorderLeft()), color(st.getLeftBorderColor()));
		f.setBorder(CellFormat.RIGHT, border(st.getBorderRight()), color(st.getRightBorderColor()));
		f.setBorder(CellFormat.TOP, border(st.getBorderTop()), color(st.getTopBorderColor()));
		f.setBorder(CellFormat.BOTTOM, border(st.getBorderBottom()), color(st.getBottomBorderColor()));
		// POI's alignment ordinals are used as the CellFormat codes, capped at ALIGN_CENTER_ACROSS
		// and VALIGN_BOTTOM.
		f.setHorizontalAlignment(Math.min(st.getAlignment().ordinal(), CellFormat.ALIGN_CENTER_ACROSS));
		f.setVerticalAlignment(Math.min(st.getVerticalAlignment().ordinal(), CellFormat.VALIGN_BOTTOM));
		f.setWrapText(st.getWrapText());
		f.setIndent(st.getIndention());
		f.setRotation(st.getRotation());
		f.setNumberFormat(st.getDataFormatString());
		f.setLocked(st.getLocked());
		f.setFormulaHidden(st.getHidden());
		formats.put(Short.valueOf(st.getIndex()), f);
		return f.copy();
	}

	private static int border(org.apache.poi.ss.usermodel.BorderStyle b) {
		// A style's position in XlsWriter.BORDERS is its CellFormat border code, reversing the
		// writer's table.
		for (int i = 0; i < XlsWriter.BORDERS.length; i++) {
			if (XlsWriter.BORDERS[i] == b) {
				return i;
			}
		}
		// Styles not in the table read as thin, and NONE as no border.
		return b == org.apache.poi.ss.usermodel.BorderStyle.NONE ? CellFormat.BORDER_NONE : CellFormat.BORDER_THIN;
	}

	/** Returns the colour of a palette index, null for the automatic colour. */
	private Color color(short index) {
		// The automatic index and the normal font colour both read as null, the automatic colour.
		if (index == HSSFColor.HSSFColorPredefined.AUTOMATIC.getIndex() || index == Font.COLOR_NORMAL) {
			return null;
		}
		HSSFPalette p = wb.getCustomPalette();
		// The workbook's own palette is used so colours redefined in the file carry over; an index
		// with no colour gives null.
		HSSFColor c = p.getColor(index);
		if (c == null) {
			return null;
		}
		short[] t = c.getTriplet();
		return new Color(t[0], t[1], t[2]);
	}

	private void readPageSetup(HSSFSheet s, PageSetup ps, int index) {
		HSSFPrintSetup p = s.getPrintSetup();
		ps.setLandscape(p.getLandscape());
		ps.setScale(p.getScale());
		ps.setTopMargin(s.getMargin(PageMargin.TOP));
		ps.setBottomMargin(s.getMargin(PageMargin.BOTTOM));
		ps.setLeftMargin(s.getMargin(PageMargin.LEFT));
		ps.setRightMargin(s.getMargin(PageMargin.RIGHT));
		ps.setHeaderMargin(p.getHeaderMargin());
		ps.setFooterMargin(p.getFooterMargin());
		// Only the centre section of the header and footer is read.
		ps.setHeader(s.getHeader().getCenter());
		ps.setFooter(s.getFooter().getCenter());
		ps.setGridLines(s.isPrintGridlines());
		String area = wb.getPrintArea(index);
		if (area != null) {
			// The print area comes as a sheet-qualified absolute reference; the text up to "!" and
			// the "$" signs are removed before parsing, e.g. "Sheet1!$A$1:$D$20" becomes "A1:D20".
			CellRangeAddress a = CellRangeAddress.valueOf(area.substring(area.indexOf('!') + 1).replace("$", ""));
			ps.setPrintArea(new CellRange(a.getFirstRow(), a.getFirstColumn(), a.getLastRow(), a.getLastColumn()));
		}
	}

	private void readProperties(BuiltinPropertySet p) {
		SummaryInformation si = wb.getSummaryInformation();
		if (si != null) {
			p.setTitle(si.getTitle());
			p.setSubject(si.getSubject());
			p.setAuthor(si.getAuthor());
			p.setLastAuthor(si.getLastAuthor());
			p.setKeywords(si.getKeywords());
			p.setComments(si.getComments());
			// The creation time is set only when the file has one, leaving the book's own value
			// otherwise; the other fields are copied even when null.
			if (si.getCreateDateTime() != null) {
				p.setCreated(si.getCreateDateTime());
			}
			p.setLastSaveTime(si.getLastSaveDateTime());
			p.setLastPrinted(si.getLastPrinted());
			p.setEditTime(si.getEditTime());
		}
		DocumentSummaryInformation dsi = wb.getDocumentSummaryInformation();
		if (dsi != null) {
			// Manager, company and category come from the document summary stream, read only when
			// the file has one.
			p.setManager(dsi.getManager());
			p.setCompany(dsi.getCompany());
			p.setCategory(dsi.getCategory());
		}
	}
}
