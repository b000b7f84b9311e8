package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.CellRef;

/**
 * A cell area of the grid to paint again.
 */
public class RepaintRegion {

	/**
	 * The cell area whose start and end cells flush() reads.
	 */
	private final CellRef range;

	/**
	 * Creates the region of a cell area.
	 */
	public RepaintRegion(CellRef range) {
		this.range = range;
	}

	/** Returns the cell area. */
	public CellRef getRange() {
		return range;
	}
}
