package com.tf.calc.ctrl.filter;

import com.tf.cvcalc.doc.ValueObject;

/**
 * Settings of the spreadsheet's files: the default directory of the file dialogs.
 */
public final class SpreadsheetFilterService {

	private SpreadsheetFilterService() {
	}

	/** Returns the directory the file dialogs show first: the last one used, else the user's home. */
	public static String getDefaultDirectory() {
		// Falls back to the user's home when RecentDirectory was never stored.
		return ValueObject.getInstance().getString("RecentDirectory", System.getProperty("user.home"));
	}

	/** Returns how comments are shown: 0 none, 1 indicator only, 2 comments and indicators. */
	public static int getCommentDisplayMode() {
		// Reads the same setting as CommentDisplay.getMode.
		return CommentDisplay.getMode();
	}
}
