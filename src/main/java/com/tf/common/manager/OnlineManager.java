package com.tf.common.manager;

import java.awt.Component;

/**
 * The program's service for its online pages.
 */
public interface OnlineManager {

	/**
	 * Returns the one service.
	 */
	static ApplicationManager getInstance() {
		// Returns the same ApplicationManager instance as every other manager interface.
		return ApplicationManager.getInstance();
	}

	/**
	 * Opens the online page of a service code (100) in the browser over the owner.
	 */
	void open(Component owner, int code);
}
