package com.tf.cvcalc.base.format.dlg;

import com.tf.calc.doc.CalcResources;

/**
 * The numbered messages of the format dialogs, read from {@link CalcResources} under
 * {@code FORMAT_MSG_<number>}.
 */
public final class FormatMessages {

	private FormatMessages() {
	}

	/**
	 * Returns the message of the given number.
	 */
	public static String getMessage(int number) {
		return CalcResources.getString("FORMAT_MSG_" + number);
	}
}
