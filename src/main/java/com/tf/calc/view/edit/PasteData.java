package com.tf.calc.view.edit;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellRange;

/**
 * What a copy or cut put on the clipboard: the mode, the kind of range, the source ranges and their sheet.
 */
public class PasteData {

	/** 0 copied, 1 cut. */
	private final int mode;

	/** The kind of range (EditChecker: 1 sheet, 3 rows, 5 columns, 8 cells). */
	private final int pasteType;

	/** The source sheet. */
	private final CalcSheet sheet;

	/** The source ranges. */
	private final CellRange[] ranges;

	/**
	 * Creates the description of copied (mode 0) or cut (mode 1) ranges of a sheet.
	 */
	public PasteData(int mode, int pasteType, CalcSheet sheet, CellRange[] ranges) {
		this.mode = mode;
		this.pasteType = pasteType;
		this.sheet = sheet;
		// The array is stored as given, so later changes to it show here. CellPasteCommand treats
		// any mode but 1 as a copy.
		this.ranges = ranges;
	}

	/** Returns 0 for copied cells, 1 for cut ones. */
	public int getMode() {
		return mode;
	}

	/** Returns the kind of range (1 sheet, 3 rows, 5 columns, 8 cells). */
	public int getPasteType() {
		return pasteType;
	}

	/** Returns the source sheet. */
	public CalcSheet getSheet() {
		return sheet;
	}

	/** Returns the source ranges. */
	public CellRange[] getRanges() {
		return ranges;
	}
}
