package com.tf.calc.doc;

import com.tf.cvcalc.doc.FilterField;

/**
 * A sheet's AutoFilter as Show All sees it.
 */
public interface CalcFilter {

	/** Returns the number of fields (columns). */
	int getFieldCount();

	/** Returns a field by index. */
	FilterField getField(int index);

	/** Tells whether some field hides rows. */
	boolean isActive();
}
