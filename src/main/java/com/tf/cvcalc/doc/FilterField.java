package com.tf.cvcalc.doc;

import java.util.Set;
import java.util.TreeSet;

import com.tf.calc.doc.AutoFilter;

/**
 * One column of an AutoFilter: the set of cell texts it shows (all when not filtered).
 */
public class FilterField {

	private final AutoFilter filter;
	private final int column;
	/**
	 * null means not filtered; an empty set is different and shows no row at all.
	 */
	private Set<String> shown;

	/**
	 * Creates the unfiltered field of a sheet column.
	 */
	public FilterField(AutoFilter filter, int column) {
		this.filter = filter;
		this.column = column;
	}

	/** Returns the sheet column of the field. */
	public int getColumn() {
		return column;
	}

	/** Returns the filter the field belongs to. */
	public AutoFilter getFilter() {
		return filter;
	}

	/** Tells whether the field hides some rows. */
	public boolean isFiltered() {
		return shown != null;
	}

	/** Returns the cell texts the field shows ("" stands for blanks), or null when it shows all. */
	public Set<String> getShownValues() {
		return shown;
	}

	/** Shows only the rows whose cell in this column shows one of the texts (null shows all), and applies it. */
	public void setShownValues(Set<String> values) {
		// A sorted copy is kept, so later changes to the caller's set do not reach the filter;
		// every call re-applies the whole filter.
		shown = values == null ? null : new TreeSet<String>(values);
		filter.apply();
	}

	/** Shows all rows again for this field. */
	public void clear() {
		setShownValues(null);
	}

	/** Tells whether the field lets a row with this cell text show. */
	public boolean accepts(String text) {
		return shown == null || shown.contains(text);
	}

	/** Returns a copy belonging to another filter. */
	public FilterField copy(AutoFilter owner) {
		FilterField f = new FilterField(owner, column);
		// The shown set is copied rather than shared, so the two filters change apart; copying
		// does not apply the new filter.
		f.shown = shown == null ? null : new TreeSet<String>(shown);
		return f;
	}
}
