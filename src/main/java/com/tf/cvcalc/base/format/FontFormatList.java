package com.tf.cvcalc.base.format;

/**
 * The book's font list (the FormatTable of fonts).
 */
public interface FontFormatList {

	/** Returns the entry at an index. */
	Object get(int index);

	/** Returns the index of an equal font, adding it when absent. */
	int indexOf(FontFormat f);
}
