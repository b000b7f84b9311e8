package com.tf.calc.ctrl.spell;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tf.cvcalc.doc.PersistentSettings;

/**
 * AutoCorrect: when a cell entry is committed, the words of its replacement list are replaced (matching the
 * typed word's capital first letter), and the first letter of the entry may be capitalised. Formulas are left
 * alone. The options live in the application's settings.
 */
public final class AutoCorrect {

	/** The settings key of "Replace text as you type". */
	public static final String REPLACE = "boolean AutoCorrect.Replace";

	/** The settings key of "Capitalize first letter of sentences". */
	public static final String CAPITALIZE = "boolean AutoCorrect.Capitalize";

	/** The replacement list: typed word (lower case) to its replacement. */
	private static final Map<String, String> ENTRIES = new LinkedHashMap<String, String>();

	static {
		// The entries come in pairs: the typed word, then its replacement. Keys must be lower
		// case, because lookups lower-case the word.
		String[] defaults = { "teh", "the", "adn", "and", "wich", "which", "becuase",
				"because", "thier", "their", "seperate", "separate", "occured", "occurred", "untill", "until",
				"alot", "a lot", "dont", "don't", "cant", "can't", "(c)", "\u00a9" };
		// Steps by two, so the array must hold an even number of strings.
		for (int i = 0; i < defaults.length; i += 2) {
			ENTRIES.put(defaults[i], defaults[i + 1]);
		}
	}

	private AutoCorrect() {
	}

	/** Returns a copy of the replacement list. */
	public static synchronized Map<String, String> getEntries() {
		// A copy, so callers change the list only through setEntries.
		return new LinkedHashMap<String, String>(ENTRIES);
	}

	/** Replaces the replacement list. */
	public static synchronized void setEntries(Map<String, String> entries) {
		// An empty map leaves no replacements.
		ENTRIES.clear();
		for (Map.Entry<String, String> e : entries.entrySet()) {
			// Keys are lower-cased to match lookups; keys that differ only in case keep the last
			// value.
			ENTRIES.put(e.getKey().toLowerCase(), e.getValue());
		}
	}

	/** Tells whether an option (REPLACE on by default, CAPITALIZE off) is on. */
	public static boolean isOn(String option) {
		// The default is true for REPLACE and false for any other option.
		return PersistentSettings.getInstance().getBoolean(option, option.equals(REPLACE));
	}

	/** Turns an option on or off. */
	public static void setOn(String option, boolean on) {
		PersistentSettings.getInstance().setBoolean(option, on);
	}

	/**
	 * Returns a committed cell entry corrected as the options say; formulas and numbers come back unchanged.
	 */
	public static synchronized String apply(String text) {
		// Entries starting with "=" are formulas. An empty entry comes back as it is.
		if (text.startsWith("=") || text.length() == 0) {
			return text;
		}
		String out = text;
		if (isOn(REPLACE)) {
			StringBuffer sb = new StringBuffer();
			// Words are runs of non-whitespace, so punctuation stays attached: "teh," does not
			// match "teh".
			Matcher m = Pattern.compile("[^\\s]+").matcher(out);
			while (m.find()) {
				String word = m.group();
				String replacement = ENTRIES.get(word.toLowerCase());
				// Only the first letter's case carries over: both "Teh" and "TEH" give "The".
				if (replacement != null && Character.isUpperCase(word.charAt(0)) && replacement.length() > 0) {
					replacement = Character.toUpperCase(replacement.charAt(0)) + replacement.substring(1);
				}
				// quoteReplacement keeps "$" and "\" in a replacement literal.
				m.appendReplacement(sb, Matcher.quoteReplacement(replacement != null ? replacement : word));
			}
			m.appendTail(sb);
			out = sb.toString();
		}
		// Capitalises only when the entry starts with lower-case ASCII letters followed by
		// whitespace: "hello world" becomes "Hello world", while "hello" alone stays as typed.
		// (?s) lets the rest span lines.
		if (isOn(CAPITALIZE) && Character.isLowerCase(out.charAt(0)) && out.matches("(?s)[a-z]+\\s.*")) {
			out = Character.toUpperCase(out.charAt(0)) + out.substring(1);
		}
		return out;
	}
}
