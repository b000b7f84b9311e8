package com.tf.cvcalc.view.ui;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * A toolbar as the formatting commands see it: they look up the button of an action on it.
 */
public interface SheetToolBar {

	/** Returns the button of an action on the toolbar, or null. */
	AbstractButton getButton(Action action);
}
