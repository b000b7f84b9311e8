package com.tf.cvcalc.doc;

/**
 * The outline gutters of a sheet as a file stores them: level counts and gutter sizes; an alias of the sheet's
 * outline.
 */
public interface OutlineGuts {

	/** Sets the number of row levels shown in the gutter. */
	void setRowLevelCount(byte count);

	/** Sets the width of the row gutter. */
	void setRowGutterSize(short size);

	/** Sets the number of column levels shown in the gutter. */
	void setColumnLevelCount(byte count);

	/** Sets the height of the column gutter. */
	void setColumnGutterSize(short size);
}
