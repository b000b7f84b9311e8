package com.tf.cvcalc.doc;

/**
 * Keys of the properties a sheet gives its shapes.
 */
public final class ShapeKeys {

	/** Marks a shape as the box of a cell comment (value Boolean.TRUE). */
	public static final String COMMENT = "comment";

	/** The text view that edits a shape's text (set while the view exists). */
	public static final String TEXT_HANDLER = "textHandler";

	/**
	 * No instances; holds only key constants.
	 */
	private ShapeKeys() {
	}
}
