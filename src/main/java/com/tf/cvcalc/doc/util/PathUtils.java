package com.tf.cvcalc.doc.util;

import java.io.File;

/**
 * Path helpers for messages.
 */
public final class PathUtils {

	private PathUtils() {
	}

	/** Returns the name of a path without its directory. */
	public static String getFileName(String path) {
		// The path must not be null.
		return new File(path).getName();
	}

	/**
	 * Returns the address of the program's own folder as a file URL ("file:/.../"): links into it are web links
	 * that the browser opens.
	 */
	public static String getClientPath() {
		// The folder is user.dir, the working directory of the process. toURI ends the URL with
		// "/" when that directory exists.
		return new File(System.getProperty("user.dir")).toURI().toString();
	}
}
