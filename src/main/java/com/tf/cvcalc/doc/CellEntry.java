package com.tf.cvcalc.doc;

import java.math.BigDecimal;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.formula.ErrorValue;
import com.tf.calc.doc.formula.Formula;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.NumberFormatter;

/**
 * One cell of a sheet: its position, value (null, Double, String, Boolean or ErrorValue), formula and format.
 */
public class CellEntry implements Cloneable {

	private final CalcSheet sheet;
	private int row;
	private int col;
	private Object value;
	private Formula formula;
	private CellFormat format;

	/**
	 * Creates an empty cell of a sheet.
	 */
	public CellEntry(CalcSheet sheet, int row, int col) {
		this.sheet = sheet;
		this.row = row;
		this.col = col;
	}

	/** Returns the sheet. */
	public CalcSheet getSheet() {
		return sheet;
	}

	/** Returns the row. */
	public int getRow() {
		return row;
	}

	/** Returns the column. */
	public int getCol() {
		return col;
	}

	/** Returns the column. */
	public int getColumn() {
		return col;
	}

	/** Moves the cell (used by structure edits and sorting). */
	public void setPosition(int row, int col) {
		this.row = row;
		this.col = col;
	}

	/** Returns the value (a formula's last result): null, Double, String, Boolean or ErrorValue. */
	public Object getValue() {
		return value;
	}

	/** Returns the formula, or null for a constant. */
	public Formula getFormula() {
		return formula;
	}

	/** Tells whether the cell holds a formula. */
	public boolean isFormula() {
		return formula != null;
	}

	/** Sets the contents: a constant value (formula null) or a formula with its current result. */
	public void setContent(Object value, Formula formula) {
		this.value = value;
		this.formula = formula;
	}

	/** Stores a formula's result (the recalculation does this). */
	public void setCachedValue(Object value) {
		this.value = value;
	}

	/** Tells whether the cell has neither contents nor format. */
	public boolean isEmpty() {
		return value == null && formula == null && format == null;
	}

	/** Tells whether the cell has contents (a value or a formula). */
	public boolean hasContents() {
		return value != null || formula != null;
	}

	/** Returns a copy of the format (the default format when none is set). */
	public CellFormat getFormat() {
		// A copy is returned, so changes to it do not reach the cell. No stored format means the
		// default format.
		return format == null ? new CellFormat() : format.copy();
	}

	/** Returns the stored format itself, or null; callers must not change it. */
	public CellFormat getStoredFormat() {
		return format;
	}

	/** Sets the format (kept as given; null for the default). */
	public void setFormat(CellFormat format) {
		this.format = format;
	}

	/** Tells whether the cell is locked (protected when the sheet is protected). */
	public boolean isLocked() {
		// A cell without a format counts as locked, the same as the default format.
		return format == null || format.isLocked();
	}

	/** Tells whether the cell is part of a merged area. */
	public boolean isMerged() {
		return sheet.getMergeManager().findMergedRange(row, col) != null;
	}

	/** Returns the text the user edits: the formula, or the value as typed. */
	public String getEditText() {
		if (formula != null) {
			return formula.toText(sheet);
		}
		if (value == null) {
			return "";
		}
		if (value instanceof Double) {
			double d = ((Double) value).doubleValue();
			String pattern = format == null ? "General" : format.getNumberFormat();
			// Percent patterns edit as the scaled value: 0.25 with "0%" edits as "25%". Date
			// patterns that contain '%' are excluded here.
			if (pattern.indexOf('%') >= 0 && !NumberFormatter.isDatePattern(pattern)) {
				return plain(d * 100) + "%";
			}
			if (NumberFormatter.isDatePattern(pattern)) {
				// A fractional part means a time of day. Values below 1 have no date part and show
				// only the time. For example, 1.5 with a date pattern shows date and time.
				boolean time = d != Math.floor(d);
				if (d < 1) {
					return NumberFormatter.format(value, "h:mm:ss");
				}
				return NumberFormatter.format(value, time ? "yyyy-mm-dd h:mm:ss" : "yyyy-mm-dd");
			}
			return plain(d);
		}
		if (value instanceof String) {
			String s = (String) value;
			// Text that would read back as a formula, number, boolean or error gets a leading
			// apostrophe, so entering it again keeps it as text. For example, "12" edits as "'12".
			if (s.startsWith("=") || s.startsWith("'") || CalcSheet.parseConstant(s) instanceof Double
					|| CalcSheet.parseConstant(s) instanceof Boolean || CalcSheet.parseConstant(s) instanceof ErrorValue) {
				return "'" + s;
			}
			return s;
		}
		return NumberFormatter.format(value, "General");
	}

	private static String plain(double d) {
		// Rounds to 15 significant digits to hide binary noise. For example, 0.1+0.2 is
		// 0.30000000000000004 and shows as "0.3", and 0.07*100 shows as "7".
		String s = new BigDecimal(d).round(new java.math.MathContext(15)).stripTrailingZeros().toPlainString();
		return s.equals("-0") ? "0" : s;
	}

	/** Returns the value as the number format shows it. */
	public String getDisplayText() {
		return NumberFormatter.format(value, format == null ? "General" : format.getNumberFormat());
	}

	/** Returns a copy of this cell for the same sheet (contents and format are shared, being immutable or private). */
	public Object clone() {
		try {
			// Shallow copy: the sheet, formula and format references are shared with the original.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
