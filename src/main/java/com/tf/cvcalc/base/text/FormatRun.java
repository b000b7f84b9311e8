package com.tf.cvcalc.base.text;

/**
 * A run of rich text: from a character position on, the text uses a font of the book's font table.
 */
public class FormatRun {

	/**
	 * Start and font index are shorts, so values above 32767 do not fit.
	 */
	private final short start;
	private final short fontIndex;

	/**
	 * Creates a run starting at a character position with a font index.
	 */
	public FormatRun(short start, short fontIndex) {
		this.start = start;
		this.fontIndex = fontIndex;
	}

	/** Returns the position of the run's first character. */
	public short getStart() {
		return start;
	}

	/** Returns the index of the run's font in the book's font table. */
	public short getFontIndex() {
		return fontIndex;
	}
}
