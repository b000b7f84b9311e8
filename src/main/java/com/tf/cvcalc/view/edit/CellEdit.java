package com.tf.cvcalc.view.edit;

/**
 * An edit operation on cells, as the edit manager holds it.
 */
public interface CellEdit {

	/** Returns the edit type (0 copy, 1 cut, 2 and 3 format painting). */
	int getType();

	/** Returns the parameters of the edit. */
	EditDescriptor getEditInfo();
}
