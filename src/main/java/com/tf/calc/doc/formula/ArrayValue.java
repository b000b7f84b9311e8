package com.tf.calc.doc.formula;

import java.util.ArrayList;
import java.util.List;

/**
 * An array of values computed by an array formula (an operator applied to areas element by element).
 */
final class ArrayValue {

	final Object[][] v;

	ArrayValue(Object[][] v) {
		this.v = v;
	}

	/** Returns a value as an array: an area's cell values, an array itself, or a single value as 1x1. */
	static ArrayValue of(Object x) {
		if (x instanceof ArrayValue) {
			return (ArrayValue) x;
		}
		if (x instanceof RangeValue) {
			RangeValue r = (RangeValue) x;
			// The cell values are copied now, so later edits to the cells are not seen.
			Object[][] v = new Object[r.range.getRowCount()][r.range.getColumnCount()];
			for (int i = 0; i < v.length; i++) {
				for (int j = 0; j < v[i].length; j++) {
					v[i][j] = r.sheet.getValue(r.range.getStartRow() + i, r.range.getStartColumn() + j);
				}
			}
			return new ArrayValue(v);
		}
		// A single value becomes 1x1, so get repeats it for every element.
		return new ArrayValue(new Object[][] { { x } });
	}

	/** Tells whether a value is an area of more than one cell or an array. */
	static boolean isArea(Object x) {
		// A one-cell range counts as a single value.
		return x instanceof ArrayValue || x instanceof RangeValue && !((RangeValue) x).range.isSingleCell();
	}

	int rows() {
		return v.length;
	}

	int cols() {
		// Reads the first row, so the array must have at least one row.
		return v[0].length;
	}

	/** Returns an element; a single row or column repeats across the other direction; outside it is #N/A. */
	Object get(int r, int c) {
		// A 1x3 array asked for (2, 1) gives v[0][1]. Indexes beyond the other sizes give #N/A.
		r = rows() == 1 ? 0 : r;
		c = cols() == 1 ? 0 : c;
		return r < 0 || c < 0 || r >= rows() || c >= cols() ? ErrorValue.NA : v[r][c];
	}

	/** Returns the non-blank elements, row by row. */
	List<Object> values() {
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; i < v.length; i++) {
			for (int j = 0; j < v[i].length; j++) {
				// Blanks (null) are left out.
				if (v[i][j] != null) {
					out.add(v[i][j]);
				}
			}
		}
		return out;
	}
}
