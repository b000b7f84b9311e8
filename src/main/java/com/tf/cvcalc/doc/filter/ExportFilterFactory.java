package com.tf.cvcalc.doc.filter;

/**
 * Makes the writer of a file type from its filter id.
 */
public class ExportFilterFactory {

	/** Filter id of the .xls workbook. */
	public static final int XLS = 0;
	/** Filter id of the XML spreadsheet. */
	public static final int XML = 1;
	/** Filter id of comma separated text. */
	public static final int CSV = 2;
	/** Filter id of tab separated text. */
	public static final int TEXT = 3;
	/** Filter id of the web page. */
	public static final int HTML = 4;
	/** Filter id of the .xlt template. */
	public static final int XLT = 5;
	/** Filter id of PDF. */
	public static final int PDF = 6;

	/**
	 * Returns a new writer for a filter id (unknown ids write .xls).
	 */
	public ExportFilter createFilter(int filterId) {
		// Each call returns a new writer, because a writer keeps what prepare took. XLS, XLT and
		// unknown ids all get the .xls writer. CSV and TEXT differ only in the separator.
		switch (filterId) {
		case XML:
			return new XmlWriter();
		case CSV:
			return new TextWriter(',');
		case TEXT:
			return new TextWriter('\t');
		case HTML:
			return new HtmlWriter();
		case PDF:
			return new PdfWriter();
		default:
			return new XlsWriter();
		}
	}
}
