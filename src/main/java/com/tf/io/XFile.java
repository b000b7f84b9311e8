package com.tf.io;

import java.io.File;

/**
 * A document file named by its path (a path may be missing for a book never saved).
 */
public class XFile {

	private final String path;

	/**
	 * Names the file at a path, which may be null.
	 */
	public XFile(String path) {
		this.path = path;
	}

	/** Returns the path, or null. */
	public String getPath() {
		return path;
	}

	/** Returns the file's name without its directory, or "" when there is no path. */
	public String getName() {
		return path == null ? "" : new File(path).getName();
	}

	/** Returns the file of the local file system. */
	public File getFile() {
		// Needs a path: new File(null) throws NullPointerException.
		return new File(path);
	}

	/** Returns the file's URL ("file:/..."), or null when there is no path. */
	public String getUrl() {
		// Made absolute first, so a relative "a.xls" gives the URL of that file in the working
		// directory.
		return path == null ? null : new File(path).getAbsoluteFile().toURI().toString();
	}

	/** Tells whether the file exists. */
	public boolean exists() {
		return path != null && new File(path).exists();
	}

	/** Returns the file's size in bytes, 0 when it does not exist. */
	public long length() {
		// File.length gives 0 for a missing file too.
		return path == null ? 0 : new File(path).length();
	}

	/** Returns the path. */
	public String toString() {
		// Null for a book with no path.
		return path;
	}
}
