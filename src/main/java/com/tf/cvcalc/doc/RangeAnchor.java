package com.tf.cvcalc.doc;

import java.awt.Rectangle;

import com.tf.calc.doc.CalcColumnInfo;
import com.tf.drawing.AnchorObject;

/**
 * An anchor that covers a cell range exactly.
 */
public class RangeAnchor extends AnchorObject {

	private final CellRange range;

	/**
	 * Creates the anchor of a range.
	 */
	public RangeAnchor(CellRange range) {
		// The superclass gets only the top-left cell with zero offsets; only getBounds uses the
		// full range.
		super(range.getStartRow(), range.getStartColumn(), 0, 0, 0, 0);
		// Kept by reference: a later change to the range moves getBounds but not the superclass's
		// anchor cell.
		this.range = range;
	}

	/** Returns the range. */
	public CellRange getRange() {
		return range;
	}

	/** Returns the range's bounds in sheet pixels. */
	public Rectangle getBounds(CalcColumnInfo info) {
		int x = info.getColumnX(range.getStartColumn());
		int y = info.getRowY(range.getStartRow());
		// The edge after the last column gives the width: columns 2-4 span x(5) - x(2).
		return new Rectangle(x, y, info.getColumnX(range.getEndColumn() + 1) - x, info.getRowY(range.getEndRow() + 1) - y);
	}
}
