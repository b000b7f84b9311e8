package com.tf.cvcalc.doc.util;

import java.io.File;

/**
 * Helpers for the file paths of documents and links.
 */
public final class PathUtil {

	private PathUtil() {
	}

	/** Returns the separator of the parts of a path on this system. */
	public static String getSeparator() {
		// The separator is "\" on Windows and "/" on other systems.
		return File.separator;
	}
}
