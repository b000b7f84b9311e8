package com.tf.cvcalc.doc.util;

import java.io.File;

/**
 * File helpers of Save As: the name and directory of a path, and whether a file exists.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/** Returns the name of a path without its directory, "" for null. */
	public static String getFileName(String path) {
		return path == null ? "" : new File(path).getName();
	}

	/** Returns the directory of a path ending with a separator, or "" when the path has none (a book never saved). */
	public static String getDirectory(String path) {
		// getParent is null for a bare name such as "b.xls".
		String dir = path == null ? null : new File(path).getParent();
		// The trailing separator lets callers append a file name directly.
		return dir == null ? "" : dir + File.separator;
	}

	/** Tells whether a file exists at a path. */
	public static boolean exists(String path) {
		// The path must not be null.
		return new File(path).exists();
	}
}
