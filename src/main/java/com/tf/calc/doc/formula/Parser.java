/*
 * Turns formula text into a Node tree by recursive descent. Each precedence level parses its
 * operands with the next, tighter level and loops over its own operators, so chains associate to
 * the left. From loosest to tightest the levels are comparison, '&', '+' and '-', '*' and '/',
 * '^', postfix '%', prefix '-' and '+', then primary operands. All methods share one cursor, pos:
 * eat skips whitespace and consumes a token only when it matches, and the reference parsers rewind
 * pos when a try fails. Sheet names are resolved through the host's book while parsing.
 */
package com.tf.calc.doc.formula;

import java.util.ArrayList;
import java.util.List;

import com.tf.calc.doc.CalcSheet;

/**
 * Parses formula text (without the leading '=') into nodes, by recursive descent with Excel's precedence.
 */
final class Parser {

	private final String s;
	private final CalcSheet host;
	/**
	 * When set, references without a sheet prefix are tied to the host sheet, as name definitions
	 * need.
	 */
	private final boolean bind;
	private int pos;

	Parser(String text, CalcSheet host, boolean bind) {
		this.s = text;
		this.host = host;
		this.bind = bind;
	}

	Node parse() {
		Node n = comparison();
		skip();
		if (pos < s.length()) {
			// Text left over after a full expression is an error, so "1 2" fails at the 2.
			throw error("Unexpected '" + s.charAt(pos) + "'");
		}
		return n;
	}

	private FormulaException error(String msg) {
		return new FormulaException(msg, pos);
	}

	private void skip() {
		while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
			pos++;
		}
	}

	private boolean eat(String t) {
		skip();
		if (s.startsWith(t, pos)) {
			pos += t.length();
			return true;
		}
		return false;
	}

	private Node comparison() {
		Node n = concat();
		while (true) {
			// Two-character operators are tried first so that "<=" is not read as "<" followed by
			// "=".
			String op = eat("<=") ? "<=" : eat(">=") ? ">=" : eat("<>") ? "<>" : eat("=") ? "=" : eat("<") ? "<"
					: eat(">") ? ">" : null;
			if (op == null) {
				return n;
			}
			n = new Node.Binary(op, n, concat());
		}
	}

	private Node concat() {
		Node n = additive();
		while (eat("&")) {
			n = new Node.Binary("&", n, additive());
		}
		return n;
	}

	private Node additive() {
		Node n = multiplicative();
		while (true) {
			String op = eat("+") ? "+" : eat("-") ? "-" : null;
			if (op == null) {
				return n;
			}
			// Binary '-' is taken here and a second '-' goes to unary, so 1--2 is 1 minus -2.
			n = new Node.Binary(op, n, multiplicative());
		}
	}

	private Node multiplicative() {
		Node n = power();
		while (true) {
			String op = eat("*") ? "*" : eat("/") ? "/" : null;
			if (op == null) {
				return n;
			}
			n = new Node.Binary(op, n, power());
		}
	}

	private Node power() {
		Node n = postfix();
		// Left-associative, so 2^3^2 is (2^3)^2 = 64; because unary binds tighter, -2^2 is (-2)^2
		// = 4.
		while (eat("^")) {
			n = new Node.Binary("^", n, postfix());
		}
		return n;
	}

	private Node postfix() {
		Node n = unary();
		while (eat("%")) {
			n = new Node.Unary('%', n);
		}
		return n;
	}

	private Node unary() {
		if (eat("-")) {
			return new Node.Unary('-', unary());
		}
		if (eat("+")) {
			return new Node.Unary('+', unary());
		}
		return primary();
	}

	private Node primary() {
		skip();
		if (pos >= s.length()) {
			throw error("Missing operand");
		}
		char c = s.charAt(pos);
		if (c == '(') {
			pos++;
			Node n = comparison();
			if (!eat(")")) {
				throw error("Missing ')'");
			}
			// Kept as a Unary node so that writing the formula gives back the parentheses.
			return new Node.Unary('(', n);
		}
		if (c == '"') {
			StringBuilder sb = new StringBuilder();
			pos++;
			while (true) {
				if (pos >= s.length()) {
					throw error("Missing '\"'");
				}
				char d = s.charAt(pos++);
				if (d == '"') {
					// A doubled quote inside a string stands for one quote character.
					if (pos < s.length() && s.charAt(pos) == '"') {
						pos++;
					} else {
						break;
					}
				}
				sb.append(d);
			}
			return new Node.Literal(sb.toString());
		}
		if (Character.isDigit(c) || c == '.') {
			int start = pos;
			// Digits and dots are gathered without checking the dots, so a text such as 1.2.3 then
			// fails in parseDouble as a bad number.
			while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
				pos++;
			}
			// An exponent is taken only when digits follow it; otherwise pos returns to the E. So
			// 2e3 is 2000, while in 2E the E is left for the caller to reject.
			if (pos < s.length() && (s.charAt(pos) == 'E' || s.charAt(pos) == 'e')) {
				int save = pos++;
				if (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
					pos++;
				}
				if (pos < s.length() && Character.isDigit(s.charAt(pos))) {
					while (pos < s.length() && Character.isDigit(s.charAt(pos))) {
						pos++;
					}
				} else {
					pos = save;
				}
			}
			String t = s.substring(start, pos);
			try {
				return new Node.Num(Double.parseDouble(t), t);
			} catch (NumberFormatException e) {
				throw error("Bad number " + t);
			}
		}
		if (c == '#') {
			ErrorValue e = ErrorValue.parse(s.substring(pos));
			if (e == null) {
				throw error("Unknown error value");
			}
			// ErrorValue.parse matches a known error text at the start of the rest, and pos skips
			// exactly that text.
			pos += e.getText().length();
			return new Node.Literal(e);
		}
		CalcSheet sheet = null;
		int start = pos;
		// A quoted sheet name can hold any character and must be followed by '!'.
		if (c == '\'') {
			StringBuilder sb = new StringBuilder();
			pos++;
			while (true) {
				if (pos >= s.length()) {
					throw error("Missing quote");
				}
				char d = s.charAt(pos++);
				if (d == '\'') {
					if (pos < s.length() && s.charAt(pos) == '\'') {
						pos++;
					} else {
						break;
					}
				}
				sb.append(d);
			}
			if (pos >= s.length() || s.charAt(pos) != '!') {
				throw error("Missing '!'");
			}
			pos++;
			sheet = sheet(sb.toString());
		} else {
			String id = identifier();
			// '$' is let through because identifier stops at it, yet $A$1 is a valid reference.
			if (id.length() == 0 && c != '$') {
				throw error("Unexpected '" + c + "'");
			}
			if (pos < s.length() && s.charAt(pos) == '!') {
				pos++;
				sheet = sheet(id);
			} else {
				// With no '!', the identifier was not a sheet, so pos rewinds and the text is read
				// again as a reference, function or name.
				pos = start;
			}
		}
		Node ref = reference(sheet);
		if (ref != null) {
			return ref;
		}
		// After a sheet prefix only a reference may follow, so Sheet1!foo is an error.
		if (sheet != null) {
			throw error("Bad reference");
		}
		String id = identifier();
		if (eat("(")) {
			String name = id.toUpperCase();
			List<Node> args = new ArrayList<Node>();
			if (!eat(")")) {
				while (true) {
					skip();
					// An empty slot before ',' or ')' becomes a null literal, so SUM(1,,2) has
					// three arguments.
					if (pos < s.length() && (s.charAt(pos) == ',' || s.charAt(pos) == ')')) {
						args.add(new Node.Literal(null));
					} else {
						args.add(comparison());
					}
					if (eat(")")) {
						break;
					}
					if (!eat(",")) {
						throw error("Missing ')'");
					}
				}
			}
			int[] ar = Functions.arity(name);
			// Only known functions are checked; an unknown name parses and evaluates to #NAME?.
			if (ar != null && (args.size() < ar[0] || args.size() > ar[1])) {
				throw error("Wrong number of arguments to " + name);
			}
			return new Node.Func(name, args.toArray(new Node[args.size()]));
		}
		// TRUE and FALSE match in any case; when followed by '(' they were already taken as a
		// function call above.
		if (id.equalsIgnoreCase("TRUE") || id.equalsIgnoreCase("FALSE")) {
			return new Node.Literal(Boolean.valueOf(id.equalsIgnoreCase("TRUE")));
		}
		return new Node.Name(id);
	}

	private String identifier() {
		int start = pos;
		while (pos < s.length()) {
			char d = s.charAt(pos);
			// A backslash is accepted only as the first character.
			if (Character.isLetterOrDigit(d) || d == '_' || d == '.' || (d == '\\' && pos == start)) {
				pos++;
			} else {
				break;
			}
		}
		return s.substring(start, pos);
	}

	private CalcSheet sheet(String name) {
		// Looked up in the host's book while parsing, so a sheet must exist before a formula can
		// name it.
		CalcSheet sh = host.getBook().getSheet(name);
		if (sh == null) {
			throw error("Unknown sheet " + name);
		}
		return sh;
	}

	/** Parses A1, $A$1 or A1:B3 at the position, or returns null (position unchanged) when there is none. */
	private Node reference(CalcSheet sheet) {
		// With bind, an unprefixed reference records the host sheet, so the definition keeps
		// pointing there wherever the name is used.
		if (sheet == null && bind) {
			sheet = host;
		}
		int start = pos;
		int[] a = cell();
		if (a == null) {
			pos = start;
			return null;
		}
		int mid = pos;
		// Spaces around the colon are allowed, so A1 : B2 is one area.
		skip();
		if (pos < s.length() && s.charAt(pos) == ':') {
			pos++;
			skip();
			int[] b = cell();
			if (b != null) {
				return new Node.Ref(sheet, a[0], a[1], a[2] == 1, a[3] == 1, b[0], b[1], b[2] == 1, b[3] == 1, true,
						false);
			}
		}
		// Reached with no colon, or when no cell follows the colon; pos goes back to just after
		// the first cell.
		pos = mid;
		return new Node.Ref(sheet, a[0], a[1], a[2] == 1, a[3] == 1, a[0], a[1], a[2] == 1, a[3] == 1, false, false);
	}

	/** Parses one cell address into {row, col, absRow, absCol}, or returns null. */
	private int[] cell() {
		int start = pos;
		boolean ac = pos < s.length() && s.charAt(pos) == '$';
		if (ac) {
			pos++;
		}
		int col = 0;
		int letters = 0;
		// Up to four ASCII letters are read so that a run of four fails the letters > 3 test
		// instead of splitting. The letters form a base-26 number without a zero digit: AA is 1*26
		// + 1 = 27, which is column index 26.
		while (pos < s.length() && letters < 4 && Character.isLetter(s.charAt(pos)) && s.charAt(pos) < 128) {
			col = col * 26 + Character.toUpperCase(s.charAt(pos)) - 'A' + 1;
			pos++;
			letters++;
		}
		boolean ar = pos < s.length() && s.charAt(pos) == '$';
		if (ar) {
			pos++;
		}
		int digits = 0;
		long row = 0;
		// At most seven digits are read; an eighth then counts as a following character, which
		// rejects the text.
		while (pos < s.length() && Character.isDigit(s.charAt(pos)) && digits < 7) {
			row = row * 10 + s.charAt(pos) - '0';
			pos++;
			digits++;
		}
		// A letter, digit, '_', '(' or '.' right after the address means it is part of a longer
		// word, so LOG10( is left for the function parser.
		boolean follows = pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_'
				|| s.charAt(pos) == '(' || s.charAt(pos) == '.');
		// Also rejects row 0 and addresses past the sheet's limits.
		if (letters == 0 || letters > 3 || digits == 0 || follows || col > CalcSheet.MAX_COLUMNS || row < 1
				|| row > CalcSheet.MAX_ROWS) {
			pos = start;
			return null;
		}
		// Converted to a zero-based row and column.
		return new int[] { (int) row - 1, col - 1, ar ? 1 : 0, ac ? 1 : 0 };
	}
}
