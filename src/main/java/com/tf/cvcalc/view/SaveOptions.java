package com.tf.cvcalc.view;

import java.util.ArrayList;
import java.util.List;

import com.tf.cvcalc.doc.filter.DocumentFilter;

/**
 * The choices of a Save As dialog: the file types it offers and the write options.
 */
public class SaveOptions {

	/** Option: the file is written in the background. */
	public static final int ASYNCWRITE = 1;
	/** Option: only known functions are written. */
	public static final int KNOWN_FUNCTION = 2;
	/** Option: offers the web page with a folder of files. */
	public static final int ADD_AS_WEB_PAGE_FOLDER = 4;
	/** Option: the saved file is opened afterwards. */
	public static final int OPEN_SAVEDFILE = 8;
	/** Option: offers the text types (comma and tab separated). */
	public static final int UNICODE_TEXT = 16;
	/** Option: offers the XML spreadsheet type. */
	public static final int EDIT_MODE = 32;
	/** Option: offers the PDF type. */
	public static final int SAVE_AS_PDF = 64;

	/** Every file type, at the index of its filter id. */
	private static final DocumentFilter[] TYPES = {
		new DocumentFilter(0, "xls", "Excel Workbook (*.xls)", new String[] { "xls" }),
		new DocumentFilter(1, "xml", "XML Spreadsheet (*.xml)", new String[] { "xml" }),
		new DocumentFilter(2, "csv", "CSV (Comma delimited) (*.csv)", new String[] { "csv" }),
		new DocumentFilter(3, "txt", "Text (Tab delimited) (*.txt)", new String[] { "txt" }),
		new DocumentFilter(4, "htm", "Web Page (*.htm; *.html)", new String[] { "htm", "html" }),
		new DocumentFilter(5, "xlt", "Template (*.xlt)", new String[] { "xlt" }),
		new DocumentFilter(6, "pdf", "PDF (*.pdf)", new String[] { "pdf" }),
		new DocumentFilter(7, "folder", "Web Page with Folder (*.htm)", new String[] { "htm", "html" }) };

	private int options;

	/** Adds an option. */
	public void addOption(int option) {
		options |= option;
	}

	/** Tells whether an option was added. */
	public boolean hasOption(int option) {
		return (options & option) != 0;
	}

	/** Returns the file types offered, as DocumentFilter objects. */
	public Object[] getFilters() {
		List<DocumentFilter> list = new ArrayList<DocumentFilter>();
		for (DocumentFilter f : TYPES) {
			if (isOffered(f.getId())) {
				list.add(f);
			}
		}
		return list.toArray();
	}

	private boolean isOffered(int id) {
		// Ids 0, 4 and 5 are always offered. ASYNCWRITE, KNOWN_FUNCTION and OPEN_SAVEDFILE never
		// change the types offered.
		switch (id) {
		case 1:
			return hasOption(EDIT_MODE);
		case 2:
		case 3:
			return hasOption(UNICODE_TEXT);
		case 6:
			return hasOption(SAVE_AS_PDF);
		case 7:
			return hasOption(ADD_AS_WEB_PAGE_FOLDER);
		default:
			return true;
		}
	}

	/** Returns the offered file type of a format index, or the workbook type when it is not offered. */
	public Object getFilter(int formatIndex) {
		// The format index must lie within 0..7: ids the switch does not name count as offered and
		// index TYPES directly.
		return isOffered(formatIndex) ? TYPES[formatIndex] : TYPES[0];
	}

	/** Returns the format index of a filter id, which is the id itself (0 for unknown ids). */
	public static int getFormatIndex(int filterId) {
		// An id outside the table, such as 9 or -1, gives 0.
		return filterId >= 0 && filterId < TYPES.length ? filterId : 0;
	}

	/** Returns the file type key of an offered type's description. */
	public String toFileType(String description) {
		// The description must match exactly. An unmatched description gives "xls".
		for (DocumentFilter f : TYPES) {
			if (f.getDescription().equals(description)) {
				return f.getKey();
			}
		}
		return "xls";
	}

	/** Returns the save type (filter id) of a file type key. */
	public static int getSaveType(String fileType) {
		for (DocumentFilter f : TYPES) {
			if (f.getKey().equals(fileType)) {
				return f.getId();
			}
		}
		return 0;
	}

	/** Returns the file types that can be opened, all documents first. */
	public static DocumentFilter[] getOpenFilters() {
		// The "all" entry shares id 0 with the workbook type. The open action uses this first
		// entry as the dialog's default.
		return new DocumentFilter[] {
			new DocumentFilter(0, "all", "All Spreadsheets (*.xls; *.xlt; *.csv; *.txt)", new String[] { "xls", "xlt", "csv", "txt" }),
			TYPES[0], TYPES[5], TYPES[2], TYPES[3] };
	}
}
