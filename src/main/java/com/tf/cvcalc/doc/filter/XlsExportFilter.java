package com.tf.cvcalc.doc.filter;

import com.tf.cvcalc.doc.Book;
import com.tf.io.XFile;

/**
 * The export of a book to an .xls workbook.
 */
public class XlsExportFilter extends ExportInfo {

	/**
	 * Describes the export of a book to an .xls file.
	 */
	public XlsExportFilter(Book book, XFile file) {
		super(book, file);
		// The filter id is fixed at XLS, which is also what an unset id means.
		setFilterId(ExportFilterFactory.XLS);
	}
}
