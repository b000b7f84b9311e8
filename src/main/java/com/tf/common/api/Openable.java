package com.tf.common.api;

/**
 * A window that may open documents itself.
 */
public interface Openable {

	/** Tells whether the window opens documents itself (else they go to another host). */
	boolean canOpen();
}
