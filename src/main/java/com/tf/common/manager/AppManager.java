package com.tf.common.manager;

/**
 * The program's service for starting new windows and the program's web services.
 */
public interface AppManager {

	/**
	 * Returns the one service.
	 */
	static ApplicationManager getInstance() {
		// The same instance that ApplicationManager.getInstance returns.
		return ApplicationManager.getInstance();
	}
}
