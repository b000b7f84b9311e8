package com.tf.calc.doc;

import com.tf.calc.doc.formula.Formula;
import com.tf.cvcalc.doc.CellRange;

/**
 * An array formula of a sheet: one formula entered into every cell of an area, evaluated element by element.
 */
public class ArrayFormula {

	private final CellRange range;
	private final Formula formula;

	/**
	 * Creates the description of an array formula over an area.
	 */
	public ArrayFormula(CellRange range, Formula formula) {
		this.range = range;
		this.formula = formula;
	}

	/** Returns the area the formula fills. */
	public CellRange getRange() {
		// A clone, so callers cannot change the stored area.
		return (CellRange) range.clone();
	}

	/** Returns the formula. */
	public Formula getFormula() {
		return formula;
	}

	/** Returns the number of cells the formula fills (0 for the empty one, of no area). */
	public int getCellCount() {
		// range is null for the result of an intersect with no overlap.
		return range == null ? 0 : range.getCellCount();
	}

	/** Returns the part of the formula inside an area (empty when none). */
	public ArrayFormula intersect(CellRange area) {
		// The formula is kept whole even when only part of its area lies inside.
		CellRange r = range == null ? null : range.intersection(area);
		return new ArrayFormula(r, formula);
	}
}
