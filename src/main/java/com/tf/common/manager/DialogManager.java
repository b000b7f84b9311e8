package com.tf.common.manager;

/**
 * The program's service for the program's service dialogs.
 */
public interface DialogManager {

	/**
	 * Returns the one service.
	 */
	static ApplicationManager getInstance() {
		// Every manager interface hands out this same ApplicationManager instance.
		return ApplicationManager.getInstance();
	}
}
