package com.tf.cvcalc.doc;

/**
 * The standard column width of a sheet and its padding; an alias of {@link com.tf.calc.doc.CalcColumnInfo}.
 */
public interface ColumnWidthInfo {

	/** Returns the standard column width in pixels. */
	int getWidth();

	/** Returns the padding included in the standard width. */
	int getPadding();
}
