package com.tf.cvcalc.doc;

/**
 * Helpers for lists of ranges.
 */
public final class RangeUtil {

	/**
	 * No instances; static helpers only.
	 */
	private RangeUtil() {
	}

	/** Returns copies of ranges, so that later changes to a live selection do not reach them. */
	public static CellRange[] copy(CellRange[] ranges) {
		return CellRange.copyOf(ranges);
	}
}
