package com.tf.cvcalc.view.chart.util;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Finds the window that holds a view.
 */
public final class WindowUtils {

	private WindowUtils() {
	}

	/**
	 * Returns the window that is or holds the view.
	 */
	public static Window getWindow(Object view) {
		if (view instanceof Window) {
			return (Window) view;
		}
		// Anything else must be a Component; a component in no window gives null.
		return SwingUtilities.getWindowAncestor((Component) view);
	}
}
