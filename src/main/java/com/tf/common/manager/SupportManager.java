package com.tf.common.manager;

/**
 * The program's service for technical support and feedback.
 */
public interface SupportManager {

	/**
	 * Returns the one service.
	 */
	static ApplicationManager getInstance() {
		// Shares the single ApplicationManager with the other manager interfaces.
		return ApplicationManager.getInstance();
	}
}
