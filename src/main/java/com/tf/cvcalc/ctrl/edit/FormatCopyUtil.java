package com.tf.cvcalc.ctrl.edit;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;

/**
 * Tells how a selection's formats can be copied by the format painter.
 */
public final class FormatCopyUtil {

	/** Copy type: the formats of one block of cells. */
	public static final int RANGE = 1;

	private FormatCopyUtil() {
	}

	/** Returns the copy type of the ranges: RANGE for one block, 0 when they cannot be copied (several blocks). */
	public static int getCopyType(Sheet sheet, CellRange[] ranges) {
		// The sheet is not read; an empty array, like several blocks, yields 0.
		return ranges.length == 1 ? RANGE : 0;
	}
}
