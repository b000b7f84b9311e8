package com.tf.common.filesystem.util;

import com.tf.calc.ctrl.filter.SpreadsheetFilterService;

/**
 * File system helpers of the file dialogs.
 */
public final class FileSystemUtil {

	private FileSystemUtil() {
	}

	/** Returns the folder the file dialogs open at first (the Options' default folder). */
	public static String getDefaultDirectory() {
		// Both this and the spreadsheet filter service return the same folder.
		return SpreadsheetFilterService.getDefaultDirectory();
	}
}
