package com.tf.cvcalc.view;

import java.awt.Component;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcResources;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * The one message service: every message and confirmation box of the program is shown here,
 * over the active document window. A text that is a key of the string bundle is shown resolved.
 */
public final class MessageBox {

	private MessageBox() {
	}

	/**
	 * Returns the window the boxes are shown over, or null when no document is open.
	 */
	static Component getOwner() {
		// With a null owner, JOptionPane shows the box over its default frame.
		return CalcApplication.getInstance().getActiveFrame();
	}

	/**
	 * Returns the bundle's text when the given text is one of its keys, else the text itself.
	 */
	public static String resolve(String keyOrText) {
		// A null text passes through unchanged. Text that is not a bundle key is shown as it is.
		return keyOrText != null && CalcResources.contains(keyOrText) ? CalcResources.getString(keyOrText) : keyOrText;
	}

	/**
	 * Returns the title of the boxes, the product name.
	 */
	static String getTitle() {
		// The title comes from the string bundle, looked up by this key.
		return CalcResources.getString("@@TFCALC@@");
	}

	/**
	 * Shows a message; the type is a JOptionPane message type (0 error, 1 information, 2 warning).
	 */
	public static void showMessage(String message, int type) {
		// The message goes through resolve, so both keys and plain texts work.
		JOptionPane.showMessageDialog(getOwner(), resolve(message), getTitle(), type);
	}

	/**
	 * Shows the message of the given bundle key.
	 */
	public static void showMessageKey(String key, int type) {
		// This is the same as showMessage, which already resolves keys.
		showMessage(key, type);
	}

	/**
	 * Asks a question with the given JOptionPane option and message types and returns the
	 * chosen option (0 yes or OK, 1 no, 2 cancel, -1 closed).
	 */
	public static int confirm(String message, int optionType, int messageType) {
		// The returned values are JOptionPane's YES_OPTION/OK_OPTION 0, NO_OPTION 1, CANCEL_OPTION
		// 2 and CLOSED_OPTION -1.
		return JOptionPane.showConfirmDialog(getOwner(), resolve(message), getTitle(), optionType, messageType);
	}
}
