package com.tf.cvcalc.ctrl.formula;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.formula.Formula;
import com.tf.calc.doc.formula.FormulaException;
import com.tf.cvcalc.doc.ParsedFormula;
import com.tf.cvcalc.doc.Sheet;

/**
 * Parses formula text ("=Sheet2!B3") on a sheet.
 */
public class FormulaParser {

	/**
	 * Parses a formula written on a sheet; null when the text is not a valid formula.
	 */
	public ParsedFormula parse(Sheet sheet, String text) {
		try {
			// Only FormulaException becomes null; a Sheet that is not a CalcSheet still throws
			// ClassCastException.
			return new ParsedFormula(Formula.parse(text, (CalcSheet) sheet), (CalcSheet) sheet);
		} catch (FormulaException e) {
			return null;
		}
	}
}
