package com.tf.cvcalc.doc;

import com.tf.calc.doc.CalcColumnInfo;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcSheetPane;

/**
 * Positions of rows and columns in the grid view's coordinates (headers included), from the first row or
 * column shown, at a zoom.
 */
public final class SheetGeometry {

	private SheetGeometry() {
	}

	/** Returns the y of a row's top edge in the grid when the given row is the first shown, plus an offset. */
	public static int getRowPosition(int topRow, int row, int offset, Sheet sheet, double zoom) {
		// The sheet must be a CalcSheet, or the cast throws ClassCastException.
		CalcColumnInfo info = ((CalcSheet) sheet).getColumnInfo();
		// The header height and the offset are not zoomed; only the distance between rows is, then
		// rounded. Rows at y 100 and 40 with zoom 1.5 give 90 plus header plus offset.
		return CalcSheetPane.COLUMN_HEADER_HEIGHT + offset
				+ (int) Math.round((info.getRowY(row) - info.getRowY(topRow)) * zoom);
	}

	/** Returns the x of a column's left edge in the grid when the given column is the first shown, plus an offset. */
	public static int getColPosition(int leftCol, int col, int offset, Sheet sheet, double zoom) {
		CalcColumnInfo info = ((CalcSheet) sheet).getColumnInfo();
		return CalcSheetPane.ROW_HEADER_WIDTH + offset
				+ (int) Math.round((info.getColumnX(col) - info.getColumnX(leftCol)) * zoom);
	}
}
