/*
 * Switches the active calc frame into or out of full-screen mode from a check-box menu item.
 * actionPerformed reads the item's state, remembers the frame bounds when entering, and records
 * the mode in FilterSettings. It then calls setFullScreen, which resets the menus before changing
 * the window decoration and state. If the picture toolbar was visible beforehand, it is shown
 * again and its menu item is checked later on the event queue. savedBounds is static, so all
 * frames share one saved rectangle.
 */
package com.tf.calc.view.action;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.tf.calc.ctrl.filter.FilterSettings;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.ui.CalcFrameCondition;
import com.tf.calc.view.util.MenuUtils;
import com.tf.common.util.SystemInfo;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.IdleCondition;
import com.tf.cvcalc.view.bean.MainBean;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.EditCondition;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.ViewCondition;
import com.tf.drawing.PictureToolbar;

public class FullScreenAction extends BaseAction {
	/** Action ID */
	public final static String	ACTION_ID	= "view/full screen";

	public static final FullScreenAction INSTANCE = new FullScreenAction(new ActionCondition[] { FrameCondition.INSTANCE,
			EditCondition.INSTANCE, ViewCondition.INSTANCE, CalcFrameCondition.INSTANCE, IdleCondition.INSTANCE });

	/**
	 * Bounds to restore when leaving full screen; it starts at the default bounds, so leaving
	 * without ever entering restores the defaults.
	 */
	private static Rectangle			savedBounds	= com.tf.cvcalc.view.ViewUtils.getDefaultBounds();

	/**
	 * Constructor
	 */
	public FullScreenAction(ActionCondition[] args) {
		super(ACTION_ID, args);
	}

	@Override
	protected String getDescription() {
		return com.tf.calc.doc.Messages.getString("ID_DESC_VIEW_FULL_SCREEN");
	}

	public void actionPerformed(ActionEvent ae) {
		CalcFrame frame = (CalcFrame) com.tf.cvcalc.view.FrameRegistry.getActiveFrame();

		if (frame != null) {
			// The event source must be a JCheckBoxMenuItem; its state, already toggled by the
			// click, is the requested mode.
			JCheckBoxMenuItem fullScreen = (JCheckBoxMenuItem) ae.getSource();
			boolean isFullScreen = fullScreen.getState();

			if (isFullScreen) {
				// Captured before any window change, so the stored bounds are the pre-full-screen
				// size and position.
				savedBounds = frame.getBounds();
			}

			FilterSettings.setFullScreen(isFullScreen);

			MainBean mainBean = frame.getMainBean();
			PictureToolbar pictureToolbar = null;

			boolean pictureToolbarVisible = false;

			if (mainBean instanceof CalcMainBean) {
				pictureToolbar = ((CalcMainBean) mainBean).getPictureToolbar();

				// Visibility is read before setFullScreen so that the toolbar can be shown again
				// afterwards.
				pictureToolbarVisible = pictureToolbar != null && pictureToolbar.isVisible();
			}

			setFullScreen(isFullScreen);

			if (pictureToolbarVisible) {
				pictureToolbar.setVisible(true);

				JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) MenuUtils.findMenuItem(frame.getJMenuBar(),
						PictureToolbarAction.INSTANCE);

				// Deferred with invokeLater, so the menu item is updated after the events already
				// queued by the layout change.
				SwingUtilities.invokeLater(new SetCheckedRunnable(this, menuItem));

			}
		}
	}

	/**
	 * Order matters: the menus are reset first, then the window state is changed.
	 */
	private void setFullScreen(boolean set) {
		resetLayout();
		applyWindowState(set);
	}

	private void resetLayout() {
		CalcFrame frame = (CalcFrame) com.tf.cvcalc.view.FrameRegistry.getActiveFrame();
		MenuUtils.resetMenus((Container) frame);
	}

	private void applyWindowState(boolean set) {
		CalcFrame frame = (CalcFrame) com.tf.cvcalc.view.FrameRegistry.getActiveFrame();

		if (frame instanceof javax.swing.JFrame) {
			JFrame wndw = (JFrame) frame;

			// Swing allows setUndecorated only on a frame that is not displayable, so
			// releaseDisplay comes first and setVisible(true) shows the frame again.
			if (!SystemInfo.isMacOS()) {
				frame.releaseDisplay();
				wndw.setUndecorated(set);
				wndw.setVisible(true);
			} else {
				if (set) {
					wndw.setState(Frame.MAXIMIZED_BOTH);
				} else {
					wndw.setExtendedState(Frame.NORMAL);
				}
			}

		}

		// Every JFrame is also a Frame, so this block runs after the one above as well. Entering
		// maximizes the frame, and leaving restores savedBounds.
		if (frame instanceof Frame) {
			Frame wndw = (Frame) frame;

			if (set) {
				wndw.setExtendedState(Frame.MAXIMIZED_BOTH);
			} else {
				wndw.setBounds(savedBounds);
			}
		}
	}

	@Override
	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_FullScreen.png";
	}

	@Override
	protected int getMnemonic() {
		return com.tf.calc.doc.Messages.getString("ID_MNEMONIC_MENU_VIEW_FULLSCREEN").charAt(0);
	}

	@Override
	protected String getMenuItemText() {
		return com.tf.calc.doc.Messages.getString("ID_MENU_ITEM_FULL_SCREEN");
	}

	@Override
	protected String getPopupItemText() {
		return null;
	}
}
