package com.tf.common.control.impl;

import java.awt.Component;

/**
 * Creates the file dialogs of the program.
 */
public final class FileDialogFactory {

	private FileDialogFactory() {
	}

	/**
	 * Creates a file dialog over a view, with its title and mode (0 open, 1 save).
	 */
	public static IFileDialog createFileDialog(Object owner, String title, int mode) {
		// The owner must be a Component, or this cast throws ClassCastException.
		return new SwingFileDialog((Component) owner, title, mode);
	}
}
