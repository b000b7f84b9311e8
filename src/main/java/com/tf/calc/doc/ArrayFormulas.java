package com.tf.calc.doc;

import com.tf.calc.doc.formula.Formula;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellRef;

/**
 * Entering and finding array formulas on a sheet.
 */
public final class ArrayFormulas {

	private ArrayFormulas() {
	}

	/**
	 * Enters formula text as an array formula into every cell of an area (FormulaException when the text is not
	 * a formula); the book recalculates once.
	 */
	public static void enter(CalcSheet sheet, CellRange area, String text) {
		// Parsed once, so every cell shares one Formula, and a parse failure throws before any
		// cell changes.
		Formula f = Formula.parse(text, sheet).asArray(area);
		for (int r = area.getStartRow(); r <= area.getEndRow(); r++) {
			for (int c = area.getStartColumn(); c <= area.getEndColumn(); c++) {
				// Creates missing cells; the value stays null until recalculation.
				sheet.getCellStore().getOrCreate(r, c).setContent(null, f);
			}
		}
		// The only change notice, after all cells are set.
		sheet.getBook().changed();
	}

	/** Returns the array formula holding a cell, or null. */
	public static ArrayFormula find(CalcSheet sheet, int row, int col) {
		CellEntry e = sheet.findCell(row, col);
		// A cell belongs to an array only when its formula carries an array area.
		if (e == null || e.getFormula() == null || e.getFormula().getArrayArea() == null) {
			return null;
		}
		// A new object on each call, built from the cell's own formula.
		return new ArrayFormula(e.getFormula().getArrayArea(), e.getFormula());
	}

	/** Returns the first array formula with a cell in an area, or null. */
	public static ArrayFormula findIn(CalcSheet sheet, CellRef area) {
		for (CellEntry e : sheet.getCellStore().getEntries(area)) {
			ArrayFormula a = find(sheet, e.getRow(), e.getCol());
			if (a != null) {
				return a;
			}
		}
		return null;
	}

	/** Tells whether the selection may change as a whole: no array formula lies partly inside one of its ranges. */
	public static boolean canModify(CalcSheet sheet, com.tf.cvcalc.doc.CellSelection sel) {
		CellRange[] ranges = sel.getRanges();
		for (int i = 0; i < ranges.length; i++) {
			for (CellEntry e : sheet.getCellStore().getEntries(ranges[i])) {
				ArrayFormula a = find(sheet, e.getRow(), e.getCol());
				// A formula reaching outside any one range blocks the change, even when another
				// range of the selection covers the rest.
				if (a != null && !(ranges[i].contains(a.getRange()))) {
					return false;
				}
			}
		}
		return true;
	}
}
