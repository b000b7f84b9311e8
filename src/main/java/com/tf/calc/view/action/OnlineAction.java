package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import com.tf.calc.view.CalcPane;
import com.tf.common.manager.OnlineManager;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.view.CalcBaseRegistry;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewController;

/**
 * "OnlineAction" action.
 */
public class OnlineAction extends CalcAction {
	
	/** A key for this action */
	public static final String ONLINE_ACTION_KEY = "OnlineAction";
	
	/** A shared instance of {@link OnlineAction}. */
	public static final OnlineAction INSTANCE = new OnlineAction(new ActionController[] { ViewController.INSTANCE });
		
	/**
	 * Constructs this action.
	 * @param controllers  the sets of controllers that this action handles.
	 */
	public OnlineAction(ActionController[] controllers) {
		// Registered only with ViewController, so its enabled state follows the view alone.
		super(ONLINE_ACTION_KEY, controllers);
	}

	/**
	 * {@inheritDoc} 
	 * Opens the online manager for the active pane.
	 */
	public void actionPerformed(ActionEvent e) {
		// With no active pane nothing opens; the cast assumes any active base is a CalcPane.
		CalcPane cv = (CalcPane) CalcBaseRegistry.getActive();
		if (cv != null) {
			OnlineManager manager = OnlineManager.getInstance();
			manager.open((Component) cv, 100);
		}
	}

	/**
	 * @return icon resource path
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * @return the description 
	 */
	protected String getDescription() {
		return null;
	}

	/**
	 * @return the tool tip 
	 */
	protected String getToolTip() {
		return null;
	}

	/**
	 * @return the menu text 
	 */
	protected String getMenuText() {
		return null;
	}


	/**
	 * @return the mnemonic char code 
	 */
	protected int getMnemonic() {
		return KeyEvent.VK_O;
	}
}
