package com.tf.common.control;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JToolBar;

/**
 * A toolbar of the program, named ("Standard", "Formatting", "Drawing") so the finders can look it up.
 */
public class TFToolBar extends JToolBar implements com.tf.cvcalc.view.ui.SheetToolBar, com.tf.cvcalc.view.ui.ActionToolBar,
		com.tf.cvcalc.view.ui.CalcToolBar {

	/**
	 * Creates a fixed toolbar with a name.
	 */
	public TFToolBar(String name) {
		super(name);
		setName(name);
		// Not floatable, so the bar stays in the window where the finders look for it by name.
		setFloatable(false);
		setRollover(true);
	}

	/** Returns the button of an action on the toolbar, or null. */
	public AbstractButton getButton(Action action) {
		for (Component c : getComponents()) {
			// Only direct children are searched; the first button with the action wins.
			if (c instanceof AbstractButton && ((AbstractButton) c).getAction() == action) {
				return (AbstractButton) c;
			}
		}
		return null;
	}
}
