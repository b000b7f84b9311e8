package com.tf.common.manager;

/**
 * The program's service for the user's name.
 */
public interface UserManager {

	/**
	 * Returns the one service.
	 */
	static ApplicationManager getInstance() {
		// Shares the single ApplicationManager with the other manager interfaces.
		return ApplicationManager.getInstance();
	}
}
