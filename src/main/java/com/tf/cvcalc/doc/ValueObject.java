package com.tf.cvcalc.doc;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.tf.calc.doc.CalcBook;

/**
 * A string-keyed map of properties: one per book, plus application-wide instances.
 */
public class ValueObject implements BookProperties, DocumentProperties, DocumentOptions, FSInfoModel, VariableTable,
		PersistentSettings {

	/**
	 * The application-wide map has no book, and getInstance always returns this one instance.
	 */
	private static final ValueObject SETTINGS = new ValueObject(null);

	private final CalcBook book;
	private final HashMap<String, Object> map = new HashMap<String, Object>();

	/**
	 * Creates an empty map belonging to a book (null for an application-wide map).
	 */
	public ValueObject(CalcBook book) {
		this.book = book;
	}

	/** Returns the application-wide settings map. */
	public static ValueObject getInstance() {
		return SETTINGS;
	}

	/** Returns the book the map belongs to, or null. */
	public CalcBook getWorkbook() {
		return book;
	}

	/** Returns a value, or null. */
	public Object get(String key) {
		return map.get(key);
	}

	/** Returns a value, or null. */
	public Object getValue(String key) {
		return map.get(key);
	}

	/** Sets a value (null removes it). */
	public void put(String key, Object value) {
		// A null value is turned into a removal, so the map never holds null and containsKey is
		// false for it.
		if (value == null) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
	}

	/** Sets a value (null removes it). */
	public void setValue(String key, Object value) {
		put(key, value);
	}

	/** Removes a value. */
	public void remove(String key) {
		map.remove(key);
	}

	/** Tells whether a key has a value. */
	public boolean containsKey(String key) {
		return map.containsKey(key);
	}

	/** Returns a value as text, or the default. */
	public String getString(String key, String def) {
		Object v = map.get(key);
		return v == null ? def : v.toString();
	}

	/** Returns a value as text, or the default. */
	public String getProperty(String key, String def) {
		return getString(key, def);
	}

	/** Sets a text value. */
	public void setString(String key, String value) {
		put(key, value);
	}

	/** Sets a text value. */
	public void setProperty(String key, String value) {
		put(key, value);
	}

	/** Returns a value as a boolean, or the default. */
	public boolean getBoolean(String key, boolean def) {
		Object v = map.get(key);
		// A Boolean is used as it is. Other values go through Boolean.parseBoolean, so text other
		// than "true" in any case reads as false, not as the default.
		return v instanceof Boolean ? ((Boolean) v).booleanValue() : v == null ? def : Boolean.parseBoolean(v
				.toString());
	}

	/** Sets a boolean value. */
	public void setBoolean(String key, boolean value) {
		map.put(key, Boolean.valueOf(value));
	}

	/** Returns a value as an int, or the default. */
	public int getInt(String key, int def) {
		Object v = map.get(key);
		// Numbers are cut by intValue, so 2.9 gives 2. Text is trimmed and parsed, and text that
		// does not parse gives the default.
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		try {
			return v == null ? def : Integer.parseInt(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Sets an int value. */
	public void setInt(String key, int value) {
		map.put(key, Integer.valueOf(value));
	}

	/** Returns a Vector value, or null. */
	@SuppressWarnings("rawtypes")
	public Vector getVector(String key) {
		// Throws ClassCastException when the value is not a Vector.
		return (Vector) map.get(key);
	}

	/** Returns a copy of all entries. */
	public Map<String, Object> toMap() {
		// The copy is shallow: changing the returned map leaves this one alone, but the values are
		// shared.
		return new HashMap<String, Object>(map);
	}

	/** Replaces all entries. */
	public void setAll(Map<String, Object> values) {
		// The old entries are cleared first, so a null argument throws with the map already empty.
		map.clear();
		map.putAll(values);
	}
}
