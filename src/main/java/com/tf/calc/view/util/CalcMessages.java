package com.tf.calc.view.util;

import com.tf.cvcalc.view.MessageBox;

/**
 * Helpers of the views; its message methods show boxes through {@link MessageBox}.
 */
public final class CalcMessages {

	private CalcMessages() {
	}

	/**
	 * Shows a message or the message of a bundle key; the type is a JOptionPane message type.
	 */
	public static void showMessage(String message, int type) {
		// Only forwards; whether the text is a bundle key is left to MessageBox.
		MessageBox.showMessage(message, type);
	}
}
