package com.tf.calc.ctrl.spell;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import com.tf.cvcalc.doc.PersistentSettings;

/**
 * The spelling checker: the word list a system package ships (setting tf.dictionary, default
 * /usr/share/dict/words) plus the user dictionary the program keeps in a file under the user's home (setting
 * "UserDictionary", default from the system property tf.userdict or ~/.tfcalc/user.dic).
 */
public final class SpellChecker {

	/** The checker of the current dictionary files. */
	private static SpellChecker current;

	/** The word list file and the user dictionary file the checker was read from. */
	private final File wordList, userFile;

	/** The words of the word list, in lower case. */
	private final Set<String> words = new HashSet<String>();

	/** The words of the user dictionary, as the user added them. */
	private final Set<String> userWords = new TreeSet<String>();

	/**
	 * A missing word list throws from read; a missing user file just means no user words.
	 */
	private SpellChecker(File wordList, File userFile) throws IOException {
		this.wordList = wordList;
		this.userFile = userFile;
		for (String w : read(wordList)) {
			// Lower-cased with the English locale, as isCorrect does, so lookups match.
			words.add(w.toLowerCase(Locale.ENGLISH));
		}
		if (userFile.isFile()) {
			userWords.addAll(read(userFile));
		}
	}

	/**
	 * Returns the checker of the dictionary files the settings name now, reading them when they changed.
	 */
	public static synchronized SpellChecker getInstance() throws IOException {
		// The property is read on every call, so changing it makes the next call reread the files.
		File list = new File(System.getProperty("tf.dictionary", "/usr/share/dict/words"));
		File user = getUserDictionaryFile();
		// Files are compared by path: a change of either setting rereads both, but later edits to
		// the same files are not reread here.
		if (current == null || !current.wordList.equals(list) || !current.userFile.equals(user)) {
			current = new SpellChecker(list, user);
		}
		return current;
	}

	/** Returns the file of the user dictionary, as the settings name it. */
	public static File getUserDictionaryFile() {
		String def = System.getProperty("tf.userdict",
				System.getProperty("user.home") + File.separator + ".tfcalc" + File.separator + "user.dic");
		return new File(PersistentSettings.getInstance().getString("UserDictionary", def));
	}

	private static List<String> read(File f) throws IOException {
		List<String> out = new ArrayList<String>();
		// Read as UTF-8; lines are trimmed and blank lines skipped.
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
		try {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.trim().length() > 0) {
					out.add(line.trim());
				}
			}
		} finally {
			// Closed in finally, even when reading fails.
			in.close();
		}
		return out;
	}

	/**
	 * Tells whether a word is spelled right: it is in the word list or the user dictionary (case is ignored),
	 * holds a digit, or is written in capitals while the setting "IgnoreUppercase" (Tools > Options) is on.
	 */
	public boolean isCorrect(String word) {
		String lower = word.toLowerCase(Locale.ENGLISH);
		// Any digit makes a word pass, e.g. "A1" or "2nd".
		if (words.contains(lower) || word.matches(".*[0-9].*")) {
			return true;
		}
		// A single letter never passes as capitals. "NASA" passes while IgnoreUppercase is on,
		// which is the default.
		if (word.length() > 1 && word.equals(word.toUpperCase(Locale.ENGLISH))
				&& PersistentSettings.getInstance().getBoolean("boolean IgnoreUppercase", true)) {
			return true;
		}
		// User words keep their case, so they are scanned one by one, ignoring case.
		for (String u : userWords) {
			if (u.equalsIgnoreCase(word)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first misspelled word of a text at or after an index as {start, end}, or null.
	 */
	public int[] findError(String text, int from) {
		int i = from;
		while (i < text.length()) {
			while (i < text.length() && !Character.isLetterOrDigit(text.charAt(i))) {
				i++;
			}
			int start = i;
			// An apostrophe stays in the word only when a letter follows it: "don't" is one word,
			// while "dogs'" ends before the apostrophe.
			while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i))
					|| text.charAt(i) == '\'' && i + 1 < text.length() && Character.isLetter(text.charAt(i + 1)))) {
				i++;
			}
			// i == start after trailing separators, when no word is left.
			if (i > start && !isCorrect(text.substring(start, i))) {
				return new int[] { start, i };
			}
		}
		return null;
	}

	/**
	 * Returns up to max words of the word list close to a misspelled word (at most two letters inserted,
	 * removed, changed or swapped), closest first, words of the same letters before others; the word's
	 * capital first letter is kept.
	 */
	public List<String> suggest(final String word, int max) {
		final String lower = word.toLowerCase(Locale.ENGLISH);
		final List<String> found = new ArrayList<String>();
		final java.util.Map<String, Integer> distance = new java.util.HashMap<String, Integer>();
		for (String w : words) {
			// A length gap over 2 cannot be within distance 2, so those words skip the table.
			// Words holding an apostrophe are never suggested.
			if (Math.abs(w.length() - lower.length()) <= 2 && w.indexOf('\'') < 0) {
				int d = distance(lower, w);
				if (d <= 2) {
					found.add(w);
					distance.put(w, Integer.valueOf(d));
				}
			}
		}
		final String letters = sorted(lower);
		Collections.sort(found, new Comparator<String>() {
			public int compare(String a, String b) {
				int c = distance.get(a).compareTo(distance.get(b));
				if (c == 0) {
					// Tie-break: anagrams of the word come first. For "wrod", both "word" and
					// "wood" are at 1, but only "word" has the same letters, so it comes first.
					c = (sorted(a).equals(letters) ? 0 : 1) - (sorted(b).equals(letters) ? 0 : 1);
				}
				// Alphabetical order last, so the result does not depend on the hash set's order.
				return c != 0 ? c : a.compareTo(b);
			}
		});
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < found.size() && out.size() < max; i++) {
			String s = found.get(i);
			// Only the first letter's case carries over, so an all-capitals word gets suggestions
			// with just an initial capital.
			out.add(Character.isUpperCase(word.charAt(0)) ? Character.toUpperCase(s.charAt(0)) + s.substring(1) : s);
		}
		return out;
	}

	private static String sorted(String s) {
		char[] c = s.toCharArray();
		java.util.Arrays.sort(c);
		return new String(c);
	}

	/**
	 * Returns the number of single-letter insertions, deletions, changes and swaps of neighbours that turn
	 * one word into the other.
	 */
	public static int distance(String a, String b) {
		// d[i][j] is the cost of turning a's first i letters into b's first j.
		int[][] d = new int[a.length() + 1][b.length() + 1];
		for (int i = 0; i <= a.length(); i++) {
			d[i][0] = i;
		}
		for (int j = 0; j <= b.length(); j++) {
			d[0][j] = j;
		}
		for (int i = 1; i <= a.length(); i++) {
			for (int j = 1; j <= b.length(); j++) {
				int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
				d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
				// A swap of neighbours costs 1, so "teh" to "the" is 1, not 2.
				if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
					d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
				}
			}
		}
		return d[a.length()][b.length()];
	}

	/** Returns the words of the user dictionary, sorted. */
	public List<String> getUserWords() {
		return new ArrayList<String>(userWords);
	}

	/** Adds a word to the user dictionary and saves it. */
	public void addUserWord(String word) throws IOException {
		// Trimmed on add; removeUserWord does not trim, so callers pass the stored form. The set
		// keeps words differing only in case apart.
		userWords.add(word.trim());
		save();
	}

	/** Removes a word from the user dictionary and saves it. */
	public void removeUserWord(String word) throws IOException {
		// The in-memory set changes before save, so a failed write still leaves the word removed
		// here.
		userWords.remove(word);
		save();
	}

	/** Writes the user dictionary file, one word a line, making its folder when needed. */
	private void save() throws IOException {
		// getAbsoluteFile gives a bare file name a parent folder to create.
		File dir = userFile.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		// Rewrites the whole file from the set on every change.
		Writer out = new OutputStreamWriter(new FileOutputStream(userFile), "UTF-8");
		try {
			for (String w : userWords) {
				out.write(w + "\n");
			}
		} finally {
			out.close();
		}
	}
}
