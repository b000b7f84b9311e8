package com.tf.calc.doc.formula;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.DefinedName;

/**
 * The context of one evaluation (the formula's sheet and cell) and the value conversions of the formula rules.
 */
final class Evaluator {

	final CalcSheet host;
	final int row;
	final int col;
	int depth;
	/** Whether an array formula is evaluated: operators work on areas element by element. */
	boolean array;
	/** The top-left cell of the array formula's area. */
	int arrayRow, arrayCol;

	Evaluator(CalcSheet host, int row, int col) {
		this.host = host;
		this.row = row;
		this.col = col;
	}

	/** Returns the definition of a name visible from the host sheet, or null. */
	Formula nameDefinition(String name) {
		DefinedName n = host.getBook().findName(name, host);
		return n == null ? null : n.getFormula();
	}

	/** Reduces an area to one value: a one-cell area, or the cell of the formula's row or column. */
	Object scalar(Object v) {
		// An array formula takes the element at the cell's offset from its top left: row 5 of an
		// array starting at row 3 reads element row 2.
		if (array && ArrayValue.isArea(v)) {
			return ArrayValue.of(v).get(row - arrayRow, col - arrayCol);
		}
		if (v instanceof ArrayValue) {
			// Outside an array formula, an array gives its top-left element.
			return ((ArrayValue) v).get(0, 0);
		}
		if (!(v instanceof RangeValue)) {
			return v;
		}
		RangeValue r = (RangeValue) v;
		if (r.range.isSingleCell()) {
			return r.first();
		}
		// A one-column area gives the cell in the formula's row: A1:A10 seen from row 4 gives A4.
		if (r.range.getColumnCount() == 1 && row >= r.range.getStartRow() && row <= r.range.getEndRow()) {
			return r.sheet.getValue(row, r.range.getStartColumn());
		}
		if (r.range.getRowCount() == 1 && col >= r.range.getStartColumn() && col <= r.range.getEndColumn()) {
			return r.sheet.getValue(r.range.getStartRow(), col);
		}
		// With no cell in line with the formula, the result is #VALUE!.
		return ErrorValue.VALUE;
	}

	/** Returns a Double, or #NUM! for infinite or undefined results. */
	static Object number(double d) {
		// Overflow to infinity and undefined results such as 0/0 become #NUM!.
		return Double.isNaN(d) || Double.isInfinite(d) ? ErrorValue.NUM : Double.valueOf(d);
	}

	/** Converts a value to a Double or returns an error (text that is not a number gives #VALUE!). */
	static Object toNumber(Object v) {
		if (v == null) {
			// A blank counts as 0.
			return Double.valueOf(0);
		}
		if (v instanceof Double) {
			return v;
		}
		if (v instanceof Boolean) {
			return Double.valueOf(((Boolean) v).booleanValue() ? 1 : 0);
		}
		if (v instanceof String) {
			Double d = parseNumber((String) v);
			return d == null ? ErrorValue.VALUE : d;
		}
		// Errors pass through unchanged, so they carry on to the result.
		return v;
	}

	/** Parses number text ("12", "-1.5", "1,234", "12%", "1E3"), or returns null. */
	static Double parseNumber(String s) {
		s = s.trim();
		if (s.length() == 0) {
			return null;
		}
		double scale = 1;
		if (s.endsWith("%")) {
			// "12%" gives 0.12.
			scale = 0.01;
			s = s.substring(0, s.length() - 1).trim();
		}
		// Commas are only removed in groups of three, so "1,234.5" gives 1234.5 while "1,23" is
		// rejected.
		if (s.matches("[-+]?\\d{1,3}(,\\d{3})+(\\.\\d*)?")) {
			s = s.replace(",", "");
		}
		// "1." and ".5" pass. Forms Double.parseDouble would also take, such as "NaN", "Infinity"
		// or hex, fail here.
		if (!s.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
			return null;
		}
		return Double.valueOf(Double.parseDouble(s) * scale);
	}

	/** Converts a value to text (numbers as in General format). */
	static String toText(Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof Double) {
			return Node.numberText(((Double) v).doubleValue());
		}
		if (v instanceof Boolean) {
			return ((Boolean) v).booleanValue() ? "TRUE" : "FALSE";
		}
		return v.toString();
	}

	/** Converts a value to a Boolean or returns an error. */
	static Object toBoolean(Object v) {
		if (v == null) {
			return Boolean.FALSE;
		}
		if (v instanceof Boolean || v instanceof ErrorValue) {
			return v;
		}
		if (v instanceof Double) {
			return Boolean.valueOf(((Double) v).doubleValue() != 0);
		}
		String s = (String) v;
		// TRUE and FALSE match ignoring case. Any other text gives #VALUE!.
		if (s.equalsIgnoreCase("TRUE")) {
			return Boolean.TRUE;
		}
		if (s.equalsIgnoreCase("FALSE")) {
			return Boolean.FALSE;
		}
		return ErrorValue.VALUE;
	}

	/** Compares two non-error values: numbers &lt; text &lt; booleans, text ignoring case; blank matches the other type. */
	static int compare(Object a, Object b) {
		if (a == null) {
			// A blank takes the other value's type: against "a" it is "", against TRUE it is
			// FALSE. Two blanks compare as 0 and 0.
			a = blankLike(b);
		}
		if (b == null) {
			b = blankLike(a);
		}
		int ta = rank(a);
		int tb = rank(b);
		if (ta != tb) {
			return ta < tb ? -1 : 1;
		}
		if (a instanceof Double) {
			return Double.compare(((Double) a).doubleValue(), ((Double) b).doubleValue());
		}
		if (a instanceof String) {
			int c = ((String) a).compareToIgnoreCase((String) b);
			// The result is cut to -1, 0 or 1.
			return c < 0 ? -1 : c > 0 ? 1 : 0;
		}
		return ((Boolean) a).compareTo((Boolean) b);
	}

	private static Object blankLike(Object other) {
		if (other instanceof String) {
			return "";
		}
		if (other instanceof Boolean) {
			return Boolean.FALSE;
		}
		return Double.valueOf(0);
	}

	private static int rank(Object v) {
		// There is no rank for errors, so callers must not pass them.
		return v instanceof Double ? 0 : v instanceof String ? 1 : 2;
	}
}
