package com.tf.cvcalc.doc.filter;

import java.util.Locale;

/**
 * Makes the reader of a file type from its filter id.
 */
public class ImportFilterFactory {

	/** Filter id of comma or tab separated text. */
	public static final int TEXT = 1;
	/** Filter id of the .xls workbook and the .xlt template. */
	public static final int XLS = 2;

	/**
	 * Returns a new reader for a filter id (unknown ids read .xls).
	 */
	public ImportFilter createFilter(int filterId) {
		// Each call returns a new reader, since a reader keeps its source, options and result.
		return filterId == TEXT ? new TextReader() : new XlsReader();
	}

	/** Returns the filter id that reads a file by its name: text for .csv and .txt, else .xls. */
	public static int getFilterId(String fileName) {
		String n = fileName.toLowerCase(Locale.US);
		// The choice is made by extension alone, ignoring case. "A.CSV" reads as text; every other
		// name, .xlt included, reads as .xls.
		return n.endsWith(".csv") || n.endsWith(".txt") ? TEXT : XLS;
	}
}
