package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import com.tf.calc.ctrl.filter.ViewSettings;
import com.tf.calc.ctrl.spell.SpellChecker;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.util.MenuUtils;
import com.tf.common.manager.ApplicationManager;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.PersistentSettings;
import com.tf.cvcalc.doc.ValueObject;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Options dialog: the user name (author of comments), the default file folder, the bars the normal view
 * shows, and the spelling options (ignore words in capitals, the user dictionary file). OK stores them in the
 * application's settings, where the program reads them, and lays the windows out again.
 */
public class OptionsDialog extends CalcDialog {

	/** General: the user name. */
	private final JTextField userName = new JTextField(24);

	/** General: the folder the file dialogs show first. */
	private final JTextField folder = new JTextField(24);

	/** View: the bars of the normal view, in the order of {@link #BARS}. */
	private final JCheckBox[] bars = new JCheckBox[4];

	/** The bars the View tab offers, as component names and labels. */
	private static final String[][] BARS = { { "FormulaBar", "Formula bar" }, { "StatusBar", "Status bar" },
			{ "Standard", "Standard toolbar" }, { "Formatting", "Formatting toolbar" } };

	/** Spelling: ignore words in capitals. */
	private final JCheckBox ignoreUppercase = new JCheckBox("Ignore words in UPPERCASE");

	/** Spelling: the user dictionary file. */
	private final JTextField dictionary = new JTextField(24);

	/**
	 * Creates the dialog over a window (a window alias), filled from the settings.
	 */
	public OptionsDialog(Object owner, boolean modal) {
		super(owner, modal);
		setTitle("Options");
		userName.setName("UserName");
		folder.setName("DefaultFolder");
		ignoreUppercase.setName("IgnoreUppercase");
		dictionary.setName("UserDictionary");
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("General", form(new String[] { "User name:", "Default file location:" },
				new JComponent[] { userName, folder }));
		JPanel view = new JPanel(new GridLayout(0, 1));
		// Each box takes its name and label from the BARS row with the same index. BARS needs at
		// least as many rows as bars has boxes.
		for (int i = 0; i < bars.length; i++) {
			bars[i] = new JCheckBox(BARS[i][1]);
			bars[i].setName(BARS[i][0]);
			view.add(bars[i]);
		}
		tabs.addTab("View", view);
		JPanel spelling = new JPanel(new BorderLayout());
		spelling.add(ignoreUppercase, BorderLayout.NORTH);
		spelling.add(form(new String[] { "User dictionary:" }, new JComponent[] { dictionary }), BorderLayout.CENTER);
		tabs.addTab("Spelling", spelling);
		content.add(tabs, BorderLayout.CENTER);
		addOkCancel();
		ValueObject s = PersistentSettings.getInstance();
		userName.setText(ApplicationManager.getInstance().getUserName());
		folder.setText(com.tf.calc.ctrl.filter.SpreadsheetFilterService.getDefaultDirectory());
		// Indexes 0 to 3 follow the row order of BARS. Reordering BARS means changing these lines
		// and apply too.
		bars[0].setSelected(ViewSettings.isFormulaBarVisible());
		bars[1].setSelected(ViewSettings.isStatusBarShown());
		bars[2].setSelected(ViewSettings.isStandardToolbarVisible());
		bars[3].setSelected(ViewSettings.isFormattingToolbarVisible());
		// The key must match the one apply writes. When nothing is stored yet, capitals are
		// ignored.
		ignoreUppercase.setSelected(s.getBoolean("boolean IgnoreUppercase", true));
		dictionary.setText(SpellChecker.getUserDictionaryFile().getPath());
	}

	/**
	 * This builds label/field pairs in a two-column grid; both arrays pair up by index. Placing
	 * the grid NORTH keeps each row at its preferred height rather than stretching it over the
	 * tab.
	 */
	private static JPanel form(String[] labels, JComponent[] fields) {
		JPanel grid = new JPanel(new GridLayout(0, 2, 6, 4));
		for (int i = 0; i < labels.length; i++) {
			grid.add(new JLabel(labels[i]));
			grid.add(fields[i]);
		}
		JPanel p = new JPanel(new BorderLayout());
		p.add(grid, BorderLayout.NORTH);
		return p;
	}

	/** Stores the options in the settings and lays every window out again. */
	protected boolean apply() {
		ValueObject s = PersistentSettings.getInstance();
		// Surrounding blanks are dropped, so an all-blank entry is stored as an empty string.
		s.setString("UserName", userName.getText().trim());
		s.setString("RecentDirectory", folder.getText().trim());
		ViewSettings.setFormulaBarVisible(bars[0].isSelected());
		ViewSettings.setStatusBarShown(bars[1].isSelected());
		ViewSettings.setStandardToolbarVisible(bars[2].isSelected());
		ViewSettings.setFormattingToolbarVisible(bars[3].isSelected());
		s.setBoolean("boolean IgnoreUppercase", ignoreUppercase.isSelected());
		s.setString("UserDictionary", dictionary.getText().trim());
		// Every open window is reset, not only the active one, so all of them show the new bar
		// choices.
		for (CalcBookFrame f : CalcApplication.getInstance().getFrames()) {
			MenuUtils.resetMenus(f);
		}
		// Nothing here is validated, so OK always closes the dialog.
		return true;
	}
}
