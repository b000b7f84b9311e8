package com.tf.cvcalc.view.edit;

import com.tf.calc.view.edit.PasteData;

/**
 * The clipboard contents of copied or cut cells.
 */
public class CellClipboardContents implements CellClipContent {

	/** The copied cells. */
	private final PasteData data;

	/**
	 * Creates the contents of the copied cells.
	 */
	public CellClipboardContents(PasteData data) {
		// Kept as given, not copied here; later changes to it show through.
		this.data = data;
	}

	/** Returns the copied cells' description. */
	public PasteData getData() {
		return data;
	}
}
