package com.tf.calc.doc;

/**
 * A name under which the actions read strings from {@link CalcResources}.
 */
public final class CalcResource {

	private CalcResource() {
	}

	/**
	 * Returns the string of the given id, or the id itself when there is none.
	 */
	public static String getString(String id) {
		// Delegates to CalcResources, so a missing key gives back the id text instead of throwing.
		return CalcResources.getString(id);
	}
}
