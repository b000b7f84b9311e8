package com.tf.common.manager;

/**
 * The program's service for product registration.
 */
public interface RegistrationManager {

	/**
	 * Returns the one service.
	 */
	static ApplicationManager getInstance() {
		// Shares the single ApplicationManager with the other manager interfaces.
		return ApplicationManager.getInstance();
	}
}
