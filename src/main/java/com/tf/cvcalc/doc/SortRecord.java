package com.tf.cvcalc.doc;

/**
 * One row (or column) of a range being sorted: its index, the values of its cells and the value of its key.
 */
public class SortRecord {

	private final int line;
	private final Object[] values;
	private final Object key;

	/**
	 * Creates the record of a line with the values of its cells in the range and the key cell's value.
	 */
	public SortRecord(int line, Object[] values, Object key) {
		this.line = line;
		// The array is kept as given, not copied, so later changes by the caller show through
		// getValues.
		this.values = values;
		this.key = key;
	}

	/** Returns the row (or column) index of the line. */
	public int getLine() {
		return line;
	}

	/** Returns the values of the line's cells, in range order (null for blanks). */
	public Object[] getValues() {
		return values;
	}

	/** Returns the key cell's value. */
	public Object getKey() {
		return key;
	}
}
