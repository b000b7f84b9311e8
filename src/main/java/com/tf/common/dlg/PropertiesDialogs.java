package com.tf.common.dlg;

import com.tf.io.XFile;

/**
 * Creates the File Properties dialogs.
 */
public final class PropertiesDialogs {

	private PropertiesDialogs() {
	}

	/**
	 * Creates the properties dialog of a file over a window; the kind 1 is the spreadsheet's dialog.
	 */
	public static PropertiesDialog create(Object owner, XFile file, int kind) {
		// The file must not be null; the dialog reads its path, existence and length.
		return new PropertiesDialog(owner, file);
	}
}
