package com.tf.calc.doc.func.basic.date;

import com.tf.calc.doc.formula.Functions;

/**
 * The TODAY worksheet function as the insert commands call it.
 */
public final class TODAY {

	private TODAY() {
	}

	/** Returns today's date as a serial number; withTime adds the current time of day (as NOW). */
	public static double evaluate(boolean withTime) {
		// withTime only chooses which Functions call answers; nothing is computed here.
		return withTime ? Functions.now() : Functions.today();
	}
}
