package com.tf.drawing;

import java.util.Iterator;
import java.util.Map;

/**
 * Helpers for shape property maps.
 */
public final class ShapeProperties {

	private ShapeProperties() {
	}

	/**
	 * Copies every property of one map into another, replacing the values of equal keys.
	 */
	public static void copyProperties(Map from, Map to) {
		// Keys found only in to are kept; a key found in both gets the value from from.
		for (Iterator it = from.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			to.put(e.getKey(), e.getValue());
		}
	}
}
