package com.tf.cvcalc.view.ui;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookFrame;
import com.tf.common.control.MenuItemControl;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * The root of all actions: it reads menu text, mnemonic, tooltip, description and icon from the
 * hooks its subclasses override, enables itself from its condition checks, and registers every
 * instance so that {@link #update()} can be re-run on all of them.
 */
public class BaseAction extends AbstractAction {

	/** The directory of the icons named by {@link #getIconName()}. */
	public static final String ICON_DIR = "com/tf/common/images/";

	/** The property key of the text shown in the popup menu. */
	public static final String POPUP_TEXT = "PopupText";

	/** The property key of the mnemonic used in the popup menu. */
	public static final String POPUP_MNEMONIC = "PopupMnemonic";

	/**
	 * Actions are added here and never removed, so the list keeps every action for the life of the
	 * program. Every access locks the list itself.
	 */
	private static final List<BaseAction> ACTIONS = new ArrayList<BaseAction>();

	private final String id;

	/**
	 * The constructor copies the caller's array, so changing that array later does not change
	 * which checks enable this action.
	 */
	private final Condition[] checks;

	/**
	 * Once set, the hooks are not read again. Only update() takes over a new label afterwards.
	 */
	private boolean loaded;

	/**
	 * Creates the action with its id (its menu path or name; null for the class name) and the
	 * checks that enable it (null for none).
	 */
	public BaseAction(String id, Condition[] checks) {
		// A null id falls back to the class name, so two actions of one class created with null
		// share an id and a command.
		this.id = id != null ? id : getClass().getName();
		this.checks = checks == null ? new Condition[0] : checks.clone();
		// The id is the action command, so the event built by CalcComboBox carries it.
		putValue(ACTION_COMMAND_KEY, this.id);
		// Only BaseCondition checks are told about this action. Other Condition kinds are still
		// tested in update() but never trigger it.
		for (int i = 0; i < this.checks.length; i++) {
			if (this.checks[i] instanceof BaseCondition) {
				((BaseCondition) this.checks[i]).addListener(this);
			}
		}
		synchronized (ACTIONS) {
			ACTIONS.add(this);
		}
	}

	/**
	 * Returns every action created so far.
	 */
	public static List<BaseAction> getActions() {
		// Returns a copy, so callers may iterate while new actions are being registered.
		synchronized (ACTIONS) {
			return new ArrayList<BaseAction>(ACTIONS);
		}
	}

	/**
	 * Returns the id this action was created with.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the checks that decide whether this action is enabled.
	 */
	public Condition[] getChecks() {
		return checks.clone();
	}

	/**
	 * Returns a property, reading the hooks into the properties on first use.
	 */
	@Override
	public Object getValue(String key) {
		if (!loaded) {
			// Set before loading, so a hook that reads a property does not start the load again.
			loaded = true;
			// Deferred to the first read because subclass fields are not yet assigned while
			// BaseAction's constructor runs, and the hooks may use them.
			loadProperties();
		}
		return super.getValue(key);
	}

	private void loadProperties() {
		String tip = first(getToolTip(), getTooltip(), getToolTipText(), null);
		// The first non-null wins, in the order menu text, menu item text, menu name, menu label,
		// popup text, popup item text, then the resource keyed by id. A null result leaves NAME
		// unset.
		String name = first(getMenuText(), getMenuItemText(), getMenuName(), first(getMenuLabel(), getPopupText(),
				getPopupItemText(), CalcResources.contains(id) ? CalcResources.getString(id) : null));
		putIfSet(NAME, name);
		putIfSet(SHORT_DESCRIPTION, tip);
		putIfSet(LONG_DESCRIPTION, getDescription());
		// An explicit path wins. For example, an icon name "cut.gif" becomes
		// "com/tf/common/images/cut.gif", resolved from the classpath root.
		String path = getIconPath();
		if (path == null && getIconName() != null) {
			path = ICON_DIR + getIconName();
		}
		if (path != null) {
			URL url = BaseAction.class.getClassLoader().getResource(path);
			// A missing resource just leaves the action without an icon.
			if (url != null) {
				putValue(SMALL_ICON, new ImageIcon(url));
			}
		}
		// Zero means unset for both hooks. Upper-casing maps, for example, 'f' (102) to 'F' (70),
		// which is the Swing key code for that letter.
		int mnemonic = getMnemonic() != 0 ? getMnemonic() : getMnemonicKey();
		if (mnemonic != 0) {
			putValue(MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase((char) mnemonic)));
		}
		// The popup text falls back to the tooltip and then the menu name.
		putIfSet(POPUP_TEXT, first(getPopupText(), getPopupItemText(), tip, name));
		if (usesPopupMnemonic()) {
			putValue(POPUP_MNEMONIC, Integer.valueOf(Character.toUpperCase((char) getPopupMnemonic())));
		}
	}

	private void putIfSet(String key, Object value) {
		if (value != null) {
			putValue(key, value);
		}
	}

	private static String first(String a, String b, String c, String d) {
		return a != null ? a : b != null ? b : c != null ? c : d;
	}

	/**
	 * Re-evaluates the checks and enables the action when it is available and either always
	 * enabled or every check is satisfied; a changed menu label is taken over as well.
	 */
	public void update() {
		// Checks run in order and stop at the first one that fails. With no checks the action
		// counts as satisfied.
		boolean satisfied = true;
		for (int i = 0; satisfied && i < checks.length; i++) {
			satisfied = checks[i].isSatisfied(this);
		}
		// An unavailable action stays disabled even when isAlwaysEnabled() is true.
		setEnabled(isAvailable() && (isAlwaysEnabled() || satisfied));
		String label = getMenuLabel();
		// A null label keeps the current name.
		if (label != null) {
			putValue(NAME, label);
		}
	}

	/**
	 * Called when one of this action's checks reports a change; re-evaluates the action.
	 */
	public void onControlChanged(ActionController c) {
		update();
	}

	/**
	 * Selects the given ranges on the active sheet, then runs this action on them.
	 */
	public void hide(RangeSelection ranges) {
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		// The selection is replaced first, so the action then works on these ranges. Its event is
		// null.
		frame.getActiveSheet().getSelection().setRanges(ranges.getRanges());
		actionPerformed(null);
	}

	/**
	 * Creates the menu item that shows this action.
	 */
	public JMenuItem createMenuItem() {
		return new MenuItemControl(this);
	}

	/**
	 * Creates the popup menu item that shows this action with its popup text and mnemonic.
	 */
	public JMenuItem createPopupMenuItem() {
		JMenuItem item = new MenuItemControl(this);
		// Text and mnemonic change on this item only, not on the action. A mnemonic of 0 means
		// none.
		item.setText((String) getValue(POPUP_TEXT));
		Integer mnemonic = (Integer) getValue(POPUP_MNEMONIC);
		item.setMnemonic(mnemonic == null ? 0 : mnemonic.intValue());
		return item;
	}

	/**
	 * Creates the toolbar button that shows this action.
	 */
	public AbstractButton createToolBarButton() {
		return new ToolbarToggleButton(this);
	}

	/**
	 * Creates the sub-actions of a palette action; plain actions have none.
	 */
	public Action[] createActions() {
		return new Action[0];
	}

	/**
	 * Runs the action; the root does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Releases what the action holds; the root holds nothing.
	 */
	public void dispose() {
	}

	/**
	 * Returns the long description, or null.
	 */
	protected String getDescription() {
		return null;
	}

	/**
	 * Returns the classpath path of the icon, or null.
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * Returns the file name of the icon in {@link #ICON_DIR}, or null.
	 */
	protected String getIconName() {
		return null;
	}

	/**
	 * Returns the menu text, or null.
	 */
	protected String getMenuText() {
		return null;
	}

	/**
	 * Returns the menu item text, or null.
	 */
	protected String getMenuItemText() {
		return null;
	}

	/**
	 * Returns the menu name, or null.
	 */
	protected String getMenuName() {
		return null;
	}

	/**
	 * Returns the text shown in the popup menu, or null for the menu text.
	 */
	protected String getPopupText() {
		return null;
	}

	/**
	 * Returns the popup menu item text, or null.
	 */
	protected String getPopupItemText() {
		return null;
	}

	/**
	 * Returns the tooltip, or null.
	 */
	protected String getToolTip() {
		return null;
	}

	/**
	 * Returns the tooltip, or null.
	 */
	protected String getTooltip() {
		return null;
	}

	/**
	 * Returns the tooltip text, or null.
	 */
	protected String getToolTipText() {
		return null;
	}

	/**
	 * Returns the menu mnemonic character, or 0.
	 */
	protected int getMnemonic() {
		return 0;
	}

	/**
	 * Returns the menu mnemonic key, or 0.
	 */
	protected int getMnemonicKey() {
		return 0;
	}

	/**
	 * Returns the popup menu mnemonic character, or 0.
	 */
	protected int getPopupMnemonic() {
		return 0;
	}

	/**
	 * Returns whether the action is enabled whatever its checks say.
	 */
	public boolean isAlwaysEnabled() {
		return false;
	}

	/**
	 * Returns whether the action is offered at all; unavailable actions stay disabled.
	 */
	public boolean isAvailable() {
		return true;
	}

	/**
	 * Returns whether the action works on an open document.
	 */
	public boolean needsDocument() {
		return true;
	}

	/**
	 * Returns whether the popup menu item uses the popup mnemonic.
	 */
	public boolean usesPopupMnemonic() {
		// Overriding this to true while the popup mnemonic is 0 stores a mnemonic of 0.
		return getPopupMnemonic() != 0;
	}

	/**
	 * Returns whether the action shows a dialog.
	 */
	public boolean isDialogAction() {
		return false;
	}

	/**
	 * Returns whether the action opens a dialog.
	 */
	public boolean opensDialog() {
		// Overriding isDialogAction() alone changes this and isDialogInvoker() as well.
		return isDialogAction();
	}

	/**
	 * Returns whether the action is invoking a dialog.
	 */
	public boolean isDialogInvoker() {
		return opensDialog();
	}

	/**
	 * Returns whether the action works on drawing shapes.
	 */
	public boolean isDrawingAction() {
		return false;
	}

	/**
	 * Returns the current menu label of a toggling action, or null for a fixed label.
	 */
	public String getMenuLabel() {
		return null;
	}

	/**
	 * Returns the label for the given toggle state, or null for a fixed label.
	 */
	public String getToggleLabel(boolean state) {
		return null;
	}
}
