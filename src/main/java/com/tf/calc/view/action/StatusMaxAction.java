package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.ui.CalcStatusBar;

import java.awt.Container;
import java.awt.event.ActionEvent;

/**
 * Popup action that switches the status bar to the maximum of the selection; it is registered with
 * the view command manager only.
 */
public class StatusMaxAction extends com.tf.cvcalc.view.ui.CommandAction {

	/// Action ID.
	public static final String NAME = "StatusMaxAction";
	/// Action instance that has all CommandManagers.
	public static final StatusMaxAction INSTANCE = new StatusMaxAction(
			new com.tf.cvcalc.ctrl.CommandManager[] {
				com.tf.cvcalc.view.ui.ViewCommandManager.INSTANCE
			});

	/**
	 * A constructor that has array consisted of command manager info.
	 */
	public StatusMaxAction(com.tf.cvcalc.ctrl.CommandManager[] cmdMgrs) {
		super(NAME, cmdMgrs);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		// Does nothing when there is no active view.
		CalcView view = (CalcView) com.tf.cvcalc.view.ViewManager.getActiveView();
		if(view != null) {
			// The status bar is looked up by the component name "StatusBar"; the cast assumes the
			// component found is a CalcStatusBar and that one exists.
			CalcStatusBar statusBar = (CalcStatusBar)com.tf.cvcalc.view.ViewUtil.findComponent((Container) view, "StatusBar");
			statusBar.setDisplayMode(CalcStatusBar.MAX);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getIconPath() {
		return null;
	}

	protected String getDescription() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getToolTip() {
		return CalcResources.getString("ID_POPUP_ITEM_MAX");
	}

	/**
	 * {@inheritDoc}
	 */
	protected int getMnemonic() {
		// Only the first character of the resource string becomes the mnemonic.
		return CalcResources.getString("ID_MNEMONIC_POPMENU_STATUS_MAX").charAt(0);
	}
}
