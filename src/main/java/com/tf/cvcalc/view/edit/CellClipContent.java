package com.tf.cvcalc.view.edit;

/**
 * Clipboard contents that are copied or cut cells.
 */
public interface CellClipContent extends ClipboardContents {

	/** Returns the copied cells' description. */
	com.tf.calc.view.edit.PasteData getData();
}
