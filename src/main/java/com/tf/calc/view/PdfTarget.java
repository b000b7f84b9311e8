package com.tf.calc.view;

import java.io.IOException;

import javax.swing.JOptionPane;

import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.ValueObject;
import com.tf.cvcalc.doc.filter.ExportFilter;
import com.tf.cvcalc.doc.filter.ExportFilterFactory;
import com.tf.cvcalc.doc.filter.ExportInfo;
import com.tf.cvcalc.view.ViewUtils;
import com.tf.io.XFile;

/**
 * The application's variable table: putting "pdfFilePath" (as Save As PDF does) writes the active window's book
 * as a PDF to that path, as its print preview shows it.
 */
public class PdfTarget extends ValueObject {

	/**
	 * Creates the application's variable table.
	 */
	public PdfTarget() {
		super(null);
	}

	/** Sets a value; "pdfFilePath" also writes the PDF. */
	public void put(String key, Object value) {
		// The value is stored for every key, also when no PDF is written.
		super.put(key, value);
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		// The PDF is written only for a non-null path while a window is active. It is written on
		// the calling thread, without the book lock ExportThread takes, and the book's path and
		// saved state stay unchanged.
		if ("pdfFilePath".equals(key) && value != null && frame != null) {
			ExportInfo info = new ExportInfo(frame.getBook(), new XFile(value.toString()));
			info.setFilterId(ExportFilterFactory.PDF);
			ExportFilter exporter = new ExportFilterFactory().createFilter(ExportFilterFactory.PDF);
			try {
				exporter.prepare(info);
				exporter.export();
			} catch (IOException e) {
				ViewUtils.showMessage("The PDF file " + value + " could not be written: " + e.getMessage(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
