package com.tf.cvcalc.view.edit;

/**
 * Gives its implementors the edit manager that runs the edits they start.
 */
public interface EditHandler {

	/** The edit manager. */
	EditManager EDIT_MANAGER = EditManager.INSTANCE;
}
