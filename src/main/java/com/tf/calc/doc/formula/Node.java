/*
 * Represents a parsed formula as a tree of immutable nodes. Each node evaluates itself against an
 * Evaluator, writes its formula text back, and takes part in structure edits and copies. The base
 * class walks children through kids and rebuilds them with with, while Ref, the leaf that holds
 * coordinates, does the actual moving or marks itself deleted. adjust keeps the same instance when
 * nothing changed, so Formula.adjust can test for change by identity. Ref and Name are the nodes
 * that collect reports.
 */
package com.tf.calc.doc.formula;

import java.util.List;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.base.format.NumberFormatter;
import com.tf.cvcalc.doc.CellRange;

/**
 * A node of a parsed formula; nodes are immutable, so edits build new trees and copies share them.
 */
abstract class Node {

	/** Evaluates the node. */
	abstract Object eval(Evaluator ev);

	/** Appends the node's formula text. */
	abstract void write(StringBuilder sb, CalcSheet host);

	/** Returns the child nodes. */
	Node[] kids() {
		// Leaves have no children; nodes that have them override kids and with together, in the
		// same order.
		return new Node[0];
	}

	/** Returns a node like this one with other children. */
	Node with(Node[] k) {
		// Only called with the children from kids, so a leaf returns itself.
		return this;
	}

	/** Returns the node with its references adjusted for a structure edit. */
	Node adjust(Adjustment a, CalcSheet host) {
		Node[] k = kids();
		if (k.length == 0) {
			return this;
		}
		Node[] n = new Node[k.length];
		boolean changed = false;
		for (int i = 0; i < k.length; i++) {
			n[i] = k[i].adjust(a, host);
			// Identity comparison works because a child returns the same instance when untouched.
			changed |= n[i] != k[i];
		}
		// Unchanged subtrees keep their identity, which lets callers skip rebuilding a formula.
		return changed ? with(n) : this;
	}

	/** Returns the node with its relative references moved by a row and column offset. */
	Node translate(int dr, int dc) {
		Node[] k = kids();
		if (k.length == 0) {
			return this;
		}
		Node[] n = new Node[k.length];
		for (int i = 0; i < k.length; i++) {
			n[i] = k[i].translate(dr, dc);
		}
		// Unlike adjust, this always builds a new node, even when no reference moved.
		return with(n);
	}

	/** Adds the references and names the node uses. */
	void collect(List<Node> out) {
		Node[] k = kids();
		for (int i = 0; i < k.length; i++) {
			// Only Ref and Name override this to add themselves, so out receives the leaves that
			// point at cells or names.
			k[i].collect(out);
		}
	}

	/** A number literal. */
	static final class Num extends Node {
		final double value;
		/**
		 * The number exactly as typed, so writing gives back "1.50" rather than a reformatted 1.5.
		 */
		final String text;

		Num(double value, String text) {
			this.value = value;
			this.text = text;
		}

		Object eval(Evaluator ev) {
			return Double.valueOf(value);
		}

		void write(StringBuilder sb, CalcSheet host) {
			sb.append(text);
		}
	}

	/** A string, boolean or error literal, or a missing argument (value null). */
	static final class Literal extends Node {
		/**
		 * Null marks a missing argument, as in SUM(1,,2); it evaluates to null and writes nothing,
		 * so the empty slot round-trips.
		 */
		final Object value;

		Literal(Object value) {
			this.value = value;
		}

		Object eval(Evaluator ev) {
			return value;
		}

		void write(StringBuilder sb, CalcSheet host) {
			if (value instanceof String) {
				// Embedded quotes are doubled, so the text a"b is written as "a""b".
				sb.append('"').append(((String) value).replace("\"", "\"\"")).append('"');
			} else if (value instanceof Boolean) {
				sb.append(((Boolean) value).booleanValue() ? "TRUE" : "FALSE");
			} else if (value != null) {
				// Error values are written in their string form.
				sb.append(value);
			}
		}
	}

	/** A cell or area reference, possibly on another sheet; a deleted reference is #REF!. */
	static final class Ref extends Node {
		/**
		 * Null means the reference belongs to whichever sheet evaluates it; Parser sets it for a
		 * sheet prefix or a bound name definition.
		 */
		final CalcSheet sheet;
		/**
		 * Zero-based row and column of the two corners; A1 is row 0, column 0.
		 */
		final int r1, c1, r2, c2;
		/**
		 * Absolute flags for each corner's row and column, from the '$' signs.
		 */
		final boolean ar1, ac1, ar2, ac2;
		/**
		 * True when written with a colon, so A1:A1 keeps its colon on output.
		 */
		final boolean area;
		/**
		 * A reference whose cells were deleted; it keeps its old coordinates but evaluates and
		 * writes as #REF!.
		 */
		final boolean deleted;

		Ref(CalcSheet sheet, int r1, int c1, boolean ar1, boolean ac1, int r2, int c2, boolean ar2, boolean ac2,
				boolean area, boolean deleted) {
			this.sheet = sheet;
			this.r1 = r1;
			this.c1 = c1;
			this.r2 = r2;
			this.c2 = c2;
			this.ar1 = ar1;
			this.ac1 = ac1;
			this.ar2 = ar2;
			this.ac2 = ac2;
			this.area = area;
			this.deleted = deleted;
		}

		Ref moved(int nr1, int nc1, int nr2, int nc2) {
			// Moving always revives the reference, since the new coordinates come from a
			// successful edit.
			return new Ref(sheet, nr1, nc1, ar1, ac1, nr2, nc2, ar2, ac2, area, false);
		}

		Ref dead() {
			return new Ref(sheet, r1, c1, ar1, ac1, r2, c2, ar2, ac2, area, true);
		}

		/** Returns the referenced area, or an error when the reference or its sheet is gone. */
		Object area(Evaluator ev) {
			CalcSheet s = sheet == null ? ev.host : sheet;
			// A sheet removed from its book gives #REF!, as does a sheet with no book.
			if (deleted || s.getBook() == null || s.getBook().indexOf(s) < 0) {
				return ErrorValue.REF;
			}
			return new RangeValue(s, new CellRange(r1, c1, r2, c2));
		}

		Object eval(Evaluator ev) {
			Object a = area(ev);
			// A single cell evaluates to its value; larger areas stay a RangeValue for the caller
			// to use whole or reduce.
			if (a instanceof RangeValue && r1 == r2 && c1 == c2) {
				return ((RangeValue) a).first();
			}
			return a;
		}

		void write(StringBuilder sb, CalcSheet host) {
			if (sheet != null) {
				CalcBook b = sheet.getBook();
				// When the sheet is gone, the whole reference is written as #REF!, with no sheet
				// name or address.
				if (b == null || b.indexOf(sheet) < 0) {
					sb.append("#REF!");
					return;
				}
				sb.append(quoteSheet(sheet.getName())).append('!');
			}
			// A deleted reference on the host sheet is written as #REF! alone; on another sheet it
			// keeps its sheet prefix.
			if (deleted) {
				sb.append("#REF!");
				return;
			}
			cell(sb, r1, c1, ar1, ac1);
			if (area || r1 != r2 || c1 != c2) {
				sb.append(':');
				cell(sb, r2, c2, ar2, ac2);
			}
		}

		private static void cell(StringBuilder sb, int r, int c, boolean ar, boolean ac) {
			// Rows are written one-based, so row index 4 is written as 5, with '$' before the
			// column letters or the row number when absolute.
			sb.append(ac ? "$" : "").append(CellRange.columnName(c)).append(ar ? "$" : "").append(r + 1);
		}

		Node adjust(Adjustment a, CalcSheet host) {
			// Only references to the edited sheet move; an unprefixed reference belongs to the
			// host sheet.
			if (deleted || (sheet == null ? host : sheet) != a.sheet) {
				return this;
			}
			int[] r = a.apply(r1, c1, r2, c2);
			// A null from the adjustment means the cells were removed, so the reference turns into
			// #REF!.
			if (r == null) {
				return dead();
			}
			// Unchanged coordinates return this instance, keeping the tree's identity for
			// Node.adjust.
			if (r[0] == r1 && r[1] == c1 && r[2] == r2 && r[3] == c2) {
				return this;
			}
			return moved(r[0], r[1], r[2], r[3]);
		}

		Node translate(int dr, int dc) {
			if (deleted) {
				return this;
			}
			// Absolute parts keep their value: copying $A1 two rows down and one column right
			// gives $A3, while A1 gives B3.
			int nr1 = ar1 ? r1 : r1 + dr;
			int nc1 = ac1 ? c1 : c1 + dc;
			int nr2 = ar2 ? r2 : r2 + dr;
			int nc2 = ac2 ? c2 : c2 + dc;
			// A copy that would point off the sheet becomes #REF!, as with A1 copied one row up.
			if (nr1 < 0 || nr2 < 0 || nc1 < 0 || nc2 < 0 || nr1 >= CalcSheet.MAX_ROWS || nr2 >= CalcSheet.MAX_ROWS
					|| nc1 >= CalcSheet.MAX_COLUMNS || nc2 >= CalcSheet.MAX_COLUMNS) {
				return dead();
			}
			return new Ref(sheet, nr1, nc1, ar1, ac1, nr2, nc2, ar2, ac2, area, false);
		}

		void collect(List<Node> out) {
			out.add(this);
		}
	}

	/** Quotes a sheet name when it is not a plain identifier. */
	static String quoteSheet(String name) {
		// Names that look like a cell address or a boolean are quoted so Parser reads them back as
		// a sheet name: AB12 becomes 'AB12'.
		if (name.matches("[A-Za-z_][A-Za-z0-9_.]*") && !name.matches("(?i)[A-Z]{1,3}[0-9]+|TRUE|FALSE")) {
			return name;
		}
		// Quotes inside the name are doubled, matching how Parser reads quoted sheet names.
		return "'" + name.replace("'", "''") + "'";
	}

	/** A defined name, looked up when evaluated. */
	static final class Name extends Node {
		final String name;

		Name(String name) {
			this.name = name;
		}

		Object eval(Evaluator ev) {
			// The definition is looked up at each evaluation, so a changed definition takes effect
			// without reparsing.
			Formula f = ev.nameDefinition(name);
			if (f == null) {
				return ErrorValue.NAME;
			}
			// Caps nesting, so a name defined through itself ends in #REF! instead of recursing
			// without end.
			if (ev.depth > 32) {
				return ErrorValue.REF;
			}
			ev.depth++;
			try {
				// The definition's nodes run with the calling cell's evaluator, so a reference in
				// it without a sheet uses the calling cell's sheet.
				return f.root.eval(ev);
			} finally {
				// Restored in finally so an exception cannot leave the depth raised for later
				// evaluations.
				ev.depth--;
			}
		}

		void write(StringBuilder sb, CalcSheet host) {
			sb.append(name);
		}

		void collect(List<Node> out) {
			out.add(this);
		}
	}

	/** A function call. */
	static final class Func extends Node {
		final String name;
		final Node[] args;

		Func(String name, Node[] args) {
			this.name = name;
			this.args = args;
		}

		Object eval(Evaluator ev) {
			return Functions.call(name, args, ev);
		}

		void write(StringBuilder sb, CalcSheet host) {
			// Parser stores the name upper-cased, so output is in upper case whatever was typed.
			sb.append(name).append('(');
			for (int i = 0; i < args.length; i++) {
				if (i > 0) {
					sb.append(',');
				}
				args[i].write(sb, host);
			}
			sb.append(')');
		}

		Node[] kids() {
			return args;
		}

		Node with(Node[] k) {
			return new Func(name, k);
		}
	}

	/** A unary operator: '-', '+', '%' (postfix) or '(' (parentheses). */
	static final class Unary extends Node {
		final char op;
		final Node arg;

		Unary(char op, Node arg) {
			this.op = op;
			this.arg = arg;
		}

		Object eval(Evaluator ev) {
			// Reduced to one value first, so the operator never sees a whole area.
			Object v = ev.scalar(arg.eval(ev));
			if (op == '(') {
				// Parentheses and unary plus pass the value through unconverted; +"a" stays the
				// text "a".
				return v;
			}
			if (op == '+') {
				return v;
			}
			Object n = Evaluator.toNumber(v);
			if (n instanceof ErrorValue) {
				return n;
			}
			double d = ((Double) n).doubleValue();
			// Postfix percent divides by 100, so 50% is 0.5.
			return Double.valueOf(op == '-' ? -d : d / 100);
		}

		void write(StringBuilder sb, CalcSheet host) {
			// Parentheses are their own node, so the written text keeps the grouping that was
			// typed.
			if (op == '(') {
				sb.append('(');
				arg.write(sb, host);
				sb.append(')');
			} else if (op == '%') {
				arg.write(sb, host);
				sb.append('%');
			} else {
				sb.append(op);
				arg.write(sb, host);
			}
		}

		Node[] kids() {
			return new Node[] { arg };
		}

		Node with(Node[] k) {
			return new Unary(op, k[0]);
		}
	}

	/** A binary operator: + - * / ^ &amp; = &lt;&gt; &lt; &gt; &lt;= &gt;=. */
	static final class Binary extends Node {
		final String op;
		final Node left;
		final Node right;

		Binary(String op, Node left, Node right) {
			this.op = op;
			this.left = left;
			this.right = right;
		}

		Object eval(Evaluator ev) {
			Object x = left.eval(ev);
			Object y = right.eval(ev);
			// Both sides are evaluated first. In an array formula, an area operand makes the
			// operation run element by element, with a result as large as the larger operand in
			// each direction; otherwise both sides are reduced to single values.
			if (ev.array && (ArrayValue.isArea(x) || ArrayValue.isArea(y))) {
				ArrayValue p = ArrayValue.of(x);
				ArrayValue q = ArrayValue.of(y);
				Object[][] out = new Object[Math.max(p.rows(), q.rows())][Math.max(p.cols(), q.cols())];
				for (int i = 0; i < out.length; i++) {
					for (int j = 0; j < out[i].length; j++) {
						out[i][j] = apply(p.get(i, j), q.get(i, j));
					}
				}
				return new ArrayValue(out);
			}
			return apply(ev.scalar(x), ev.scalar(y));
		}

		/** Applies the operator to two single values. */
		Object apply(Object a, Object b) {
			// Errors pass through, the left one first.
			if (a instanceof ErrorValue) {
				return a;
			}
			if (b instanceof ErrorValue) {
				return b;
			}
			if (op.equals("&")) {
				return Evaluator.toText(a) + Evaluator.toText(b);
			}
			char c = op.charAt(0);
			// All six comparison operators start with '=', '<' or '>', so a test on one character
			// picks them out before numeric conversion.
			if (c == '=' || c == '<' || c == '>') {
				int cmp = Evaluator.compare(a, b);
				boolean r = op.equals("=") ? cmp == 0 : op.equals("<>") ? cmp != 0 : op.equals("<") ? cmp < 0
						: op.equals(">") ? cmp > 0 : op.equals("<=") ? cmp <= 0 : cmp >= 0;
				return Boolean.valueOf(r);
			}
			Object x = Evaluator.toNumber(a);
			if (x instanceof ErrorValue) {
				return x;
			}
			Object y = Evaluator.toNumber(b);
			if (y instanceof ErrorValue) {
				return y;
			}
			double p = ((Double) x).doubleValue();
			double q = ((Double) y).doubleValue();
			double r;
			switch (c) {
			case '+':
				r = p + q;
				break;
			case '-':
				r = p - q;
				break;
			case '*':
				r = p * q;
				break;
			case '/':
				if (q == 0) {
					return ErrorValue.DIV0;
				}
				r = p / q;
				break;
			default:
				// Only '^' reaches the default. A zero base with a non-positive exponent is an
				// error: 0^0 is #NUM! and 0^-1 is #DIV/0!.
				if (p == 0 && q <= 0) {
					return q == 0 ? ErrorValue.NUM : ErrorValue.DIV0;
				}
				r = Math.pow(p, q);
			}
			return Evaluator.number(r);
		}

		void write(StringBuilder sb, CalcSheet host) {
			// No spaces or parentheses are added; grouping survives because parentheses are Unary
			// nodes.
			left.write(sb, host);
			sb.append(op);
			right.write(sb, host);
		}

		Node[] kids() {
			return new Node[] { left, right };
		}

		Node with(Node[] k) {
			return new Binary(op, k[0], k[1]);
		}
	}

	/** Formats a number as the General format does, for text results. */
	static String numberText(double d) {
		return NumberFormatter.general(d);
	}
}
