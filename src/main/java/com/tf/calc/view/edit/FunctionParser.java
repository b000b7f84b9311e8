package com.tf.calc.view.edit;

import java.util.ArrayList;

import javax.swing.text.JTextComponent;

import com.tf.calc.view.CalcBookFrame;

/**
 * Reads the function call at the caret of the formula being edited (in the cell or the formula bar): its name
 * and argument texts.
 */
public class FunctionParser {

	private final ArrayList<String> tokens = new ArrayList<String>();
	private boolean highlight;
	private int start = -1;
	private int end = -1;

	/**
	 * Parses the formula of a window's cell edit (the formula bar's text when the cell is not being edited).
	 */
	public FunctionParser(Object window) {
		CalcBookFrame frame = (CalcBookFrame) window;
		JTextComponent field = frame.getBookView().isEditing() ? frame.getBookView().getCellEditor()
				.getTextComponent() : frame.getMainBean().getFormulaBar().getTextArea();
		String text = field.getText();
		parse(text.startsWith("{") && text.endsWith("}") ? text.substring(1, text.length() - 1) : text,
				Math.min(field.getCaret().getDot(), text.length()));
	}

	/** Finds the innermost call whose parentheses hold the caret (else the first call) and splits its arguments. */
	void parse(String text, int caret) {
		int open = -1;
		int depth = 0;
		// Depth never exceeds the number of '(', so text.length() + 1 slots are enough.
		int[] opens = new int[text.length() + 1];
		boolean quoted = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Text between double quotes is skipped, so its parentheses and commas do not count.
			if (c == '"') {
				quoted = !quoted;
			} else if (!quoted && c == '(') {
				opens[depth++] = i;
				// open follows the last '(' before the caret. Without one, it is the first '('.
				if (i < caret || open < 0) {
					open = i;
				}
			} else if (!quoted && c == ')' && depth > 0) {
				depth--;
				// Stops once the chosen call closes at or after the caret, so a later call cannot
				// take its place.
				if (opens[depth] == open && i >= caret - 1 && caret > open) {
					break;
				}
			}
		}
		// Slot 0 holds the name and stays null when no call is found.
		tokens.add(null);
		if (open < 0) {
			return;
		}
		int s = open;
		// The name runs back over letters, digits and dots. A '(' with no name before it gives no
		// call.
		while (s > 0 && (Character.isLetterOrDigit(text.charAt(s - 1)) || text.charAt(s - 1) == '.')) {
			s--;
		}
		if (s == open) {
			return;
		}
		tokens.set(0, text.substring(s, open).toUpperCase());
		start = s;
		depth = 0;
		quoted = false;
		int from = open + 1;
		for (int i = open + 1; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"') {
				quoted = !quoted;
			} else if (!quoted && c == '(') {
				depth++;
			} else if (!quoted && c == ')' && depth-- == 0) {
				tokens.add(text.substring(from, i).trim());
				end = i + 1;
				highlight = true;
				return;
			} else if (!quoted && c == ',' && depth == 0) {
				tokens.add(text.substring(from, i).trim());
				from = i + 1;
			}
		}
		// An unclosed call takes the rest of the text as its last argument, and highlight stays
		// false.
		tokens.add(text.substring(from).trim());
		end = text.length();
	}

	/** Returns the function name (null when the caret is in no call) followed by the argument texts. */
	public ArrayList<String> getTokens() {
		return tokens;
	}

	/** Tells whether the call's closing parenthesis was found (its parentheses match). */
	public boolean isHighlight() {
		return highlight;
	}

	/** Returns where the call starts in the text, or -1. */
	public int getStart() {
		return start;
	}

	/** Returns where the call ends in the text (after its parenthesis), or -1. */
	public int getEnd() {
		return end;
	}
}
