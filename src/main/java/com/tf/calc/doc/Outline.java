package com.tf.calc.doc;

import java.util.ArrayList;

import com.tf.cvcalc.doc.CellRef;

/**
 * The outline of a sheet as the outline commands use it; an alias of {@link CalcOutline}.
 */
public interface Outline {

	/** Removes every group, showing the grouped rows and columns. */
	void clear();

	/** Works out the groups of an automatic outline: {row pairs, column pairs} of (summary, detail) ranges. */
	ArrayList[] createAutoOutline();

	/** Groups the rows (rows true) or columns of an area one level deeper. */
	void group(CellRef r, boolean rows);

	/** Tells whether some row (rows true) or column is grouped. */
	boolean hasOutline(boolean rows);
}
