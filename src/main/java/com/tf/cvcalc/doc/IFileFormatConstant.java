package com.tf.cvcalc.doc;

/**
 * The file formats the program writes, and the Save As command that writes the PDF format.
 */
public interface IFileFormatConstant {

	/** The Save As command that SaveAsPdfAction forwards to (the source of the event picks PDF). */
	javax.swing.Action PDF = com.tf.calc.view.MenuBuilder.getAction("SaveAsAction");

	/** Format id of the .xls workbook. */
	int FORMAT_XLS = 0;
	/** Format id of the web page. */
	int FORMAT_HTML = 4;
	/** Format id of PDF. */
	int FORMAT_PDF = 6;
}
