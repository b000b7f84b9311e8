package com.tf.calc.doc.formula;

import java.util.ArrayList;
import java.util.List;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;

/**
 * An area of a sheet as a value during evaluation.
 */
final class RangeValue {

	final CalcSheet sheet;
	final CellRange range;

	RangeValue(CalcSheet sheet, CellRange range) {
		this.sheet = sheet;
		this.range = range;
	}

	/** Returns the value of the first cell. */
	Object first() {
		// Reads only the start cell, whatever the range's size.
		return sheet.getValue(range.getStartRow(), range.getStartColumn());
	}

	/** Returns the values of the non-empty cells, row by row. */
	List<Object> values() {
		// Empty cells are left out of the list, so its size can be less than the range's cell
		// count.
		List<CellEntry> entries = sheet.getCellStore().getEntries(range);
		List<Object> out = new ArrayList<Object>(entries.size());
		for (int i = 0; i < entries.size(); i++) {
			Object v = entries.get(i).getValue();
			if (v != null) {
				out.add(v);
			}
		}
		return out;
	}
}
