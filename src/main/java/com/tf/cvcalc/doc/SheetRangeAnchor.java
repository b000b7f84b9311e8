package com.tf.cvcalc.doc;

import java.awt.Rectangle;

/**
 * A range anchor on a given sheet, which knows its bounds in that sheet's pixels.
 */
public class SheetRangeAnchor extends RangeAnchor {

	private final Sheet sheet;

	/**
	 * Creates the anchor of a range anchor on a sheet.
	 */
	public SheetRangeAnchor(Sheet sheet, RangeAnchor anchor) {
		// Only the range is taken from the given anchor, and the same range object is shared.
		super(anchor.getRange());
		this.sheet = sheet;
	}

	/** Returns the sheet. */
	public Sheet getSheet() {
		return sheet;
	}

	/** Returns the bounds in the sheet's pixels (from the top-left of A1). */
	public Rectangle getBounds() {
		// Asks the sheet for its column info on each call, so the bounds follow size changes.
		return getBounds(sheet.getColumnInfo());
	}
}
