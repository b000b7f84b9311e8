package com.tf.cvcalc.doc.filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellRange;

/**
 * Writes the active sheet as text, one line per row with the shown values separated by commas (CSV) or tabs.
 */
public class TextWriter extends ExportFilter {

	private final char separator;

	/**
	 * Creates a writer with its field separator.
	 */
	public TextWriter(char separator) {
		this.separator = separator;
	}

	/** Writes the active sheet (UTF-8). */
	protected void write(ExportInfo info, File file) throws IOException {
		// Only the active sheet is written; the other sheets do not appear in the file.
		CalcSheet sheet = info.getBook().getActiveSheet();
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			CellRange used = sheet.getCellStore().getUsedRange();
			// Rows and columns start at 0, so cell positions are kept. A sheet with no cells gives
			// an empty file.
			for (int r = 0; used != null && r <= used.getEndRow(); r++) {
				for (int c = 0; c <= used.getEndColumn(); c++) {
					if (c > 0) {
						w.write(separator);
					}
					w.write(quote(sheet.getDisplayText(r, c)));
				}
				w.write("\r\n");
			}
		} finally {
			w.close();
		}
	}

	/** Quotes a field that holds the separator, a quote or a line break. */
	private String quote(String s) {
		// A field is quoted only when it has to be, with inner quotes doubled, so say "hi" becomes
		// "say ""hi""". TextReader.parse reads that back as the same text.
		if (s.indexOf(separator) < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0) {
			return s;
		}
		return "\"" + s.replace("\"", "\"\"") + "\"";
	}
}
