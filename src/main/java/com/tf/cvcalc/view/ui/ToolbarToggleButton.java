package com.tf.cvcalc.view.ui;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

/**
 * A toolbar button driven by an action; it keeps a pressed state only for actions that carry
 * {@link Action#SELECTED_KEY}, and shows the icon alone when the action has one.
 */
public class ToolbarToggleButton extends JToggleButton {

	/**
	 * Creates a toolbar button for the given action.
	 */
	public ToolbarToggleButton(Action action) {
		// Without SELECTED_KEY a plain model stops the button from staying pressed; it must be set
		// before setAction.
		if (action.getValue(Action.SELECTED_KEY) == null) {
			setModel(new DefaultButtonModel());
		}
		setAction(action);
		setFocusable(false);
		if (getToolTipText() == null) {
			// Falls back to the action name only when setAction left no tooltip.
			setToolTipText((String) action.getValue(Action.NAME));
		}
		if (action.getValue(Action.SMALL_ICON) != null) {
			setHideActionText(true);
		}
	}
}
