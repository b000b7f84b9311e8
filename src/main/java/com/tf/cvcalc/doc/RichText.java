package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.text.FormatRun;

/**
 * A text with font runs, as a comment or text box holds it.
 */
public class RichText {

	private final String text;
	private final FormatRun[] runs;

	/**
	 * Creates a rich text from plain text and its font runs (in order of position).
	 */
	public RichText(String text, FormatRun[] runs) {
		this.text = text;
		// Null runs become an empty array, so no method needs a null check.
		this.runs = runs == null ? new FormatRun[0] : runs;
	}

	/** Returns the plain text. */
	public String getText() {
		return text;
	}

	/** Returns the font runs. */
	public FormatRun[] getRuns() {
		return runs;
	}

	/** Returns the font index that applies at a character position (0 before the first run). */
	public short getFontIndexAt(int pos) {
		short f = 0;
		// Relies on runs sorted by start and stops at the first run starting after pos. With runs
		// at 0 and 5, pos 3 gets the first run's font.
		for (int i = 0; i < runs.length && runs[i].getStart() <= pos; i++) {
			f = runs[i].getFontIndex();
		}
		return f;
	}

	/** Returns a copy with another plain text that keeps the runs lying inside it. */
	public RichText withText(String s) {
		int n = 0;
		for (int i = 0; i < runs.length; i++) {
			if (runs[i].getStart() < s.length()) {
				n++;
			}
		}
		FormatRun[] kept = new FormatRun[n];
		// Copies the first n runs, which are the ones starting inside the text only when runs are
		// sorted by start.
		System.arraycopy(runs, 0, kept, 0, n);
		return new RichText(s, kept);
	}

	public String toString() {
		return text;
	}
}
