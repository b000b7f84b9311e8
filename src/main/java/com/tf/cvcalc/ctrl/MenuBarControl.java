package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * Enables an action when the window is in normal view, not print preview.
 */
public class MenuBarControl extends BaseCondition {

	/** The one instance. */
	public static final MenuBarControl INSTANCE = new MenuBarControl();

	/**
	 * Returns whether the window is in normal view, not print preview.
	 */
	public boolean isSatisfied(Action a) {
		// The action argument is unused; the view mode is read at call time.
		return Checks.isNormalView();
	}
}
