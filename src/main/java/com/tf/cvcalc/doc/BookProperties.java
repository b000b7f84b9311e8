package com.tf.cvcalc.doc;

import java.util.Vector;

/**
 * The properties map of a book or of the application (its file path, filter, read-only and write flags...).
 */
public interface BookProperties {

	/** Returns a value, or null. */
	Object get(String key);

	/** Returns a value, or null. */
	Object getValue(String key);

	/** Sets a value; null removes the key. */
	void put(String key, Object value);

	/** Returns a string value, or the default. */
	String getString(String key, String def);

	/** Returns a string value, or the default. */
	String getProperty(String key, String def);

	/** Returns a boolean value, or the default. */
	boolean getBoolean(String key, boolean def);

	/** Sets a boolean value. */
	void setBoolean(String key, boolean value);

	/** Returns an int value, or the default. */
	int getInt(String key, int def);

	/** Returns a list value, or null. */
	Vector getVector(String key);
}
