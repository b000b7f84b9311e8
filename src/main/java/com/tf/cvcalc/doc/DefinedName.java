package com.tf.cvcalc.doc;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.formula.Formula;

/**
 * A defined name of a book: a name for a formula (usually a reference), global or local to one sheet.
 */
public class DefinedName implements Cloneable {

	private final String name;
	private Formula formula;
	private CalcSheet scope;
	private CalcSheet host;
	private boolean hidden;
	private boolean deleted;

	/**
	 * Creates a name; scope is the sheet it is local to (null for global), host the sheet its definition was
	 * written on.
	 */
	public DefinedName(String name, Formula formula, CalcSheet scope, CalcSheet host) {
		this.name = name;
		this.formula = formula;
		this.scope = scope;
		this.host = host;
	}

	/** Returns the name. */
	public String getName() {
		return name;
	}

	/** Returns the definition. */
	public Formula getFormula() {
		return formula;
	}

	/** Replaces the definition. */
	public void setFormula(Formula f) {
		formula = f;
	}

	/** Returns the definition text ("=Sheet1!$A$1:$B$3"), or null when there is none. */
	public String getDefinition() {
		// The text is made relative to the host sheet, the sheet the definition was written on.
		return formula == null ? null : formula.toText(host);
	}

	/** Returns the sheet the definition was written on. */
	public CalcSheet getHost() {
		return host;
	}

	/** Returns the sheet the name is local to, or null for a global name. */
	public CalcSheet getScope() {
		return scope;
	}

	/** Returns the index of the sheet the name is local to, or of the sheet its definition refers to when global. */
	public int getSheetIndex() {
		// A local name reports its scope sheet, a global one its host; -1 when that sheet is null
		// or has no book.
		CalcSheet s = scope != null ? scope : host;
		return s == null || s.getBook() == null ? -1 : s.getBook().indexOf(s);
	}

	/** Tells whether the name is visible from every sheet. */
	public boolean isGlobal() {
		return scope == null;
	}

	/** Tells whether the name is hidden from the user. */
	public boolean isHidden() {
		return hidden;
	}

	/** Hides the name from the user. */
	public void setHidden(boolean b) {
		hidden = b;
	}

	/** Tells whether the name was deleted. */
	public boolean isDeleted() {
		return deleted;
	}

	/** Marks the name deleted. */
	public void setDeleted(boolean b) {
		deleted = b;
	}

	/** Returns a copy (the definition is immutable and shared). */
	public Object clone() {
		try {
			// Shallow: the copy shares the formula and the scope and host sheets, while the hidden
			// and deleted flags are copied by value.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, as the class implements Cloneable.
			throw new InternalError(e.toString());
		}
	}
}
