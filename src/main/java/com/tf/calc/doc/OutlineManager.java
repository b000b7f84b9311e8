package com.tf.calc.doc;

/**
 * The outline of a sheet as a save reads it; an alias of {@link CalcOutline}.
 */
public interface OutlineManager {

	/** Tells whether some row (rows true) or column is grouped. */
	boolean hasOutline(boolean rows);

	/** Returns the deepest group level of the rows (rows true) or columns. */
	short getMaxLevel(boolean rows);
}
