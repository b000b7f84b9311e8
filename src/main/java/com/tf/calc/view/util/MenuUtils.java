package com.tf.calc.view.util;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;

import com.tf.calc.ctrl.filter.ViewSettings;
import com.tf.cvcalc.view.ComponentFinder;

/**
 * Menu helpers: finds the item of an action in a menu bar, and lays a window's bars and check-box items out
 * again from the view settings of the current mode.
 */
public final class MenuUtils {

	/** The component name of the bar each view toggle (by action id) shows or hides. */
	private static final Map<String, String> BAR_OF = new HashMap<String, String>();

	static {
		// Keys must match the ACTION_COMMAND_KEY of the view toggles, and values the bars'
		// component names.
		BAR_OF.put("view/formula bar", "FormulaBar");
		BAR_OF.put("view/status bar", "StatusBar");
		BAR_OF.put("view/standard toolbar", "Standard");
		BAR_OF.put("view/formatting toolbar", "Formatting");
		BAR_OF.put("view/drawing toolbar", "Drawing");
		BAR_OF.put("view/picture toolbar", "Picture");
	}

	private MenuUtils() {
	}

	/**
	 * Returns the menu item (at any depth) of a menu bar whose action is the given one, or null.
	 */
	public static JMenuItem findMenuItem(JMenuBar bar, Action action) {
		return bar == null ? null : find(bar, action);
	}

	private static JMenuItem find(MenuElement e, Action action) {
		// Menus are never returned but are still searched below, so only leaf items and check
		// boxes match.
		if (e instanceof JMenuItem && !(e instanceof JMenu) && ((JMenuItem) e).getAction() == action) {
			return (JMenuItem) e;
		}
		// Depth-first in menu order: the first item found wins when an action has several.
		for (MenuElement child : e.getSubElements()) {
			JMenuItem found = find(child, action);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Shows or hides each bar of a window (a window alias) as the view settings of the current mode say, and
	 * sets the view menu's check boxes to what is shown (and to the full-screen mode).
	 */
	public static void resetMenus(Container window) {
		for (String name : ViewSettings.BARS) {
			Component bar = ComponentFinder.find(window, name);
			if (bar != null) {
				bar.setVisible(ViewSettings.isShown(name));
			}
		}
		// Only root-pane windows have a menu bar; other windows get only their bars set.
		if (window instanceof RootPaneContainer) {
			JMenuBar menuBar = ((RootPaneContainer) window).getRootPane().getJMenuBar();
			if (menuBar != null) {
				// Runs after the bars are shown or hidden, so the check boxes read their new
				// visibility.
				check(window, menuBar);
			}
		}
		// Revalidates so the layout gives or takes back the space of the bars just changed.
		window.validate();
		window.repaint();
	}

	private static void check(Container window, MenuElement e) {
		// Check boxes with no action, or with an id neither full screen nor in the map, keep their
		// state.
		if (e instanceof JCheckBoxMenuItem && ((JCheckBoxMenuItem) e).getAction() != null) {
			JCheckBoxMenuItem item = (JCheckBoxMenuItem) e;
			String id = (String) item.getAction().getValue(Action.ACTION_COMMAND_KEY);
			if ("view/full screen".equals(id)) {
				item.setState(ViewSettings.isFullScreenMode());
			} else if (BAR_OF.containsKey(id)) {
				Component bar = ComponentFinder.find(window, BAR_OF.get(id));
				// A toggle whose bar is not found in the window is unchecked.
				item.setState(bar != null && bar.isVisible());
			}
		}
		for (MenuElement child : e.getSubElements()) {
			check(window, child);
		}
	}
}
