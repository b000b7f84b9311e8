package com.tf.cvcalc.view;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

/**
 * Finds a component of a window by its name ("StatusBar", "Standard", "Formatting").
 */
public final class ComponentFinder {

	private ComponentFinder() {
	}

	/**
	 * Returns the component with the name in the window that holds a component (a window alias or a child of
	 * it), or null.
	 */
	public static Component find(Object within, String name) {
		// The argument must be a Component, or the cast throws ClassCastException.
		Component c = (Component) within;
		Component root = SwingUtilities.getRoot(c);
		// A component that is not in a window is searched from itself.
		return search(root == null ? c : root, name);
	}

	private static Component search(Component c, String name) {
		// The search is depth-first in child order, so the first match wins. Components without a
		// name never match.
		if (name.equals(c.getName())) {
			return c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				Component f = search(child, name);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
