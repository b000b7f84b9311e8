package com.tf.cvcalc.ctrl;

/**
 * Something that holds resources until it is disposed.
 */
public interface Disposable {

	/**
	 * Releases the held resources.
	 */
	void dispose();
}
