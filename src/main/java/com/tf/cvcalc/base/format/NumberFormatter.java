/*
 * Turns cell values into display text using Excel-style number format patterns, and rewrites
 * patterns to show one decimal place more or fewer. format picks a section of the pattern by the
 * value's sign, removes the bracket codes, then sends the value to general, formatDate or
 * formatNumber. split, stripBrackets and isDateSection are shared by format, isDatePattern,
 * stepDecimal and getDecimals, so all of them read a pattern's sections the same way. Every member
 * is static and the class holds no mutable state.
 */
package com.tf.cvcalc.base.format;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Renders cell values with Excel-style number format patterns and edits the decimal places of a pattern.
 */
public final class NumberFormatter {

	/**
	 * Indexed by the zero-based Calendar.MONTH; formatDate uses the first three letters for mmm
	 * and the first letter for mmmmm.
	 */
	private static final String[] MONTHS = { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December" };
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1.
	 */
	private static final String[] DAYS = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
			"Saturday" };

	private NumberFormatter() {
	}

	/**
	 * Formats a value (null, Double/Number, String, Boolean or an error value) with a pattern.
	 */
	public static String format(Object value, String pattern) {
		if (value == null) {
			return "";
		}
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue() ? "TRUE" : "FALSE";
		}
		// Text goes into an @ section only when that section is the fourth or the only one; with
		// any other pattern the text is returned as it is. For example, "0;-0;0;\"Name: \"@" with
		// "Bob" gives "Name: Bob".
		if (!(value instanceof Number)) {
			String text = value.toString();
			if (pattern != null) {
				List<String> sections = split(pattern);
				for (int i = 0; i < sections.size(); i++) {
					String s = sections.get(i);
					if (s.indexOf('@') >= 0 && (i == 3 || sections.size() == 1)) {
						return literalText(s, text);
					}
				}
			}
			return text;
		}
		double v = ((Number) value).doubleValue();
		if (Double.isNaN(v) || Double.isInfinite(v)) {
			return "#NUM!";
		}
		if (pattern == null || pattern.length() == 0 || pattern.equalsIgnoreCase("General")) {
			return general(v);
		}
		List<String> sections = split(pattern);
		String section;
		boolean sign = false;
		// A positive value, or any value under a one-section pattern, uses the first section, and
		// only in that case does a negative get a minus added. A zero uses the first of two
		// sections or the third of three or more. A negative with two or more sections uses the
		// second as written, so -2 with "0.00;(0.00)" gives "(2.00)".
		if (v > 0 || sections.size() == 1 || (v == 0 && sections.size() == 2)) {
			section = sections.get(0);
			sign = v < 0;
		} else if (v < 0) {
			section = sections.get(1);
		} else {
			section = sections.get(2);
		}
		// Colour and condition brackets are removed first so that none of the renderers below sees
		// them.
		section = stripBrackets(section);
		if (section.equalsIgnoreCase("General")) {
			return (sign ? "-" : "") + general(Math.abs(v));
		}
		if (isDateSection(section)) {
			return formatDate(v, section);
		}
		// formatNumber always gets the magnitude and writes any minus itself.
		return formatNumber(Math.abs(v), section, sign);
	}

	/**
	 * Formats a number in the General format: up to 11 characters, scientific when very large or small.
	 */
	public static String general(double v) {
		if (v == 0) {
			return "0";
		}
		double a = Math.abs(v);
		// Values of 1e11 and up or below 1e-9 go through the scientific pattern; 123456789012
		// becomes "1.23457E+11".
		if (a >= 1e11 || a < 1e-9) {
			return formatNumber(a, "0.#####E+00", v < 0);
		}
		BigDecimal d = BigDecimal.valueOf(a);
		int intLen = d.setScale(0, RoundingMode.DOWN).toPlainString().length();
		// Digits left of the point and digits after it add up to ten, so with the point the text
		// stays within 11 characters; 3.14159265358979 has one integer digit, keeps nine decimals
		// and gives 3.141592654.
		int decimals = Math.max(0, 10 - intLen);
		String s = d.setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		// The check keeps a minus off a result that reads "0".
		return (v < 0 && !s.equals("0") ? "-" : "") + s;
	}

	/**
	 * Tells whether a pattern formats numbers as dates or times.
	 */
	public static boolean isDatePattern(String pattern) {
		// Only the first section decides, after its brackets are removed.
		return pattern != null && !pattern.equalsIgnoreCase("General")
				&& isDateSection(stripBrackets(split(pattern).get(0)));
	}

	/**
	 * Returns the pattern with one more decimal place; value is the cell's value, used for the General format.
	 */
	public static String addDecimal(String pattern, Object value) {
		return stepDecimal(pattern, value, true);
	}

	/**
	 * Returns the pattern with one decimal place fewer; value is the cell's value, used for the General format.
	 */
	public static String removeDecimal(String pattern, Object value) {
		return stepDecimal(pattern, value, false);
	}

	/** Returns the pattern with one decimal place more or fewer (General takes the value's decimals). */
	private static String stepDecimal(String pattern, Object value, boolean add) {
		if (pattern == null || pattern.equalsIgnoreCase("General")) {
			// General starts from the decimals the value shows in General form, so 2.5 with add
			// gives "0.00"; removing never goes below "0".
			int n = value instanceof Number ? generalDecimals(((Number) value).doubleValue()) : 0;
			return decimalsPattern(Math.max(0, add ? n + 1 : n - 1));
		}
		if (isDatePattern(pattern)) {
			return pattern;
		}
		List<String> sections = split(pattern);
		StringBuilder sb = new StringBuilder();
		// Each section is edited on its own and the sections are joined again with ';'.
		for (int i = 0; i < sections.size(); i++) {
			if (i > 0) {
				sb.append(';');
			}
			sb.append(changeDecimals(sections.get(i), add));
		}
		return sb.toString();
	}

	/**
	 * Returns the number of decimals a pattern shows (the General format counts the value's decimals).
	 */
	public static int getDecimals(String pattern, Object value) {
		if (pattern == null || pattern.equalsIgnoreCase("General")) {
			return value instanceof Number ? generalDecimals(((Number) value).doubleValue()) : 0;
		}
		// Counts the digit placeholders after the point in the first section, skipping quoted text
		// and escaped characters and stopping at an exponent: "#,##0.00" gives 2 and "0.0E+00"
		// gives 1.
		String s = split(pattern).get(0);
		int n = 0;
		boolean frac = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"') {
				i = s.indexOf('"', i + 1);
				// A quote with no closing partner ends the count with what was found so far.
				if (i < 0) {
					break;
				}
			} else if (c == '\\') {
				i++;
			} else if (c == '.') {
				frac = true;
			} else if (frac && (c == '0' || c == '#' || c == '?')) {
				n++;
			} else if (c == 'E' || c == 'e') {
				break;
			}
		}
		return n;
	}

	private static int generalDecimals(double v) {
		String s = general(v);
		int e = s.indexOf('E');
		int dot = s.indexOf('.');
		// Counts the digits between the point and the E or the end, so "1.23457E+11" gives 5.
		return dot < 0 ? 0 : (e < 0 ? s.length() : e) - dot - 1;
	}

	private static String decimalsPattern(int n) {
		if (n == 0) {
			return "0";
		}
		StringBuilder sb = new StringBuilder("0.");
		for (int i = 0; i < n; i++) {
			sb.append('0');
		}
		return sb.toString();
	}

	/**
	 * Finds the last integer placeholder, the point and the last fraction placeholder, skipping
	 * quoted text, escapes, the character after _ or *, and bracketed codes. The scan stops at an
	 * exponent, so exponent digits never change.
	 */
	private static String changeDecimals(String s, boolean add) {
		int lastInt = -1;
		int dot = -1;
		int lastFrac = -1;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"') {
				int j = s.indexOf('"', i + 1);
				i = j < 0 ? s.length() : j;
			} else if (c == '\\' || c == '_' || c == '*') {
				i++;
			} else if (c == '[') {
				int j = s.indexOf(']', i);
				i = j < 0 ? s.length() : j;
			} else if (c == 'E' || c == 'e') {
				break;
			} else if (c == '.') {
				dot = i;
			} else if (c == '0' || c == '#' || c == '?') {
				if (dot < 0) {
					lastInt = i;
				} else {
					lastFrac = i;
				}
			}
		}
		// Adding puts a "0" after the last fraction placeholder ("0.00%" gives "0.000%"), or ".0"
		// after the last integer placeholder when there is no point. A section with no placeholder
		// comes back unchanged.
		if (add) {
			if (dot >= 0) {
				int at = lastFrac >= 0 ? lastFrac + 1 : dot + 1;
				return s.substring(0, at) + "0" + s.substring(at);
			}
			if (lastInt < 0) {
				return s;
			}
			return s.substring(0, lastInt + 1) + ".0" + s.substring(lastInt + 1);
		}
		if (dot < 0) {
			return s;
		}
		// Removing drops the last fraction placeholder while another one stays before it ("0.00"
		// gives "0.0"). Otherwise the point goes as well ("0.0" gives "0").
		if (lastFrac >= 0 && lastFrac > dot + 1) {
			return s.substring(0, lastFrac) + s.substring(lastFrac + 1);
		}
		int end = lastFrac >= 0 ? lastFrac + 1 : dot + 1;
		return s.substring(0, dot) + s.substring(end);
	}

	/** Splits a pattern into its sections at unquoted semicolons. */
	private static List<String> split(String pattern) {
		List<String> list = new ArrayList<String>();
		int start = 0;
		boolean quoted = false;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '"') {
				quoted = !quoted;
			} else if (c == '\\' && !quoted) {
				i++;
			} else if (c == ';' && !quoted) {
				list.add(pattern.substring(start, i));
				start = i + 1;
			}
		}
		list.add(pattern.substring(start));
		return list;
	}

	/** Removes colour and condition brackets, keeping a currency symbol from [$sym-locale] and [h]/[m]/[s]. */
	private static String stripBrackets(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"') {
				int j = s.indexOf('"', i + 1);
				j = j < 0 ? s.length() - 1 : j;
				sb.append(s, i, j + 1);
				i = j;
			} else if (c == '\\' && i + 1 < s.length()) {
				sb.append(s, i, i + 2);
				i++;
			} else if (c == '[') {
				int j = s.indexOf(']', i);
				if (j < 0) {
					break;
				}
				String in = s.substring(i + 1, j);
				if (in.startsWith("$")) {
					int dash = in.indexOf('-');
					sb.append('"').append(dash < 0 ? in.substring(1) : in.substring(1, dash)).append('"');
				} else if (in.matches("(?i)h+|m+|s+")) {
					sb.append(s, i, j + 1);
				}
				i = j;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The first y, d, h, s or m decides for a date, and a first digit placeholder decides for a
	 * number; quoted and escaped characters count for neither. "mm:ss" is a date and "#,##0" is
	 * not.
	 */
	private static boolean isDateSection(String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = Character.toLowerCase(s.charAt(i));
			if (c == '"') {
				int j = s.indexOf('"', i + 1);
				i = j < 0 ? s.length() : j;
			} else if (c == '\\' || c == '_' || c == '*') {
				i++;
			} else if (c == 'y' || c == 'd' || c == 'h' || c == 's' || c == 'm') {
				return true;
			} else if (c == '0' || c == '#' || c == '?') {
				return false;
			}
		}
		return false;
	}

	/** Renders the literal parts of a section, putting text where @ stands. */
	private static String literalText(String s, String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"') {
				int j = s.indexOf('"', i + 1);
				j = j < 0 ? s.length() : j;
				sb.append(s, i + 1, j);
				i = j;
			} else if (c == '\\' && i + 1 < s.length()) {
				sb.append(s.charAt(++i));
			} else if (c == '@') {
				sb.append(text);
			} else if (c == '_') {
				i++;
				sb.append(' ');
			} else if (c == '*') {
				i++;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * First pass: tokenizes the section, turning every integer placeholder into 'I' and counting
	 * placeholders, % signs, exponent digits and commas. Second pass: scales and rounds the value,
	 * then replays the tokens. A comma followed by another integer placeholder turns on grouping
	 * ("#,##0"). Commas still pending at the end divide by 1000 each, so 1500 with "0," gives "2".
	 */
	private static String formatNumber(double v, String s, boolean negative) {
		List<Object> tokens = new ArrayList<Object>();
		int percent = 0;
		int intZeros = 0;
		int intCount = 0;
		int fracCount = 0;
		int expDigits = 0;
		boolean grouping = false;
		boolean exp = false;
		boolean afterDot = false;
		int scaleCommas = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"') {
				int j = s.indexOf('"', i + 1);
				j = j < 0 ? s.length() : j;
				tokens.add(s.substring(i + 1, j));
				i = j;
			} else if (c == '\\' && i + 1 < s.length()) {
				tokens.add(String.valueOf(s.charAt(++i)));
			} else if (c == '_' && i + 1 < s.length()) {
				i++;
				tokens.add(" ");
			} else if (c == '*' && i + 1 < s.length()) {
				i++;
			} else if (c == '0' || c == '#' || c == '?') {
				if (exp) {
					expDigits++;
				} else if (afterDot) {
					fracCount++;
					tokens.add(Character.valueOf(c));
				} else {
					intCount++;
					if (c == '0') {
						intZeros++;
					}
					if (scaleCommas > 0) {
						grouping = true;
						scaleCommas = 0;
					}
					// Only the first 'I' token prints, and it prints the whole integer part.
					tokens.add(Character.valueOf('I'));
				}
			} else if (c == '.' && !afterDot && !exp) {
				afterDot = true;
				tokens.add(Character.valueOf('.'));
			} else if (c == ',' && !afterDot && !exp && intCount > 0) {
				scaleCommas++;
			} else if (c == '%') {
				percent++;
				tokens.add("%");
			} else if ((c == 'E' || c == 'e') && i + 1 < s.length()
					&& (s.charAt(i + 1) == '+' || s.charAt(i + 1) == '-')) {
				exp = true;
				tokens.add(s.charAt(i + 1) == '+' ? "E+" : "E-");
				i++;
			} else {
				tokens.add(String.valueOf(c));
			}
		}
		for (int i = 0; i < percent; i++) {
			v *= 100;
		}
		for (int i = 0; i < scaleCommas; i++) {
			v /= 1000;
		}
		int exponent = 0;
		if (exp && v != 0) {
			// The exponent leaves intCount digits before the point: 12345 with "00.0E+00" gives
			// "12.3E+03", and 0.00123 with "0.00E+00" gives "1.23E-03".
			exponent = (int) Math.floor(Math.log10(v)) - (Math.max(1, intCount) - 1);
			v = v / Math.pow(10, exponent);
			// Rounding can carry the mantissa up to the next power of ten, as 9.99 with "0.0E+00"
			// does; the exponent then goes up by one and the result is "1.0E+01".
			if (new BigDecimal(v).setScale(fracCount, RoundingMode.HALF_UP).doubleValue() >= Math.pow(10,
					Math.max(1, intCount))) {
				exponent++;
				v /= 10;
			}
		}
		// Starting from Double.toString rounds on the shortest decimal text, so 2.675 with two
		// places gives 2.68.
		BigDecimal d = new BigDecimal(Double.toString(v)).setScale(fracCount, RoundingMode.HALF_UP);
		String plain = d.toPlainString();
		int dot = plain.indexOf('.');
		String intPart = dot < 0 ? plain : plain.substring(0, dot);
		String fracPart = dot < 0 ? "" : plain.substring(dot + 1);
		// A zero integer part prints nothing when there is no '0' integer placeholder, so 0.5 with
		// "#.00" gives ".50"; '0' placeholders pad it, so 7 with "000" gives "007".
		if (intPart.equals("0") && intZeros == 0) {
			intPart = "";
		}
		while (intPart.length() < intZeros) {
			intPart = "0" + intPart;
		}
		if (grouping) {
			StringBuilder g = new StringBuilder();
			for (int i = 0; i < intPart.length(); i++) {
				// Puts a comma before each group of three digits counted from the right: 1234567
				// becomes 1,234,567.
				if (i > 0 && (intPart.length() - i) % 3 == 0) {
					g.append(',');
				}
				g.append(intPart.charAt(i));
			}
			intPart = g.toString();
		}
		// A negative that rounds to zero loses its minus, so -0.004 with "0.00" gives "0.00".
		if (negative && d.signum() == 0 && exponent == 0) {
			negative = false;
		}
		StringBuilder out = new StringBuilder();
		if (negative) {
			out.append('-');
		}
		boolean intDone = false;
		int fracIndex = 0;
		for (int t = 0; t < tokens.size(); t++) {
			Object tok = tokens.get(t);
			if (tok instanceof Character) {
				char c = ((Character) tok).charValue();
				if (c == 'I') {
					if (!intDone) {
						out.append(intPart);
						intDone = true;
					}
				} else if (c == '.') {
					out.append('.');
				} else {
					boolean restZero = true;
					for (int k = fracIndex; k < fracPart.length(); k++) {
						if (fracPart.charAt(k) != '0') {
							restZero = false;
						}
					}
					// A '0' always prints its digit. '#' prints nothing and '?' prints a space
					// when this digit and every later one are zero, so 1.5 with "0.0#" gives
					// "1.5".
					if (c == '0' || !restZero) {
						out.append(fracPart.charAt(fracIndex));
					} else if (c == '?') {
						out.append(' ');
					}
					fracIndex++;
				}
			} else if (tok.equals("E+") || tok.equals("E-")) {
				String e = String.valueOf(Math.abs(exponent));
				// The exponent is zero-padded to the count of exponent placeholders. "E+" shows
				// '+' for a non-negative exponent, while "E-" shows a sign only for a negative
				// one.
				while (e.length() < expDigits) {
					e = "0" + e;
				}
				out.append('E').append(exponent < 0 ? "-" : (tok.equals("E+") ? "+" : "")).append(e);
			} else {
				out.append((String) tok);
			}
		}
		return out.toString();
	}

	private static String formatDate(double v, String s) {
		// The whole part counts days from 1899-12-30 and the fraction gives seconds, rounded. A
		// fraction that rounds up to a full day rolls into the next day at 00:00:00, and 0.75
		// gives 18:00:00.
		long days = (long) Math.floor(v);
		long secs = Math.round((v - days) * 86400);
		if (secs >= 86400) {
			days++;
			secs -= 86400;
		}
		GregorianCalendar cal = new GregorianCalendar(1899, Calendar.DECEMBER, 30);
		cal.add(Calendar.DAY_OF_MONTH, (int) days);
		int hour = (int) (secs / 3600);
		int minute = (int) (secs / 60 % 60);
		int second = (int) (secs % 60);
		boolean ampm = s.toUpperCase().indexOf("AM/PM") >= 0 || s.toUpperCase().indexOf("A/P") >= 0;
		StringBuilder out = new StringBuilder();
		boolean lastWasHour = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			char lc = Character.toLowerCase(c);
			int n = 1;
			// n is the length of a run of one letter from ymdhs, ignoring case; any other
			// character has n of 1.
			while (i + n < s.length() && Character.toLowerCase(s.charAt(i + n)) == lc && "ymdhs".indexOf(lc) >= 0) {
				n++;
			}
			if (c == '"') {
				int j = s.indexOf('"', i + 1);
				j = j < 0 ? s.length() : j;
				out.append(s, i + 1, j);
				i = j;
				continue;
			} else if (c == '\\' && i + 1 < s.length()) {
				out.append(s.charAt(++i));
				continue;
			} else if (c == '[') {
				int j = s.indexOf(']', i);
				char k = Character.toLowerCase(s.charAt(i + 1));
				// [h] gives total hours including whole days, [m] total minutes, and anything else
				// total seconds; 1.5 with [h] gives 36.
				long total = k == 'h' ? days * 24 + hour : k == 'm' ? (days * 24 + hour) * 60 + minute
						: days * 86400 + secs;
				out.append(total);
				lastWasHour = k == 'h';
				i = j;
				continue;
			} else if (s.regionMatches(true, i, "AM/PM", 0, 5)) {
				out.append(hour < 12 ? "AM" : "PM");
				// The loop's own increment skips the last character of "AM/PM".
				i += 4;
				continue;
			} else if (s.regionMatches(true, i, "A/P", 0, 3)) {
				out.append(hour < 12 ? "A" : "P");
				i += 2;
				continue;
			}
			if (lc == 'y') {
				int y = cal.get(Calendar.YEAR);
				out.append(n <= 2 ? pad(y % 100, 2) : String.valueOf(y));
			} else if (lc == 'm') {
				// m means minutes right after an hour code, or when the next date letter is s;
				// "h:mm" and "mm:ss" show minutes, "mm/dd" shows the month.
				boolean minutes = lastWasHour || nextIsSecond(s, i + n);
				if (minutes) {
					out.append(n >= 2 ? pad(minute, 2) : String.valueOf(minute));
				} else {
					int m = cal.get(Calendar.MONTH);
					// m gives 1, mm 01, mmm Jan, mmmm January, and five or more letters give J.
					out.append(n == 1 ? String.valueOf(m + 1) : n == 2 ? pad(m + 1, 2) : n == 3 ? MONTHS[m]
							.substring(0, 3) : n == 4 ? MONTHS[m] : MONTHS[m].substring(0, 1));
				}
			} else if (lc == 'd') {
				int d = cal.get(Calendar.DAY_OF_MONTH);
				String dn = DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
				out.append(n == 1 ? String.valueOf(d) : n == 2 ? pad(d, 2) : n == 3 ? dn.substring(0, 3) : dn);
			} else if (lc == 'h') {
				// With AM/PM or A/P the hour uses a 12-hour clock: 0 shows as 12 and 13 as 1.
				int h = ampm ? (hour % 12 == 0 ? 12 : hour % 12) : hour;
				out.append(n >= 2 ? pad(h, 2) : String.valueOf(h));
			} else if (lc == 's') {
				out.append(n >= 2 ? pad(second, 2) : String.valueOf(second));
			} else {
				out.append(c);
				continue;
			}
			// Literals skip this step through continue, so the ':' in "h:mm" keeps the hour flag.
			// An m run after an hour uses up the flag.
			if (lc != 'm' || !lastWasHour) {
				lastWasHour = lc == 'h';
			} else {
				lastWasHour = false;
			}
			// Skips the rest of the run already rendered.
			i += n - 1;
		}
		return out.toString();
	}

	/**
	 * Looks ahead to the next date letter and reports whether it is s.
	 */
	private static boolean nextIsSecond(String s, int from) {
		for (int i = from; i < s.length(); i++) {
			char c = Character.toLowerCase(s.charAt(i));
			if (c == 's') {
				return true;
			}
			if (c == 'y' || c == 'd' || c == 'h' || c == 'm') {
				return false;
			}
		}
		return false;
	}

	/**
	 * Left-pads with zeros: pad(7, 2) gives "07".
	 */
	private static String pad(int v, int n) {
		String s = String.valueOf(v);
		while (s.length() < n) {
			s = "0" + s;
		}
		return s;
	}
}
