/*
 * Evaluates worksheet function calls for formula nodes. call first checks the name against a name
 * table and its parallel argument-count table, then picks the function's branch. IF evaluates only
 * the branch it takes. The aggregates share one pass that fills running totals, and AND and OR
 * walk area values. The other functions first reduce every argument to a single value and stop at
 * the first error. Dates are serial day numbers counted from a fixed base date, with the time of
 * day as the fraction, and Parser uses the same argument-count table to reject calls with a wrong
 * number of arguments.
 */
package com.tf.calc.doc.formula;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import com.tf.calc.doc.CellStore;
import com.tf.cvcalc.doc.CellEntry;

/**
 * The worksheet functions: SUM, AVERAGE, COUNT, COUNTA, MIN, MAX, PRODUCT, IF, AND, OR, NOT, ROUND, ABS, INT,
 * SQRT, TODAY, NOW, DATE, LEN, UPPER, LOWER, CONCATENATE.
 */
public final class Functions {

	private static final LocalDate BASE = LocalDate.of(1899, 12, 30);

	/**
	 * Kept in alphabetical order; each entry's index selects its row in ARITY, so the two arrays
	 * must be edited together.
	 */
	private static final String[] NAMES = { "ABS", "AND", "AVERAGE", "CONCATENATE", "COUNT", "COUNTA", "DATE", "IF",
			"INT", "LEN", "LOWER", "MAX", "MIN", "NOT", "NOW", "OR", "PRODUCT", "ROUND", "SQRT", "SUM", "TODAY",
			"UPPER" };
	/**
	 * Each row is {fewest, most} arguments for the name at the same index in NAMES: ROUND is {2,
	 * 2}, IF is {2, 3} and the list functions allow up to 255.
	 */
	private static final int[][] ARITY = { { 1, 1 }, { 1, 255 }, { 1, 255 }, { 1, 255 }, { 1, 255 }, { 1, 255 },
			{ 3, 3 }, { 2, 3 }, { 1, 1 }, { 1, 1 }, { 1, 1 }, { 1, 255 }, { 1, 255 }, { 1, 1 }, { 0, 0 }, { 1, 255 },
			{ 1, 255 }, { 2, 2 }, { 1, 1 }, { 1, 255 }, { 0, 0 }, { 1, 1 } };

	private Functions() {
	}

	/** Returns the names of the functions, sorted. */
	public static String[] getNames() {
		// A copy, so callers cannot reorder the table that arity and the index pairing depend on.
		return NAMES.clone();
	}

	/** Returns {min, max} argument counts of a known function, or null for an unknown name. */
	static int[] arity(String name) {
		// Linear search with exact, case-sensitive matching; Parser upper-cases function names
		// before it calls this.
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(name)) {
				// The table's own row is returned, so callers only read it.
				return ARITY[i];
			}
		}
		return null;
	}

	/** Returns today's date as a serial number (days since 1899-12-30). */
	public static double today() {
		// Whole days only; the result has no fraction.
		return ChronoUnit.DAYS.between(BASE, LocalDate.now());
	}

	/** Returns the current date and time as a serial number. */
	public static double now() {
		LocalDateTime t = LocalDateTime.now();
		// The fraction is seconds since midnight over the seconds in a day, so 18:00 adds 64800 /
		// 86400 = 0.75.
		return ChronoUnit.DAYS.between(BASE, t.toLocalDate()) + t.toLocalTime().toSecondOfDay() / 86400.0;
	}

	/** Returns the serial number of a date; month and day may overflow as in Excel's DATE. */
	public static double date(int year, int month, int day) {
		// Years below 1900 are taken as offsets, so a year argument of 99 counts as 1900 + 99.
		if (year < 1900) {
			year += 1900;
		}
		// Adding the months and days to the first of January lets them overflow: month 14 lands in
		// February of the next year, and day 0 gives the last day of the month before.
		LocalDate d = LocalDate.of(year, 1, 1).plusMonths(month - 1).plusDays(day - 1);
		return ChronoUnit.DAYS.between(BASE, d);
	}

	static Object call(String name, Node[] args, Evaluator ev) {
		// Unknown names parse without an arity check, so they fail here, at evaluation time.
		if (arity(name) == null) {
			return ErrorValue.NAME;
		}
		// IF evaluates only the chosen branch, so an error in the other branch never reaches the
		// result.
		if (name.equals("IF")) {
			Object c = Evaluator.toBoolean(ev.scalar(args[0].eval(ev)));
			if (c instanceof ErrorValue) {
				return c;
			}
			if (((Boolean) c).booleanValue()) {
				return result(args[1], ev);
			}
			// With no third argument a false condition gives FALSE, not a blank.
			return args.length > 2 ? result(args[2], ev) : Boolean.FALSE;
		}
		if (name.equals("SUM") || name.equals("AVERAGE") || name.equals("MIN") || name.equals("MAX")
				|| name.equals("PRODUCT") || name.equals("COUNT")) {
			return aggregate(name, args, ev);
		}
		// COUNTA counts each direct non-null value, errors included, and adds the size of each
		// area's value list; a missing argument evaluates to null and is not counted.
		if (name.equals("COUNTA")) {
			int n = 0;
			for (int i = 0; i < args.length; i++) {
				Object v = args[i].eval(ev);
				if (v instanceof ArrayValue) {
					n += ((ArrayValue) v).values().size();
				} else if (v instanceof RangeValue) {
					n += ((RangeValue) v).values().size();
				} else if (v != null) {
					n++;
				}
			}
			return Double.valueOf(n);
		}
		if (name.equals("AND") || name.equals("OR")) {
			return logical(name.equals("AND"), args, ev);
		}
		if (name.equals("CONCATENATE")) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < args.length; i++) {
				Object v = ev.scalar(args[i].eval(ev));
				if (v instanceof ErrorValue) {
					return v;
				}
				sb.append(Evaluator.toText(v));
			}
			return sb.toString();
		}
		if (name.equals("TODAY")) {
			return Double.valueOf(today());
		}
		if (name.equals("NOW")) {
			return Double.valueOf(now());
		}
		// The remaining functions take single values, evaluated left to right; the first error
		// argument becomes the result.
		Object[] v = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			v[i] = ev.scalar(args[i].eval(ev));
			if (v[i] instanceof ErrorValue) {
				return v[i];
			}
		}
		if (name.equals("NOT")) {
			Object b = Evaluator.toBoolean(v[0]);
			return b instanceof ErrorValue ? b : Boolean.valueOf(!((Boolean) b).booleanValue());
		}
		if (name.equals("LEN") || name.equals("UPPER") || name.equals("LOWER")) {
			String s = Evaluator.toText(v[0]);
			return name.equals("LEN") ? (Object) Double.valueOf(s.length()) : name.equals("UPPER") ? s.toUpperCase()
					: s.toLowerCase();
		}
		// Only ABS, INT, SQRT, ROUND and DATE get this far, and each of them needs numbers.
		double[] d = new double[v.length];
		for (int i = 0; i < v.length; i++) {
			Object n = Evaluator.toNumber(v[i]);
			if (n instanceof ErrorValue) {
				return n;
			}
			d[i] = ((Double) n).doubleValue();
		}
		if (name.equals("ABS")) {
			return Double.valueOf(Math.abs(d[0]));
		}
		if (name.equals("INT")) {
			// Math.floor rounds toward negative infinity, so INT(-2.5) is -3.
			return Double.valueOf(Math.floor(d[0]));
		}
		if (name.equals("SQRT")) {
			return d[0] < 0 ? ErrorValue.NUM : (Object) Double.valueOf(Math.sqrt(d[0]));
		}
		if (name.equals("ROUND")) {
			// Going through the decimal text avoids binary error, so 2.675 rounds to 2.68 here.
			// The digit count is truncated to an int, and a negative count rounds left of the
			// point: ROUND(15,-1) is 20.
			return Double.valueOf(new BigDecimal(Double.toString(d[0])).setScale((int) d[1], RoundingMode.HALF_UP)
					.doubleValue());
		}
		// Only DATE reaches this line. The year check uses the argument before the under-1900
		// offset, and a serial below zero also gives #NUM!.
		double serial = date((int) d[0], (int) d[1], (int) d[2]);
		return serial < 0 || d[0] < 0 || d[0] > 9999 ? ErrorValue.NUM : (Object) Double.valueOf(serial);
	}

	/** Evaluates a result argument: a missing argument gives 0, an area is reduced to one value. */
	private static Object result(Node n, Evaluator ev) {
		Object v = ev.scalar(n.eval(ev));
		// A missing argument (a null literal) becomes 0, so IF(TRUE,) gives 0; a null from any
		// other node stays null.
		return v == null && n instanceof Node.Literal ? Double.valueOf(0) : v;
	}

	/** Running totals of the numbers an aggregate function sees. */
	private static final class Totals {
		int count;
		double sum;
		double product = 1;
		/**
		 * Starting at the infinities lets the first number replace them; aggregate returns before
		 * reading them when nothing was added.
		 */
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;

		void add(double x) {
			count++;
			sum += x;
			product *= x;
			min = Math.min(min, x);
			max = Math.max(max, x);
		}
	}

	/** Adds the numbers of the arguments (areas: numbers only; direct values: converted) or returns an error. */
	private static Object numbers(Node[] args, Evaluator ev, boolean count, Totals t) {
		// Areas and single-cell references add only Doubles, so text and blanks in cells are
		// skipped; only values written directly in the call go through Evaluator.toNumber. In
		// count mode, errors and values that do not convert are skipped instead of returned.
		// Returns null when no error stopped the pass.
		for (int i = 0; i < args.length; i++) {
			Object v = args[i].eval(ev);
			if (v instanceof ArrayValue) {
				List<Object> vals = ((ArrayValue) v).values();
				for (int k = 0; k < vals.size(); k++) {
					Object x = vals.get(k);
					if (x instanceof Double) {
						t.add(((Double) x).doubleValue());
					} else if (x instanceof ErrorValue && !count) {
						return x;
					}
				}
			} else if (v instanceof RangeValue) {
				RangeValue rv = (RangeValue) v;
				// Visits only the stored entries of each column instead of every cell of the
				// range.
				CellStore store = rv.sheet.getCellStore();
				for (int c = rv.range.getStartColumn(); c <= rv.range.getEndColumn(); c++) {
					CellEntry[] col = store.getColumnEntries(c);
					if (col == null) {
						continue;
					}
					int end = rv.range.getEndRow();
					// firstAtOrAfter gives the first entry at or after the start row, and the loop
					// stops at the first entry past the end row, which needs each column's entries
					// ordered by row.
					for (int k = CellStore.firstAtOrAfter(col, rv.range.getStartRow()); k < col.length
							&& col[k].getRow() <= end; k++) {
						Object x = col[k].getValue();
						if (x instanceof Double) {
							t.add(((Double) x).doubleValue());
						} else if (x instanceof ErrorValue && !count) {
							return x;
						}
					}
				}
			} else if (args[i] instanceof Node.Ref) {
				// A single-cell reference counts only numbers, just as an area does.
				if (v instanceof Double) {
					t.add(((Double) v).doubleValue());
				} else if (v instanceof ErrorValue && !count) {
					return v;
				}
			} else if (v instanceof ErrorValue) {
				if (!count) {
					return v;
				}
			} else if (v != null) {
				// Direct values such as literals and operator results are converted; a missing
				// argument is null and adds nothing.
				Object n = Evaluator.toNumber(v);
				if (n instanceof Double) {
					t.add(((Double) n).doubleValue());
				} else if (!count) {
					return n;
				}
			}
		}
		return null;
	}

	/**
	 * Wraps one value as a list so logical can loop over it like an area; null gives an empty
	 * list.
	 */
	private static List<Object> single(Object v) {
		List<Object> l = new ArrayList<Object>();
		if (v != null) {
			l.add(v);
		}
		return l;
	}

	/**
	 * COUNT runs numbers in count mode, so errors do not stop it.
	 */
	private static Object aggregate(String name, Node[] args, Evaluator ev) {
		Totals t = new Totals();
		Object err = numbers(args, ev, name.equals("COUNT"), t);
		if (err != null) {
			return err;
		}
		if (name.equals("COUNT")) {
			return Double.valueOf(t.count);
		}
		if (t.count == 0) {
			// With no numbers, AVERAGE is #DIV/0!, while SUM, MIN, MAX and PRODUCT give 0 rather
			// than an infinity or 1.
			return name.equals("AVERAGE") ? ErrorValue.DIV0 : Double.valueOf(0);
		}
		double r = name.equals("PRODUCT") ? t.product : name.equals("MIN") ? t.min : name.equals("MAX") ? t.max
				: name.equals("AVERAGE") ? t.sum / t.count : t.sum;
		return Evaluator.number(r);
	}

	/**
	 * Every argument is evaluated with no short-circuit, and the first error met is returned. Text
	 * from an area or a reference is skipped, while direct text goes through toBoolean and may
	 * fail. If no value was seen, as with AND over an empty range, the result is #VALUE!.
	 */
	private static Object logical(boolean and, Node[] args, Evaluator ev) {
		boolean any = false;
		// result starts at the operator's identity: true for AND, false for OR.
		boolean result = and;
		for (int i = 0; i < args.length; i++) {
			Object v = args[i].eval(ev);
			List<Object> vals;
			boolean area = v instanceof RangeValue || args[i] instanceof Node.Ref;
			vals = v instanceof RangeValue ? ((RangeValue) v).values() : single(v);
			for (int k = 0; k < vals.size(); k++) {
				Object x = vals.get(k);
				if (x instanceof ErrorValue) {
					return x;
				}
				if (x instanceof String && area) {
					continue;
				}
				Object b = Evaluator.toBoolean(x);
				if (b instanceof ErrorValue) {
					return b;
				}
				any = true;
				result = and ? result && ((Boolean) b).booleanValue() : result || ((Boolean) b).booleanValue();
			}
		}
		return any ? (Object) Boolean.valueOf(result) : ErrorValue.VALUE;
	}
}
