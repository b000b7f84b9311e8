package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.tf.calc.view.SheetFrame;
import com.tf.calc.view.action.NewFileAction;
import com.tf.common.manager.AppManager;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The New File dialog: a new empty book, or a new book from one of the templates (.xlt files) in the
 * templates folder (setting {@code tf.templates}).
 */
public class NewFileDialog extends CalcDialog {

	private static final long serialVersionUID = 1L;

	/** The first entry of the list: a new empty book. */
	public static final String BLANK = "Blank Workbook";

	/** The choices: a new empty book, then the templates. */
	private final JList<String> list;

	/** The template files, in the order of the list after its first entry. */
	private final Vector<File> templates = new Vector<File>();

	/**
	 * Creates the dialog over the window (or none).
	 */
	public NewFileDialog(SheetFrame owner, boolean modal) {
		super(owner, modal);
		setTitle("New");
		Vector<String> names = new Vector<String>();
		names.add(BLANK);
		File[] files = getTemplateFolder().listFiles();
		// listFiles returns null when the folder is missing or is not a directory; the list then
		// offers only the blank book.
		if (files != null) {
			for (File f : files) {
				// The suffix is matched in any case, so ".XLT" files are listed too.
				if (f.getName().toLowerCase().endsWith(".xlt")) {
					templates.add(f);
					// This drops the four characters of the suffix, e.g. "Budget.xlt" becomes
					// "Budget". It keeps names[i + 1] paired with templates[i].
					names.add(f.getName().substring(0, f.getName().length() - 4));
				}
			}
		}
		list = new JList<String>(names);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setSelectedIndex(0);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click acts as OK, but the dialog closes only when apply succeeds.
				if (e.getClickCount() == 2 && apply()) {
					setSucceeded(true);
					dispose();
				}
			}
		});
		content.add(new JLabel("Create a new book from:"), BorderLayout.NORTH);
		content.add(new JScrollPane(list), BorderLayout.CENTER);
		addOkCancel();
	}

	/**
	 * Returns the folder the templates are read from.
	 */
	public static File getTemplateFolder() {
		// The system property tf.templates, when set, overrides the folder under the user's home
		// directory.
		return new File(System.getProperty("tf.templates",
				System.getProperty("user.home") + File.separator + ".tfcalc" + File.separator + "templates"));
	}

	/**
	 * Returns the list of choices.
	 */
	public JList<String> getList() {
		return list;
	}

	/**
	 * Opens a new window with an empty book, or with a copy of the chosen template.
	 */
	protected boolean apply() {
		int index = list.getSelectedIndex();
		// Entry 0 and no selection (-1) both open an empty book.
		if (index <= 0) {
			AppManager.getInstance().launch(null, null);
		} else {
			// Minus one skips the BLANK entry, which has no file.
			File f = templates.get(index - 1);
			NewFileAction.openTemplate(CalcApplication.getInstance().getActiveFrame(),
					NewFileAction.buildTemplateName(f.getPath(), list.getSelectedValue()));
		}
		return true;
	}
}
