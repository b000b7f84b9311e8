/*
 * Shows or hides the drawing toolbar of the active calc view from a check-box menu item. The check
 * box state is stored in ViewSettings, which keeps a separate flag for alternate mode. The
 * component named "Drawing" is then made visible according to the stored flag. Texts and the
 * mnemonic come from CalcResources.
 */
package com.tf.calc.view.action;

import com.tf.calc.ctrl.filter.ViewSettings;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcView;
import com.tf.cvcalc.view.ViewUtil;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

public class DrawingToolbarAction extends com.tf.cvcalc.view.ui.CommandAction {

	/// Action ID.
	public static final String NAME = "view/drawing toolbar";
	/// Action instance that has all CommandManagers.
	public static final DrawingToolbarAction INSTANCE = new DrawingToolbarAction(
			new com.tf.cvcalc.ctrl.CommandManager[] {
				com.tf.cvcalc.view.ui.ViewCommandManager.INSTANCE,
				com.tf.cvcalc.view.ui.WindowCommandManager.INSTANCE
			});

	/**
	 * A constructor that has array consisted of command manager info.
	 */
	public DrawingToolbarAction(com.tf.cvcalc.ctrl.CommandManager[] cmdMgrs) {
		super(NAME, cmdMgrs);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		CalcView view = (CalcView) com.tf.cvcalc.view.ViewManager.getActiveView();
		if(view != null) {
			Object source = e.getSource();
			// Events from any source other than a JCheckBoxMenuItem are ignored, because the
			// wanted state is read from the check box.
			if(source != null && source instanceof JCheckBoxMenuItem) {
				boolean selected = ((JCheckBoxMenuItem)source).getState();

				// Alternate mode and normal mode keep independent visibility flags, so toggling in
				// one mode leaves the other mode's setting unchanged.
				if(ViewSettings.isAlternateMode()) {
					ViewSettings.setAlternateDrawingToolbarVisible(selected);
					// Visibility is read back from ViewSettings after being set, and the toolbar
					// is found by the component name "Drawing" inside the view's container tree.
					ViewUtil.findComponent((Container) view, "Drawing").setVisible(ViewSettings.isAlternateDrawingToolbarVisible());
				} else {
					ViewSettings.setDrawingToolbarVisible(selected);
					ViewUtil.findComponent((Container) view, "Drawing").setVisible(ViewSettings.isDrawingToolbarVisible());
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_SHOW_DRAWING_TOOLBAR");
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getToolTip() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getMenuItemText() {
	    return CalcResources.getString("ID_MENU_ITEM_DRAWING_TOOLBAR");
	}
    
	/**
	 * {@inheritDoc}
	 */
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_MENU_VIEW_DRAWINGTOOLBAR").charAt(0);
	}
}
