package com.tf.cvcalc.doc.util;

/**
 * The standard font sizes offered by the font size box, and the steps between them.
 */
public final class FontSizes {

	/** The standard sizes in points, smallest first. */
	public static final int[] SIZES = { 8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72 };

	private FontSizes() {
	}

	/**
	 * Returns the next standard size above the given one, or the size plus 10 past the largest.
	 */
	public static float nextLarger(float size) {
		for (int i = 0; i < SIZES.length; i++) {
			if (SIZES[i] > size) {
				return SIZES[i];
			}
		}
		// Past 72 the size goes up to the next multiple of 10, capped at 409. For example, 72
		// gives 80, 85 gives 90 and 405 gives 409.
		return Math.min(409, ((int) size / 10 + 1) * 10);
	}

	/**
	 * Returns the next standard size below the given one (tens above the largest, steps of 1 below the smallest).
	 */
	public static float nextSmaller(float size) {
		if (size > 80) {
			// Above 80 the size goes down to the multiple of 10 below it. For example, 90 gives 80
			// and 81 gives 80.
			return ((int) Math.ceil(size) - 1) / 10 * 10;
		}
		for (int i = SIZES.length - 1; i >= 0; i--) {
			if (SIZES[i] < size) {
				return SIZES[i];
			}
		}
		// Below 8 the size steps down by 1 and never goes below 1. For example, 7.5 gives 7 and 1
		// gives 1.
		return Math.max(1, (int) Math.ceil(size) - 1);
	}

	/**
	 * Returns the sizes as the strings the font size box lists.
	 */
	public static String[] names() {
		String[] s = new String[SIZES.length];
		for (int i = 0; i < s.length; i++) {
			// The names keep the order of SIZES.
			s[i] = String.valueOf(SIZES[i]);
		}
		return s;
	}
}
