package com.tf.cvcalc.doc.util;

import java.io.File;

/**
 * File name helpers: the name of a path and its base name without the extension.
 */
public final class FileNameUtil {

	private FileNameUtil() {
	}

	/** Returns the name of a path without its directory ("/a/b.xls" gives "b.xls"). */
	public static String getFileName(String path) {
		// The path must not be null.
		return new File(path).getName();
	}

	/** Returns the name of a path without its directory and extension ("/a/b.xls" gives "b"). */
	public static String getBaseName(String path) {
		String name = getFileName(path);
		// The test dot > 0 keeps a name that starts with a dot, so ".xls" stays ".xls". "a.b.xls"
		// gives "a.b".
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
