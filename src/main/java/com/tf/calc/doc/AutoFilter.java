package com.tf.calc.doc;

import java.util.Set;
import java.util.TreeSet;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.FilterField;
import com.tf.cvcalc.doc.Sheet;

/**
 * A sheet's AutoFilter: a list range whose first row is the header with a drop-down per column, each a field
 * that shows only the rows whose cell text it keeps.
 */
public class AutoFilter implements CalcFilter {

	private final CalcSheet sheet;
	private final CellRange range;
	private final FilterField[] fields;

	/**
	 * Creates an unfiltered AutoFilter over a range of a sheet (the sheet's setAutoFilter attaches it).
	 */
	public AutoFilter(Sheet sheet, CellRange range) {
		this.sheet = (CalcSheet) sheet;
		this.range = (CellRange) range.clone();
		// One field per column of the range, header column first.
		fields = new FilterField[range.getColumnCount()];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = new FilterField(this, range.getStartColumn() + i);
		}
	}

	/** Returns the list range, header row included. */
	public CellRange getRange() {
		return (CellRange) range.clone();
	}

	/** Returns the sheet. */
	public CalcSheet getSheet() {
		return sheet;
	}

	public int getFieldCount() {
		return fields.length;
	}

	public FilterField getField(int index) {
		return fields[index];
	}

	public boolean isActive() {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].isFiltered()) {
				return true;
			}
		}
		return false;
	}

	/** Returns the distinct cell texts of a field's data rows, sorted ("" for blanks). */
	public Set<String> getValues(int index) {
		Set<String> out = new TreeSet<String>();
		int col = fields[index].getColumn();
		// Starts one below the header row, which is never filtered.
		for (int r = range.getStartRow() + 1; r <= range.getEndRow(); r++) {
			// Values are compared as displayed and sorted as strings, so "10" comes before "9".
			out.add(sheet.getDisplayText(r, col));
		}
		return out;
	}

	/** Hides the data rows some field rejects and shows the others. */
	public void apply() {
		for (int r = range.getStartRow() + 1; r <= range.getEndRow(); r++) {
			boolean shown = true;
			// Stops at the first rejecting field; a row shows only when every field accepts its
			// text.
			for (int i = 0; i < fields.length && shown; i++) {
				shown = fields[i].accepts(sheet.getDisplayText(r, fields[i].getColumn()));
			}
			// Every data row's hidden state is written, so an accepted row shows even if it was
			// hidden by other means.
			sheet.getColumnInfo().setRowHidden(r, !shown);
		}
		sheet.getBook().changed();
	}

	/** Clears every field, so all rows of the list show again (before the sheet drops the filter). */
	public void remove() {
		for (int i = 0; i < fields.length; i++) {
			// Fresh fields on the same columns, so nothing is filtered.
			fields[i] = new FilterField(this, fields[i].getColumn());
		}
		apply();
	}

	/** Returns a copy of the filter and its fields' settings (for undo snapshots). */
	public AutoFilter copy() {
		// The new filter starts with fresh fields, which are then replaced by copies bound to it.
		AutoFilter f = new AutoFilter(sheet, range);
		for (int i = 0; i < fields.length; i++) {
			f.fields[i] = fields[i].copy(f);
		}
		return f;
	}
}
