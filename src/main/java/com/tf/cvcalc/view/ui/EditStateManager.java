package com.tf.cvcalc.view.ui;

import com.tf.cvcalc.view.edit.EditManager;

/**
 * The edit manager, as the actions reach it to hear about edit state changes.
 */
public interface EditStateManager {

	/** The edit manager. */
	EditManager INSTANCE = EditManager.INSTANCE;
}
