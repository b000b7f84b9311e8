package com.tf.cvcalc.doc;

/**
 * The column widths of a sheet in pixels; an alias of {@link com.tf.calc.doc.CalcColumnInfo}.
 */
public interface ColumnModel {

	/** Returns a column's width, grid line included. */
	int getColumnWidth(int col);

	/** Returns the grid line width counted in each column width. */
	int getGridLineWidth();
}
