package com.tf.cvcalc.view.edit;

/**
 * Gives its implementors the edit manager under its usual names.
 */
public interface EditConstants {

	/** The edit manager. */
	EditManager EDIT_MANAGER = EditManager.INSTANCE;

	/** The edit manager, as the tracker of the last edit. */
	EditManager EDITOR_TRACKER = EditManager.INSTANCE;
}
