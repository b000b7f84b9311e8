package com.tf.cvcalc.base.format;

/**
 * Codes shared by the formatting commands: the horizontal alignment codes of the alignment buttons.
 */
public interface FormatConstants {

	/** Alignment code: left. */
	int ALIGNMENT_LEFT = 1 << 23;

	/** Alignment code: centre. */
	int ALIGNMENT_CENTER = 2 << 23;

	/** Alignment code: right. */
	int ALIGNMENT_RIGHT = 3 << 23;
}
