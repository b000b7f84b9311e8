package com.tf.calc.doc.func;

import com.tf.calc.doc.formula.Functions;

/**
 * The names of the worksheet functions the program computes.
 */
public final class FunctionNames {

	private FunctionNames() {
	}

	/** Returns the function names, sorted. */
	public static String[] getNames() {
		// The list comes from Functions; this class keeps no names of its own.
		return Functions.getNames();
	}
}
