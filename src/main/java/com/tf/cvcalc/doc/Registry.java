package com.tf.cvcalc.doc;

/**
 * The application seen as a registry of shared services by name.
 */
public interface Registry {

	/** Returns the application. */
	static CalcApplication getInstance() {
		// Gives the application object itself; get is asked of it.
		return CalcApplication.getInstance();
	}

	/** Returns the service registered under the key, or null. */
	Object get(Object key);
}
