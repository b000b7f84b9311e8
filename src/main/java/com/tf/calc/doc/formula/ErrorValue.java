package com.tf.calc.doc.formula;

/**
 * A formula error value such as #DIV/0! or #REF!.
 */
public final class ErrorValue {

	/** Division by zero. */
	public static final ErrorValue DIV0 = new ErrorValue("#DIV/0!");
	/** Wrong type of argument or operand. */
	public static final ErrorValue VALUE = new ErrorValue("#VALUE!");
	/** Invalid cell reference. */
	public static final ErrorValue REF = new ErrorValue("#REF!");
	/** Unknown name or function. */
	public static final ErrorValue NAME = new ErrorValue("#NAME?");
	/** Value not available. */
	public static final ErrorValue NA = new ErrorValue("#N/A");
	/** Invalid number. */
	public static final ErrorValue NUM = new ErrorValue("#NUM!");
	/** Empty intersection. */
	public static final ErrorValue NULL = new ErrorValue("#NULL!");

	/**
	 * parse returns the first match, so an error whose text starts with another's must come before
	 * it.
	 */
	private static final ErrorValue[] ALL = { DIV0, VALUE, REF, NAME, NA, NUM, NULL };

	private final String text;

	/**
	 * The constructor is private, so only these seven instances exist and == compares them.
	 */
	private ErrorValue(String text) {
		this.text = text;
	}

	/** Returns the error's text ("#DIV/0!"). */
	public String getText() {
		return text;
	}

	/** Returns the error value whose text starts the given string (ignoring case), or null. */
	public static ErrorValue parse(String s) {
		for (int i = 0; i < ALL.length; i++) {
			// Only the start must match, ignoring case: "#n/a x" gives NA. Shorter text matches
			// nothing.
			if (s.regionMatches(true, 0, ALL[i].text, 0, ALL[i].text.length())) {
				return ALL[i];
			}
		}
		return null;
	}

	/** Returns the error's text. */
	public String toString() {
		return text;
	}
}
