package com.tf.cvcalc.doc;

/**
 * The application's settings (recent files, recent directory, view flags).
 */
public interface PersistentSettings extends BookProperties {

	/** Returns the application's settings. */
	static ValueObject getInstance() {
		// Passes on ValueObject's shared instance; the interface holds no state.
		return ValueObject.getInstance();
	}
}
