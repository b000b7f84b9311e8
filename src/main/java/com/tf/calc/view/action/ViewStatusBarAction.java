package com.tf.calc.view.action;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

import com.tf.calc.ctrl.filter.ViewSettings;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.ctrl.IdleEnabler;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ViewHelper;
import com.tf.cvcalc.view.ui.AbstractCalcAction;
import com.tf.cvcalc.view.ui.FrameEnabler;
import com.tf.cvcalc.view.ui.NormalViewEnabler;
import com.tf.cvcalc.view.ui.NotModalEnabler;
import com.tf.cvcalc.view.ui.NotPreviewEnabler;

/**
 * 
 * This action shows/hides the StatusBar 
 */
public class ViewStatusBarAction extends AbstractCalcAction {

	/**
	 * The action ID for "View_StatusBar"
	 */
	public static final String ID = "view/status bar";
	
	/**
	 * There are no editing or sheet enablers, so the status bar can be toggled during cell editing
	 * and on protected sheets.
	 */
	public static final ViewStatusBarAction INSTANCE = new ViewStatusBarAction(
			new ActionEnabler[] {FrameEnabler.INSTANCE,
			NotPreviewEnabler.INSTANCE,
			NormalViewEnabler.INSTANCE,
			NotModalEnabler.INSTANCE,
			IdleEnabler.INSTANCE});

	/** 
	 * Constructor
	 * 
	 * @param enablers 
	 * 			, an array of {@link ActionEnabler} instances for determining whether the action is enable or disable.
	 * @see com.tf.cvcalc.view.ui.AbstractCalcAction
	 */
	public ViewStatusBarAction(ActionEnabler[] enablers) {
		super(ID, enablers);
	}
	
	 /**
	  * @see ActionListener#actionPerformed(ActionEvent)
	  */
	public void actionPerformed(ActionEvent e) {

		CalcBookFrame frame = FrameManager.getActiveFrame();
		
		if (frame != null) {
			Object source = e.getSource();
			// Only a check box menu item source has a state to apply, so other sources, such as
			// toolbar buttons, are ignored.
			if (source != null && source instanceof JCheckBoxMenuItem) {
				boolean state = ((JCheckBoxMenuItem) source).getState();

				// Full screen and normal mode keep separate status bar flags. The shown bar
				// follows the flag of the current mode.
				if(ViewSettings.isFullScreenMode()) {
					// save the state
					ViewSettings.setFullScreenStatusBarShown(state);
					
					// The visibility is read back from the saved setting instead of from the local
					// state.
					ViewHelper.findComponent((Container) frame, "StatusBar").setVisible(ViewSettings.isFullScreenStatusBarShown());

				} else {
					// save the state
					ViewSettings.setStatusBarShown(state);
					
					// findComponent looks up the child named "StatusBar", and if it is missing
					// this call throws a NullPointerException.
					ViewHelper.findComponent((Container) frame, "StatusBar").setVisible(ViewSettings.isStatusBarShown());
				}

			}
		}
	}
	
	/**
	 * Returns the action icon path
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * Returns the action description
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_VIEW_STATUS_BAR");
	}

	/**
	 * Returns the action tooltip
	 */
	protected String getToolTip() {
		return null;
	}

	@Override
	protected String getMenuName() {
		return CalcResources.getString("ID_MENU_ITEM_STATUS_BAR");
	}

	@Override
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_MENU_VIEW_STATUSBAR").charAt(0);
	}	
}
