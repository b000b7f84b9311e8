package com.tf.common.util;

/**
 * Facts about the product build.
 */
public final class ProductUtil {

	private ProductUtil() {
	}

	/**
	 * Tells whether new books are named after the product (setting {@code tf.productBookName}).
	 */
	public static boolean useProductBookName() {
		// True only when the property value is "true", in any case.
		return Boolean.getBoolean("tf.productBookName");
	}
}
