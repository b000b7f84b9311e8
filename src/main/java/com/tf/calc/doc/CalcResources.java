package com.tf.calc.doc;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The program's strings: menu and popup texts, mnemonics, tooltips, descriptions and messages,
 * read from the one bundle {@code com/tf/calc/doc/calc.properties}.
 */
public final class CalcResources {

	/**
	 * Loaded once, when the class is first used; if the bundle cannot be found, the class fails to
	 * initialize and every string lookup fails with it.
	 */
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.tf.calc.doc.calc");

	private CalcResources() {
	}

	/**
	 * Returns the bundle all string facades read.
	 */
	public static ResourceBundle getBundle() {
		return BUNDLE;
	}

	/**
	 * Returns whether the bundle has the given key.
	 */
	public static boolean contains(String id) {
		return BUNDLE.containsKey(id);
	}

	/**
	 * Returns the string of the given id, or the id itself when the bundle lacks it.
	 */
	public static String getString(String id) {
		try {
			return BUNDLE.getString(id);
		} catch (MissingResourceException e) {
			// Falls back to the key itself, so a missing entry shows up as its id on screen
			// instead of breaking the caller.
			return id;
		}
	}
}
