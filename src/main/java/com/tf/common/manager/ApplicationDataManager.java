package com.tf.common.manager;

/**
 * The program's service for data kept per application window.
 */
public interface ApplicationDataManager {

	/**
	 * Returns the one service.
	 */
	static ApplicationManager getInstance() {
		// The same instance that ApplicationManager.getInstance returns.
		return ApplicationManager.getInstance();
	}
}
