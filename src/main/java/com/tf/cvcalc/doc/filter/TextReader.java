package com.tf.cvcalc.doc.filter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;

/**
 * Reads comma separated (.csv) or tab separated (.txt) text into the first sheet of a new book, each field
 * entered as a user would type it.
 */
public class TextReader extends ImportFilter {

	/** Reads the file; fields are split at tabs in .txt files, else at the option's separator. */
	protected CalcBook read(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), Charset.forName(getOption().getCharset()));
		// A NUL character marks a binary file, which is refused rather than read as text.
		if (text.indexOf('\0') >= 0) {
			throw new IOException(file.getName() + " is not a text file.");
		}
		// A .txt file always splits at tabs, whatever the option says. Any other name uses the
		// option's separator.
		char sep = file.getName().toLowerCase().endsWith(".txt") ? '\t' : getOption().getSeparator();
		CalcBook book = new CalcBook();
		// A new book may start with several sheets. All but the first are removed, so the text
		// fills the only sheet.
		while (book.getSheetCount() > 1) {
			book.removeSheet(book.getSheetCount() - 1);
		}
		CalcSheet sheet = book.getSheet(0);
		String name = file.getName();
		// The sheet is named after the file without its last extension, so "data.v2.csv" gives
		// "data.v2". A name starting with a dot keeps the whole name.
		sheet.setName(name.indexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
		List<List<String>> rows = parse(text, sep);
		book.beginUpdate();
		try {
			// Rows and fields beyond the sheet's limits are dropped.
			for (int r = 0; r < rows.size() && r < CalcSheet.MAX_ROWS; r++) {
				List<String> row = rows.get(r);
				for (int c = 0; c < row.size() && c < CalcSheet.MAX_COLUMNS; c++) {
					// Empty fields leave their cells blank.
					if (row.get(c).length() > 0) {
						sheet.setCellInput(r, c, row.get(c));
					}
				}
			}
		} finally {
			book.endUpdate();
		}
		// A freshly read book counts as unmodified.
		book.setModified(false);
		return book;
	}

	/** Splits text into rows of fields, honouring double quotes. */
	static List<List<String>> parse(String text, char sep) {
		List<List<String>> rows = new ArrayList<List<String>>();
		List<String> row = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (quoted) {
				// Inside quotes, a doubled quote is one literal quote, and separators and line
				// breaks stay part of the field.
				if (ch == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				} else if (ch == '"') {
					quoted = false;
				} else {
					field.append(ch);
				}
			} else if (ch == '"') {
				// A quote can open in the middle of a field, so a"b,c"d reads as the single field
				// ab,cd.
				quoted = true;
			} else if (ch == sep) {
				row.add(field.toString());
				field.setLength(0);
			} else if (ch == '\n' || ch == '\r') {
				// CR LF, a lone CR and a lone LF each end one row.
				if (ch == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
					i++;
				}
				row.add(field.toString());
				field.setLength(0);
				rows.add(row);
				row = new ArrayList<String>();
			} else {
				field.append(ch);
			}
		}
		// The last line needs no line break. Text that ends with a line break adds no extra empty
		// row.
		if (field.length() > 0 || !row.isEmpty()) {
			row.add(field.toString());
			rows.add(row);
		}
		return rows;
	}
}
