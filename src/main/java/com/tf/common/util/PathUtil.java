package com.tf.common.util;

/**
 * Tells local paths from the paths of a document server ("scheme://..." other than file:).
 */
public final class PathUtil {

	private PathUtil() {
	}

	/** Tells whether a path names a document on a server rather than a local file. */
	public static boolean isCustomPath(String path) {
		if (path == null) {
			return false;
		}
		int i = path.indexOf("://");
		return i > 1 && !path.regionMatches(true, 0, "file", 0, 4);
	}
}
