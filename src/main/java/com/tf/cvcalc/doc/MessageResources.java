package com.tf.cvcalc.doc;

import com.tf.calc.doc.CalcResources;

/**
 * A name under which the actions read message strings from {@link CalcResources}.
 */
public final class MessageResources {

	/**
	 * No instances; only the static lookup.
	 */
	private MessageResources() {
	}

	/**
	 * Returns the string of the given id, or the id itself when there is none.
	 */
	public static String getString(String id) {
		// Passes the id on unchanged.
		return CalcResources.getString(id);
	}
}
