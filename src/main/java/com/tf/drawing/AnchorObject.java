package com.tf.drawing;

import java.awt.Rectangle;

import com.tf.calc.doc.CalcColumnInfo;

/**
 * Where a shape lies on a sheet: the cell its top-left corner is in, the offset inside that cell and its size,
 * so the shape moves with the cell when rows and columns above and left of it change size.
 */
public class AnchorObject implements Cloneable {

	/** The row and column of the cell holding the top-left corner. */
	protected int row, col;

	/** The offset of the corner inside the cell, and the size, in pixels. */
	protected int dx, dy, width, height;

	/**
	 * Creates an anchor from its cell, the offset inside it and the size.
	 */
	public AnchorObject(int row, int col, int dx, int dy, int width, int height) {
		this.row = row;
		this.col = col;
		this.dx = dx;
		this.dy = dy;
		this.width = width;
		this.height = height;
	}

	/**
	 * Creates the anchor of bounds given in sheet pixels (from the top-left of A1).
	 */
	public static AnchorObject fromBounds(CalcColumnInfo info, Rectangle b) {
		// Negative coordinates are clamped to the first row or column for the lookup only. The
		// offsets below use the raw value, so they can be negative.
		int r = info.getRowAt(Math.max(0, b.y));
		int c = info.getColumnAt(Math.max(0, b.x));
		// Example: a column starting at x=64 with b.x=70 gives dx=6. With b.x=-5 and column 0 at
		// x=0, dx is -5.
		return new AnchorObject(r, c, b.x - info.getColumnX(c), b.y - info.getRowY(r), b.width, b.height);
	}

	/** Returns the row of the top-left corner. */
	public int getRow() {
		return row;
	}

	/** Returns the column of the top-left corner. */
	public int getColumn() {
		return col;
	}

	/** Returns the bounds in sheet pixels for the sheet's current row heights and column widths. */
	public Rectangle getBounds(CalcColumnInfo info) {
		// Only the cell position follows row and column resizing; the offset and the size stay
		// fixed in pixels.
		return new Rectangle(info.getColumnX(col) + dx, info.getRowY(row) + dy, width, height);
	}

	/** Returns a copy. */
	public AnchorObject copy() {
		try {
			// All fields of this class are ints, so the shallow clone copies everything it holds.
			return (AnchorObject) clone();
		} catch (CloneNotSupportedException e) {
			// This cannot happen while the class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}

	/** Moves the top-left corner to another cell, keeping the offset inside the cell and the size. */
	public void setCell(int row, int col) {
		// The offset and size are kept in pixels, so the shape keeps its size but may overhang a
		// smaller target cell.
		this.row = row;
		this.col = col;
	}
}
