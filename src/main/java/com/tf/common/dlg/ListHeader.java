package com.tf.common.dlg;

/**
 * A heading in the hyperlink dialog's list of places ("Cell Reference", "Defined Names"); it cannot be chosen.
 */
public class ListHeader {

	private final String text;

	/**
	 * Creates a heading with its text.
	 */
	public ListHeader(String text) {
		this.text = text;
	}

	/** Returns the text. */
	public String getText() {
		return text;
	}

	/**
	 * The list shows toString, so this text is what the renderer draws for a heading.
	 */
	public String toString() {
		return text;
	}
}
