package com.tf.cvcalc.doc;

import java.nio.charset.StandardCharsets;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.formula.Formula;
import com.tf.calc.doc.formula.FormulaException;

/**
 * A parsed formula with the sheet it was written on, which can name the one area it refers to.
 */
public class ParsedFormula {

	private final Formula formula;
	private final CalcSheet host;

	/**
	 * Creates the parsed formula of a sheet.
	 */
	public ParsedFormula(Formula formula, CalcSheet host) {
		this.formula = formula;
		this.host = host;
	}

	/**
	 * Parses the stored form of a name's definition (its text, UTF-8) on the book's active sheet; null when it
	 * does not parse.
	 */
	public static ParsedFormula fromBytes(Book book, byte[] data) {
		// Always decoded as UTF-8, whatever the platform charset.
		String text = new String(data, StandardCharsets.UTF_8);
		try {
			// "=" is prefixed only when missing: "Sheet1!A1" becomes "=Sheet1!A1", and "=A1" stays
			// as it is. Both the parse and the host use the sheet active at this moment.
			return new ParsedFormula(Formula.parse(text.startsWith("=") ? text : "=" + text, book.getActiveSheet()),
					book.getActiveSheet());
		} catch (FormulaException e) {
			// A text that does not parse gives null, not an exception; callers must check.
			return null;
		}
	}

	/** Returns the formula. */
	public Formula getFormula() {
		return formula;
	}

	/** Returns the sheet of the one area the formula refers to, or null when it is not a single area. */
	public CalcSheet getSheet() {
		// Worked out again on every call, never cached; element 0 is the sheet and element 1 the
		// range.
		Object[] a = formula.getSingleArea(host);
		return a == null ? null : (CalcSheet) a[0];
	}

	/** Returns the one area the formula refers to, or null when it is not a single area. */
	public CellRange getRange() {
		Object[] a = formula.getSingleArea(host);
		return a == null ? null : (CellRange) a[1];
	}
}
