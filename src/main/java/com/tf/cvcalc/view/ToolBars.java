package com.tf.cvcalc.view;

import java.awt.Component;

/**
 * Finds a window's toolbars by name ("Standard", "Formatting", "Drawing").
 */
public final class ToolBars {

	private ToolBars() {
	}

	/** Returns the toolbar of a name in the window that holds the component, or null. */
	public static Component findToolBar(Object within, String name) {
		// This is the same lookup as findComponent(); nothing here checks that the result is a
		// toolbar.
		return ComponentFinder.find(within, name);
	}
}
