package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * A menu item driven by an action: text, mnemonic, icon and enabled state follow the action.
 */
public class MenuItemControl extends JMenuItem {

	/**
	 * Creates a menu item for the given action.
	 */
	public MenuItemControl(Action action) {
		super(action);
		// Clears the tooltip that the action's short description would otherwise set.
		setToolTipText(null);
	}
}
