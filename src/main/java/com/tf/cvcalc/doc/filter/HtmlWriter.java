/*
 * Turns a book into one HTML page. write opens a UTF-8 file, writes the head with a title, then
 * hands each sheet to writeSheet, which walks the used range row by row and calls writeCell for
 * each cell it keeps. writeCell builds an inline CSS style from the cell's CellFormat and escapes
 * the shown text through escape. writeSheet skips the same hidden columns in the colgroup and in
 * every row, so the col elements line up with the td cells.
 */
package com.tf.cvcalc.doc.filter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;

/**
 * Writes a book as a web page: a heading and a table per sheet, with the cells' shown text, fonts, fills,
 * alignment, column widths and merges.
 */
public class HtmlWriter extends ExportFilter {

	/** Writes the page (UTF-8). */
	protected void write(ExportInfo info, File file) throws IOException {
		// The writer is closed in the finally, so the file is released even when a sheet fails
		// half way.
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			CalcBook book = info.getBook();
			// A missing or empty title falls back to the target file's name.
			String title = info.getBook().getBuiltinProperties().getTitle();
			if (title == null || title.length() == 0) {
				title = info.getFile().getName();
			}
			// Only an HtmlExportFilter carries the preview flag; any other ExportInfo is written
			// as a normal page.
			boolean preview = info instanceof HtmlExportFilter && ((HtmlExportFilter) info).isPreviewMode();
			w.write("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>" + escape(title)
					+ (preview ? " (Preview)" : "") + "</title>\n</head>\n<body>\n");
			for (int i = 0; i < book.getSheetCount(); i++) {
				writeSheet(w, book.getSheet(i));
			}
			w.write("</body>\n</html>\n");
		} finally {
			w.close();
		}
	}

	/** Writes one sheet's heading and table. */
	public static void writeSheet(Writer w, CalcSheet sheet) throws IOException {
		w.write("<h2>" + escape(sheet.getName()) + "</h2>\n");
		w.write("<table border=\"1\" cellspacing=\"0\" cellpadding=\"2\" style=\"border-collapse:collapse\">\n");
		// A null used range means the sheet has no cells, and only the empty table tags are
		// written.
		CellRange used = sheet.getCellStore().getUsedRange();
		if (used != null) {
			w.write("<colgroup>");
			// Columns and rows start at 0, not at the used range's start, so leading blank rows
			// and columns keep their place.
			for (int c = 0; c <= used.getEndColumn(); c++) {
				if (!sheet.getColumnInfo().isColumnHidden(c)) {
					w.write("<col style=\"width:" + sheet.getColumnInfo().getColumnWidth(c) + "px\">");
				}
			}
			w.write("</colgroup>\n");
			for (int r = 0; r <= used.getEndRow(); r++) {
				if (sheet.getColumnInfo().isRowHidden(r)) {
					continue;
				}
				w.write("<tr style=\"height:" + sheet.getColumnInfo().getRowHeight(r) + "px\">");
				for (int c = 0; c <= used.getEndColumn(); c++) {
					if (sheet.getColumnInfo().isColumnHidden(c)) {
						continue;
					}
					CellRange m = sheet.getMergeManager().findMergedRange(r, c);
					// A merged range is written once, by its top-left cell with rowspan and
					// colspan; every other cell it covers is skipped here.
					if (m != null && (m.getStartRow() != r || m.getStartColumn() != c)) {
						continue;
					}
					writeCell(w, sheet, r, c, m);
				}
				w.write("</tr>\n");
			}
		}
		w.write("</table>\n");
	}

	private static void writeCell(Writer w, CalcSheet sheet, int r, int c, CellRange merge) throws IOException {
		CellEntry e = sheet.getCellStore().get(r, c);
		StringBuilder style = new StringBuilder();
		if (e != null) {
			CellFormat f = e.getFormat();
			if (f.isBold()) {
				style.append("font-weight:bold;");
			}
			if (f.isItalic()) {
				style.append("font-style:italic;");
			}
			// Both flags give one declaration, e.g. "text-decoration:underline line-through;".
			if (f.isUnderline() || f.isStrikeout()) {
				style.append("text-decoration:").append(f.isUnderline() ? "underline " : "")
						.append(f.isStrikeout() ? "line-through" : "").append(';');
			}
			style.append("font-family:'").append(f.getFontName()).append("';font-size:").append(f.getFontSize()).append("pt;");
			if (f.getFontColor() != null) {
				style.append("color:").append(css(f.getFontColor())).append(';');
			}
			if (f.getFillColor() != null) {
				style.append("background:").append(css(f.getFillColor())).append(';');
			}
			int a = f.getHorizontalAlignment();
			// Explicit left, centre and right alignment are kept; otherwise a cell holding a
			// Double is right aligned and other values get no text-align.
			String align = a == CellFormat.ALIGN_LEFT ? "left" : a == CellFormat.ALIGN_CENTER ? "center"
					: a == CellFormat.ALIGN_RIGHT ? "right" : e.getValue() instanceof Double ? "right" : null;
			if (align != null) {
				style.append("text-align:").append(align).append(';');
			}
		}
		w.write("<td");
		if (merge != null) {
			w.write(" rowspan=\"" + merge.getRowCount() + "\" colspan=\"" + merge.getColumnCount() + "\"");
		}
		if (style.length() > 0) {
			w.write(" style=\"" + style + "\"");
		}
		// A position with no entry gets neither style nor text.
		String text = e == null ? "" : sheet.getDisplayText(r, c);
		// Empty text is written as a non-breaking space so the cell still holds content.
		w.write(">" + (text.length() == 0 ? "&nbsp;" : escape(text)) + "</td>");
	}

	private static String css(Color c) {
		// Two lower-case hex digits per channel, e.g. red 255, green 128, blue 0 gives "#ff8000".
		return String.format("#%02x%02x%02x", Integer.valueOf(c.getRed()), Integer.valueOf(c.getGreen()),
				Integer.valueOf(c.getBlue()));
	}

	/** Escapes the characters HTML gives a meaning. */
	public static String escape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '<') {
				sb.append("&lt;");
			} else if (ch == '>') {
				sb.append("&gt;");
			} else if (ch == '&') {
				sb.append("&amp;");
			} else if (ch == '"') {
				sb.append("&quot;");
			} else if (ch == '\n') {
				// Line breaks become br tags, so multi-line cell text keeps its lines on the page.
				sb.append("<br>");
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
}
