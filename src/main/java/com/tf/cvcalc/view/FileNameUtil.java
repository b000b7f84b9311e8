package com.tf.cvcalc.view;

import java.io.File;

/**
 * File name helpers of the views: base names and directories of paths.
 */
public final class FileNameUtil {

	private FileNameUtil() {
	}

	/** Returns a file name without its extension ("tmp_1.htm" gives "tmp_1"). */
	public static String getBaseName(String name) {
		String n = new File(name).getName();
		int dot = n.lastIndexOf('.');
		// dot > 0 keeps names such as ".htm" whole. "tmp.1.htm" gives "tmp.1".
		return dot > 0 ? n.substring(0, dot) : n;
	}

	/** Returns the directory of a path, without a trailing separator ("" when it has none). */
	public static String getDirectory(String path) {
		String dir = new File(path).getParent();
		// Unlike doc.util.FileUtil.getDirectory, no separator is appended.
		return dir == null ? "" : dir;
	}
}
