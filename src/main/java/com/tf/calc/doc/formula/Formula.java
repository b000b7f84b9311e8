package com.tf.calc.doc.formula;

import com.tf.calc.doc.CalcSheet;

/**
 * A parsed formula: immutable, so cells, copies and undo snapshots can share it.
 */
public final class Formula {

	final Node root;

	/** The area of an array formula (every cell of it holds this formula), or null. */
	private final com.tf.cvcalc.doc.CellRange arrayArea;

	private Formula(Node root) {
		this(root, null);
	}

	private Formula(Node root, com.tf.cvcalc.doc.CellRange arrayArea) {
		this.root = root;
		this.arrayArea = arrayArea;
	}

	/** Returns this formula as the array formula of an area (entered with Ctrl+Shift+Enter). */
	public Formula asArray(com.tf.cvcalc.doc.CellRange area) {
		// Keeps a clone of the caller's range rather than the range itself, because every cell of
		// the area shares this formula.
		return new Formula(root, (com.tf.cvcalc.doc.CellRange) area.clone());
	}

	/** Returns the area of an array formula, or null for an ordinary formula. */
	public com.tf.cvcalc.doc.CellRange getArrayArea() {
		return arrayArea == null ? null : (com.tf.cvcalc.doc.CellRange) arrayArea.clone();
	}

	/**
	 * Parses formula text (a leading '=' is skipped) for a cell of the given sheet; throws FormulaException when
	 * the text is not a formula.
	 */
	public static Formula parse(String text, CalcSheet host) {
		if (text.startsWith("=")) {
			text = text.substring(1);
		}
		return new Formula(new Parser(text, host, false).parse());
	}

	/**
	 * Parses the definition of a name: references without a sheet name refer to the given sheet.
	 */
	public static Formula parseName(String text, CalcSheet host) {
		if (text.startsWith("=")) {
			text = text.substring(1);
		}
		return new Formula(new Parser(text, host, true).parse());
	}

	/** Returns the formula text with the leading '=' ("=SUM(A1:A3)"), sheet names as they are now. */
	public String toText(CalcSheet host) {
		StringBuilder sb = new StringBuilder("=");
		root.write(sb, host);
		return sb.toString();
	}

	/** Evaluates the formula for a cell: a Double, String, Boolean or ErrorValue (a blank result is 0). */
	public Object evaluate(CalcSheet host, int row, int col) {
		Evaluator ev = new Evaluator(host, row, col);
		// An array formula gives the evaluator the first row and column of its area along with the
		// cell being evaluated.
		if (arrayArea != null) {
			ev.array = true;
			ev.arrayRow = arrayArea.getStartRow();
			ev.arrayCol = arrayArea.getStartColumn();
		}
		Object v = ev.scalar(root.eval(ev));
		// A blank result, such as =A1 with A1 empty, becomes 0.
		return v == null ? Double.valueOf(0) : v;
	}

	/** Returns the formula after a structure edit (this one when nothing changes). */
	public Formula adjust(Adjustment a, CalcSheet host) {
		Node n = root.adjust(a, host);
		// The area only moves when the edit is on this formula's own sheet. A null from apply
		// keeps the old area.
		int[] r = arrayArea == null || a.sheet != host ? null : a.apply(arrayArea.getStartRow(),
				arrayArea.getStartColumn(), arrayArea.getEndRow(), arrayArea.getEndColumn());
		com.tf.cvcalc.doc.CellRange area = r == null ? arrayArea
				: new com.tf.cvcalc.doc.CellRange(r[0], r[1], r[2], r[3]);
		// Returning the same instance when nothing moved lets callers detect a no-op edit by
		// identity.
		return n == root && area == arrayArea ? this : new Formula(n, area);
	}

	/** Returns the formula as copied by a row and column offset: relative references move, absolute ones stay. */
	public Formula translate(int rowOffset, int colOffset) {
		return rowOffset == 0 && colOffset == 0 ? this : new Formula(root.translate(rowOffset, colOffset));
	}

	/** Returns the name of the outermost function ("TODAY" for =TODAY()), or null. */
	public String getTopFunction() {
		Node n = root;
		// Skips enclosing parentheses, so =(TODAY()) still reports TODAY. A leading minus stops
		// the search: =-TODAY() gives null.
		while (n instanceof Node.Unary && ((Node.Unary) n).op == '(') {
			n = ((Node.Unary) n).arg;
		}
		return n instanceof Node.Func ? ((Node.Func) n).name : null;
	}

	/** Returns the one area the formula is made of (a name's definition such as =Sheet1!$A$1:$B$3), or null. */
	public Object[] getSingleArea(CalcSheet host) {
		// Only a bare reference qualifies. =A1+0 or a deleted reference gives null.
		if (!(root instanceof Node.Ref) || ((Node.Ref) root).deleted) {
			return null;
		}
		Node.Ref r = (Node.Ref) root;
		return new Object[] { r.sheet == null ? host : r.sheet,
				new com.tf.cvcalc.doc.CellRange(r.r1, r.c1, r.r2, r.c2) };
	}
}
