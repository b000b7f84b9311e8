package com.tf.cvcalc.doc.filter;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * A file type of the file chooser: its filter id, its key, its description and its file name extensions.
 */
public class DocumentFilter extends FileFilter {

	private final int id;
	private final String key;
	private final String description;
	private final String[] extensions;

	/**
	 * Creates a file type.
	 */
	public DocumentFilter(int id, String key, String description, String[] extensions) {
		this.id = id;
		this.key = key;
		this.description = description;
		this.extensions = extensions;
	}

	/** Returns the filter id (0 xls, 1 xml, 2 csv, 3 text, 4 web page, 5 template, 6 pdf, 7 web page with folder). */
	public int getId() {
		return id;
	}

	/** Returns the file type key ("xls", "csv", ...). */
	public String getKey() {
		return key;
	}

	/** Returns the first extension, without the dot. */
	public String getExtension() {
		// Throws when the type was created with no extensions.
		return extensions[0];
	}

	/** Tells whether a file name ends with one of the extensions. */
	public boolean matches(String name) {
		// Case is folded with Locale.US, so extensions must be given in lower case. "A.XLS"
		// matches "xls", but a bare "xls" with no dot does not.
		String n = name.toLowerCase(Locale.US);
		for (String e : extensions) {
			if (n.endsWith("." + e)) {
				return true;
			}
		}
		return false;
	}

	/** Accepts directories and the files of this type. */
	public boolean accept(File f) {
		// Directories are always accepted so the chooser can still open them.
		return f.isDirectory() || matches(f.getName());
	}

	/** Returns the description shown in the chooser. */
	public String getDescription() {
		return description;
	}

	/** Returns the description. */
	public String toString() {
		return description;
	}
}
