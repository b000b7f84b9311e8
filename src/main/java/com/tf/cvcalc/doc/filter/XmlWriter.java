/*
 * Writes a book as a SpreadsheetML 2003 XML file: one Worksheet per sheet, holding a Row for each
 * row with content and a Cell with typed Data and any formula. Sheet names, formulas and values
 * are escaped through HtmlWriter.escape.
 */
package com.tf.cvcalc.doc.filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellEntry;

/**
 * Writes a book as an XML Spreadsheet (SpreadsheetML 2003): a worksheet per sheet with the cells' values and
 * formulas.
 */
public class XmlWriter extends ExportFilter {

	/** Writes the workbook (UTF-8). */
	protected void write(ExportInfo info, File file) throws IOException {
		CalcBook book = info.getBook();
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n"
					+ "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" "
					+ "xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n");
			for (int i = 0; i < book.getSheetCount(); i++) {
				CalcSheet sheet = book.getSheet(i);
				w.write(" <Worksheet ss:Name=\"" + HtmlWriter.escape(sheet.getName()) + "\">\n  <Table>\n");
				List<CellEntry> cells = sheet.getCellStore().getEntries(null);
				// A Row element is opened whenever the row number changes, so each row's cells
				// must come together in the entries' order; -1 means no row is open yet.
				int row = -1;
				for (int k = 0; k < cells.size(); k++) {
					CellEntry e = cells.get(k);
					if (!e.hasContents()) {
						continue;
					}
					if (e.getRow() != row) {
						w.write(row < 0 ? "" : "   </Row>\n");
						row = e.getRow();
						// ss:Index is 1-based, so model row 0 is written as 1, and columns are
						// written the same way.
						w.write("   <Row ss:Index=\"" + (row + 1) + "\">\n");
					}
					Object v = e.getValue();
					String type = v instanceof Double ? "Number" : v instanceof Boolean ? "Boolean" : "String";
					// Booleans are written as 1 or 0, and a null value gives empty String data.
					String data = v instanceof Boolean ? (((Boolean) v).booleanValue() ? "1" : "0") : v == null ? "" : v.toString();
					w.write("    <Cell ss:Index=\"" + (e.getCol() + 1) + "\"");
					if (e.isFormula()) {
						// The formula is written as the cell's edit text, including its leading
						// '='.
						w.write(" ss:Formula=\"" + HtmlWriter.escape(sheet.getEditText(e.getRow(), e.getCol())) + "\"");
					}
					w.write("><Data ss:Type=\"" + type + "\">" + HtmlWriter.escape(data) + "</Data></Cell>\n");
				}
				// The last open row is closed only if the sheet had any cells with content.
				w.write((row < 0 ? "" : "   </Row>\n") + "  </Table>\n </Worksheet>\n");
			}
			w.write("</Workbook>\n");
		} finally {
			w.close();
		}
	}
}
