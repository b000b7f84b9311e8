package com.tf.cvcalc.view.edit;

/**
 * The program's clipboard (see {@link CalcClipboard}).
 */
public interface CellClipboard {

	/** The one clipboard. */
	CalcClipboard INSTANCE = CalcClipboard.INSTANCE;

	/** Returns the contents, or null when empty. */
	ClipboardContents getContents();
}
