package com.tf.cvcalc.view.edit;

/**
 * An edit operation as the edit tracker reports the last one.
 */
public interface Editor {

	/** Returns the edit type (0 copy, 1 cut, 2 and 3 format painting). */
	int getType();
}
