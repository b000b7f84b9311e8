package com.tf.cvcalc.view;

import com.tf.io.XFile;

/**
 * The opening of a document file: run reads the file and shows the book in a window.
 */
public interface OpenTask extends Runnable {

	/** Sets the file to open. */
	void setFile(XFile file);

	/** Tells whether the last run opened the book. */
	boolean isLoaded();
}
