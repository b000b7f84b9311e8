package com.tf.cvcalc.view.edit;

/**
 * Gives its implementors the edit manager as the holder of the formula being edited.
 */
public interface EditingSupport {

	/** The edit manager, which knows the formula edit target. */
	EditManager FORMULA_EDIT = EditManager.INSTANCE;
}
