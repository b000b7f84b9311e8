package com.tf.calc.view.dlg;

/**
 * The argument names and descriptions the function dialogs show.
 */
final class FunctionInfo {

	/**
	 * This one string object is shared by the number-list rows. takesNumbers compares by identity,
	 * so a row with an equal literal would not count.
	 */
	private static final String NUMBERS = "Number1|Number2|Number3|Number4|Number5";
	/**
	 * Each row is {name, argument names joined by '|', description}. Names are upper case and are
	 * matched case-sensitively.
	 */
	private static final String[][] INFO = {
			{ "ABS", "Number", "Returns the absolute value of a number." },
			{ "AND", "Logical1|Logical2|Logical3", "Returns TRUE if all arguments are TRUE." },
			{ "AVERAGE", NUMBERS, "Returns the average of its arguments." },
			{ "CONCATENATE", "Text1|Text2|Text3", "Joins several text items into one." },
			{ "COUNT", "Value1|Value2|Value3", "Counts the numbers in the arguments." },
			{ "COUNTA", "Value1|Value2|Value3", "Counts the values that are not empty." },
			{ "DATE", "Year|Month|Day", "Returns the serial number of a date." },
			{ "IF", "Logical_test|Value_if_true|Value_if_false", "Returns one value if a test is TRUE, another if FALSE." },
			{ "INDEX", "Array|Row_num|Column_num", "Returns a value from a table by row and column." },
			{ "INT", "Number", "Rounds a number down to the nearest integer." },
			{ "LEN", "Text", "Returns the number of characters in a text." },
			{ "LOOKUP", "Lookup_value|Lookup_vector|Result_vector", "Looks up a value in a row or column." },
			{ "LOWER", "Text", "Converts text to lower case." },
			{ "MAX", NUMBERS, "Returns the largest number." },
			{ "MIN", NUMBERS, "Returns the smallest number." },
			{ "NOT", "Logical", "Reverses a logical value." },
			{ "NOW", "", "Returns the current date and time." },
			{ "OR", "Logical1|Logical2|Logical3", "Returns TRUE if any argument is TRUE." },
			{ "PRODUCT", NUMBERS, "Multiplies its arguments." },
			{ "ROUND", "Number|Num_digits", "Rounds a number to a number of digits." },
			{ "SQRT", "Number", "Returns the square root of a number." },
			{ "SUM", NUMBERS, "Adds its arguments." },
			{ "TODAY", "", "Returns today's date." },
			{ "UPPER", "Text", "Converts text to upper case." } };

	private FunctionInfo() {
	}

	private static String[] find(String name) {
		for (int i = 0; i < INFO.length; i++) {
			if (INFO[i][0].equals(name)) {
				return INFO[i];
			}
		}
		// An unknown name, including a lower-case one, gives null.
		return null;
	}

	/** Returns the argument names of a function (none for TODAY), or null for an unknown function. */
	static String[] arguments(String name) {
		String[] f = find(name);
		// An empty list gives a zero-length array, because "".split would give one empty name.
		return f == null ? null : f[1].length() == 0 ? new String[0] : f[1].split("\\|");
	}

	/** Returns the description of a function ("" when unknown). */
	static String description(String name) {
		String[] f = find(name);
		return f == null ? "" : f[2];
	}

	/** Tells whether a function takes a list of numbers (its first argument may be the numbers next to the cell). */
	static boolean takesNumbers(String name) {
		String[] f = find(name);
		// An identity check, not equals: only rows that use NUMBERS itself count.
		return f != null && f[1] == NUMBERS;
	}
}
