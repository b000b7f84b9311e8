package com.tf.common.manager;

/**
 * The program's service for help and the release notes.
 */
public interface HelpManager {

	/**
	 * Returns the one service.
	 */
	static ApplicationManager getInstance() {
		// Shares the single ApplicationManager with the other manager interfaces.
		return ApplicationManager.getInstance();
	}
}
