package com.tf.cvcalc.doc;

/**
 * The text body of a shape as the alignment commands see it: its horizontal alignment.
 */
public interface CellTextFormat {

	/** Sets the horizontal alignment of the text (an alignment code, 0 for general). */
	void setHorizontalAlignment(int alignment);
}
