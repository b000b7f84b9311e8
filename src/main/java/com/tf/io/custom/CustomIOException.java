package com.tf.io.custom;

import java.io.IOException;

/**
 * A failure to write a document, with a message meant for the user.
 */
public class CustomIOException extends IOException {

	/**
	 * Creates the exception with the user's message.
	 */
	public CustomIOException(String message) {
		// getMessage returns this text unchanged.
		super(message);
	}
}
