package com.tf.common.control.impl;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Gives file work that runs without a dialog an owner window, so the messages it shows stay over the document.
 */
public final class AppletFileDialogFactory {

	private AppletFileDialogFactory() {
	}

	/**
	 * Creates an invisible window owned by the view's window, to own the dialogs of a long file operation.
	 */
	public static Window createOwnerWindow(Object view) {
		// The view must be a Component; call disposeWindow when done to free the window.
		return new JWindow(SwingUtilities.getWindowAncestor((Component) view));
	}

	/** Disposes of a window made by createOwnerWindow. */
	public static void disposeWindow(Window w) {
		w.dispose();
	}
}
