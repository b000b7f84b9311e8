package com.tf.calc.view;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import com.tf.common.control.TFToolBar;

/**
 * Builds the menu bar, the toolbars, the popup menus and the key bindings from the resource file
 * {@code menus.txt}, taking each listed action's public static instance by reflection.
 */
public final class MenuBuilder {

	/** The package of actions named by their short class name. */
	private static final String ACTION_PACKAGE = "com.tf.calc.view.action.";

	/** The lines of each section of the resource file, comments and blank lines left out. */
	private static Map<String, List<String>> sections;

	/** The action that takes typed characters, once the keys are read. */
	private static Action typedAction;

	private MenuBuilder() {
	}

	/**
	 * Returns the public static instance of an action class named short (in the action package) or fully;
	 * a missing class or instance fails loudly.
	 */
	public static Action getAction(String name) {
		// A name with a dot is a full class name; without one it is taken from the action package.
		String className = name.indexOf('.') < 0 ? ACTION_PACKAGE + name : name;
		try {
			Class<?> type = Class.forName(className);
			for (Field f : type.getFields()) {
				// The first public static field whose type is exactly the class is used; fields
				// typed as a subclass or as Action do not count.
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
					return (Action) f.get(null);
				}
			}
			throw new IllegalStateException("no public static instance in " + className);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("menus.txt names a missing action: " + className, e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Creates the menu bar of a window.
	 */
	public static JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		List<String> lines = section("menubar");
		int i = 0;
		// Each line at depth 0 names a menu, and the lines after it at depth 1 are its items; the
		// index returned points to the next menu.
		while (i < lines.size()) {
			JMenu menu = new JMenu(getAction(lines.get(i).trim()));
			i = addItems(menu.getPopupMenu(), lines, i + 1, 1);
			bar.add(menu);
		}
		return bar;
	}

	/**
	 * Adds the lines from an index at a depth (and their submenus) to a menu; returns the index after them.
	 */
	private static int addItems(JPopupMenu menu, List<String> lines, int index, int depth) {
		int i = index;
		// Stops at the first line of another depth. A shallower line ends this menu, and deeper
		// lines are used up by the submenu call below.
		while (i < lines.size() && depth(lines.get(i)) == depth) {
			String name = lines.get(i).trim();
			if (name.equals("-")) {
				if (!endsWithSeparator(menu)) {
					menu.addSeparator();
				}
				i++;
			} else if (name.endsWith(" check")) {
				// " check" is 6 characters long; for example "Grid check" names the action Grid
				// and gives a check box item.
				final Action a = getAction(name.substring(0, name.length() - 6).trim());
				menu.add(new javax.swing.JCheckBoxMenuItem(a)).addItemListener(new java.awt.event.ItemListener() {
					public void itemStateChanged(java.awt.event.ItemEvent e) {
						((com.tf.cvcalc.view.ui.BaseAction) a).update();
					}
				});
				i++;
			} else if (i + 1 < lines.size() && depth(lines.get(i + 1)) > depth) {
				JMenu sub = new JMenu(getAction(name));
				i = addItems(sub.getPopupMenu(), lines, i + 1, depth + 1);
				menu.add(sub);
			} else {
				menu.add(createMenuItem(getAction(name)));
				i++;
			}
		}
		return i;
	}

	/**
	 * Tells whether a menu or toolbar is empty or ends with a separator, so that no two separators meet.
	 */
	private static boolean endsWithSeparator(java.awt.Container c) {
		int n = c.getComponentCount();
		// An empty container counts as ending with a separator, so no menu or toolbar starts with
		// one.
		return n == 0 || c.getComponent(n - 1) instanceof javax.swing.JSeparator;
	}

	/**
	 * Creates a toolbar named "Standard", "Formatting" or another [toolbar X] section of the file.
	 */
	public static TFToolBar createToolBar(String name) {
		TFToolBar bar = new TFToolBar(name);
		for (String line : section("toolbar " + name)) {
			String item = line.trim();
			if (item.equals("-")) {
				if (!endsWithSeparator(bar)) {
					bar.addSeparator();
				}
			} else {
				Action action = getAction(item);
				// The format controls may supply their own component for this action in this
				// toolbar; null falls back to a button.
				java.awt.Component control = com.tf.calc.view.ui.FormatControls.create(action, name);
				bar.add(control != null ? control : createToolBarButton(action));
			}
		}
		return bar;
	}

	/**
	 * Fills a popup menu with the items of a section ("popup" for cells, "popup.shape" for shapes).
	 */
	public static void fillPopup(JPopupMenu menu, String name) {
		for (String line : section(name)) {
			String item = line.trim();
			if (item.equals("-")) {
				// Only a separator at the very top is skipped here, so two "-" lines in a row give
				// two separators.
				if (menu.getComponentCount() > 0) {
					menu.addSeparator();
				}
			} else {
				Action action = getAction(item);
				Object popupItem = callFactory(action, "createPopupMenuItem");
				menu.add(popupItem instanceof JMenuItem ? (JMenuItem) popupItem : createMenuItem(action));
			}
		}
	}

	/**
	 * Binds the [keys] of the file on the book view (when it or a child has the focus) and, for the keys marked
	 * "edit", on the in-cell field and the formula bar's text area.
	 */
	public static void installKeys(CalcBookView view) {
		JComponent[] fields = { view.getCellEditor().getTextField(), view.getCellEditor().getFormulaField() };
		for (String line : section("keys")) {
			// A line is the key stroke words, then the action name, then optionally "edit". For
			// example, "ctrl C Copy edit" binds the stroke "ctrl C" to Copy, on the view and on
			// both text fields. A line with only an action name gives an empty stroke, which fails
			// below.
			String[] parts = line.trim().split("\\s+");
			int n = parts.length;
			boolean edit = parts[n - 1].equals("edit");
			String actionName = parts[edit ? n - 2 : n - 1];
			StringBuilder stroke = new StringBuilder();
			for (int i = 0; i < (edit ? n - 2 : n - 1); i++) {
				stroke.append(i > 0 ? " " : "").append(parts[i]);
			}
			Action action = getAction(actionName);
			// "typed" is no key binding; the action is only kept for getTypedAction, and a later
			// "typed" line replaces an earlier one.
			if (stroke.toString().equals("typed")) {
				typedAction = action;
				continue;
			}
			KeyStroke key = KeyStroke.getKeyStroke(stroke.toString());
			if (key == null) {
				throw new IllegalStateException("menus.txt has a bad key stroke: " + stroke);
			}
			// The input map maps the key to the action name and the action map maps the name to
			// the action, so each component needs both entries.
			bind(view, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, key, actionName, action);
			if (edit) {
				for (JComponent f : fields) {
					bind(f, JComponent.WHEN_FOCUSED, key, actionName, action);
				}
			}
		}
	}

	/** Returns the action that takes typed characters, or null when none is bound. */
	public static Action getTypedAction() {
		return typedAction;
	}

	private static void bind(JComponent c, int condition, KeyStroke key, String name, Action action) {
		c.getInputMap(condition).put(key, name);
		c.getActionMap().put(name, action);
	}

	/** Creates a menu item through the action's own factory when it has one. */
	private static JMenuItem createMenuItem(Action action) {
		Object item = callFactory(action, "createMenuItem");
		return item instanceof JMenuItem ? (JMenuItem) item : new JMenuItem(action);
	}

	/** Creates a toolbar button through the action's own factory when it has one. */
	private static AbstractButton createToolBarButton(Action action) {
		Object button = callFactory(action, "createToolBarButton");
		if (button instanceof AbstractButton) {
			return (AbstractButton) button;
		}
		JButton b = new JButton(action);
		// The text is hidden only when there is an icon to show instead. The button does not take
		// the focus, so the keyboard stays on the cells.
		b.setHideActionText(action.getValue(Action.SMALL_ICON) != null);
		b.setFocusable(false);
		return b;
	}

	private static Object callFactory(Action action, String method) {
		try {
			// Only a public method without arguments counts. Having none means the caller falls
			// back, while an exception thrown inside the factory fails loudly.
			return action.getClass().getMethod(method).invoke(action);
		} catch (NoSuchMethodException e) {
			return null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Returns the number of leading tabs of a line. */
	private static int depth(String line) {
		int d = 0;
		while (d < line.length() && line.charAt(d) == '\t') {
			d++;
		}
		return d;
	}

	/** Returns the lines of a section of the file (empty when the section is absent). */
	private static synchronized List<String> section(String name) {
		// The file is read once, on first use, under the class lock. A failed read throws and
		// leaves the map unset, so the next call reads again.
		if (sections == null) {
			sections = read();
		}
		List<String> lines = sections.get(name);
		return lines == null ? new ArrayList<String>() : lines;
	}

	private static Map<String, List<String>> read() {
		Map<String, List<String>> result = new HashMap<String, List<String>>();
		InputStream in = MenuBuilder.class.getResourceAsStream("menus.txt");
		if (in == null) {
			throw new IllegalStateException("menus.txt is missing");
		}
		try {
			// The file is read as UTF-8 whatever the platform's default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			List<String> current = null;
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String t = line.trim();
				// Trimming is only for the tests; stored lines keep their leading tabs, because
				// menu depth is counted from them.
				if (t.length() == 0 || t.startsWith("#")) {
					continue;
				}
				// A repeated section name replaces the earlier section, and lines before the first
				// header are dropped.
				if (t.startsWith("[") && t.endsWith("]")) {
					current = new ArrayList<String>();
					result.put(t.substring(1, t.length() - 1).trim(), current);
				} else if (current != null) {
					current.add(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return result;
	}
}
