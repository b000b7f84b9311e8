package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.SnapshotEdit;
import com.tf.calc.view.util.MessageUtil;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.DefinedName;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Define Name dialog: lists the book's names, adds or redefines one ("Refers to" starts as the selection)
 * and deletes one; every change made while it is open is one undoable step.
 */
public class DefineNameDialog extends CalcDialog {

	private final CalcBookFrame frame;
	private final CalcBook book;
	private final SnapshotEdit edit;
	private boolean changed;

	/** The name typed or picked. */
	final JTextField name = new JTextField(20);
	/** The definition ("=Sheet1!$A$1:$B$3"). */
	final JTextField refersTo = new JTextField(20);
	/** The book's names. */
	final DefaultListModel<String> names = new DefaultListModel<String>();
	final JList<String> list = new JList<String>(names);

	/**
	 * Creates the dialog for the active window's book.
	 */
	public DefineNameDialog(Object owner, boolean modal) {
		super(owner, modal);
		setTitle("Define Name");
		// The owner must be a CalcBookFrame, or the cast fails.
		frame = (CalcBookFrame) owner;
		book = frame.getBook();
		// One snapshot taken at opening collects every Add and Delete into a single undoable step.
		edit = new SnapshotEdit("Define Name", book);
		CalcSheet sheet = book.getActiveSheet();
		refersTo.setText(reference(sheet, sheet.getSelection().getActiveRange()));
		JPanel north = new JPanel(new GridLayout(0, 1));
		north.add(new JLabel("Names in workbook:"));
		north.add(name);
		content.add(north, BorderLayout.NORTH);
		content.add(new JScrollPane(list), BorderLayout.CENTER);
		JPanel south = new JPanel(new GridLayout(0, 1));
		south.add(new JLabel("Refers to:"));
		south.add(refersTo);
		content.add(south, BorderLayout.SOUTH);
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// A list entry without a matching name leaves both fields as they are.
				DefinedName n = list.getSelectedValue() == null ? null : book.findName(list.getSelectedValue(),
						book.getActiveSheet());
				if (n != null) {
					name.setText(n.getName());
					refersTo.setText(n.getDefinition());
				}
			}
		});
		fillNames();
		addButton("OK", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// OK with an empty name just closes, posting any earlier changes; a rejected name
				// keeps the dialog open.
				if (name.getText().trim().length() == 0 || add()) {
					setSucceeded(true);
					close();
				}
			}
		});
		addButton("Close", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Close keeps the changes already made with Add and Delete and posts them for
				// undo.
				close();
			}
		});
		addButton("Add", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				add();
			}
		});
		addButton("Delete", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delete();
			}
		});
	}

	/** Returns the absolute reference text of a range with its sheet ("=Sheet1!$A$1:$B$3"). */
	static String reference(CalcSheet sheet, CellRange r) {
		// Rows are zero-based, hence the +1; (0,0)..(2,1) gives "$A$1:$B$3", and a single cell
		// gives only "$A$1".
		String s = "$" + CellRange.columnName(r.getStartColumn()) + "$" + (r.getStartRow() + 1);
		if (!r.isSingleCell()) {
			s += ":$" + CellRange.columnName(r.getEndColumn()) + "$" + (r.getEndRow() + 1);
		}
		String n = sheet.getName();
		// A sheet name that is not a plain identifier is quoted with inner ' doubled: "My Sheet"
		// gives "'My Sheet'!", "It's" gives "'It''s'".
		return "=" + (n.matches("[A-Za-z_][A-Za-z0-9_]*") ? n : "'" + n.replace("'", "''") + "'") + "!" + s;
	}

	/** Tells whether a text may name a range: a letter or _ first, then letters, digits, _ and ., not a cell. */
	static boolean isValidName(String s) {
		// matches() tests the whole text. A backslash is also accepted as the first character. One
		// to three letters followed by digits (A1, xfd10), R, C, TRUE and FALSE are rejected in
		// any case.
		return s.matches("[A-Za-z_\\\\][A-Za-z0-9_.]*") && !s.matches("(?i)[A-Z]{1,3}[0-9]+|R|C|TRUE|FALSE");
	}

	private void fillNames() {
		names.clear();
		for (int i = 0; i < book.getNameCount(); i++) {
			DefinedName n = book.getDefinedName(i);
			// Hidden and deleted names are not listed, though getNameCount still counts them.
			if (!n.isHidden() && !n.isDeleted()) {
				names.addElement(n.getName());
			}
		}
	}

	/** Adds or redefines the typed name; tells whether it was accepted. */
	boolean add() {
		String n = name.getText().trim();
		if (!isValidName(n)) {
			MessageUtil.showMessage("ID_MSG_INVALID_NAME", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		try {
			book.defineName(n, refersTo.getText().trim(), null);
		} catch (RuntimeException e) {
			MessageUtil.showMessage("ID_MSG_INVALID_NAME", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Set only after a successful define, so close() posts nothing when every attempt failed.
		changed = true;
		fillNames();
		return true;
	}

	/** Deletes the picked name. */
	void delete() {
		// Deletes the name in the field, which a list pick fills; a typed name works the same way.
		DefinedName n = book.findName(name.getText().trim(), book.getActiveSheet());
		if (n != null) {
			book.removeName(n);
			changed = true;
			name.setText("");
			fillNames();
		}
	}

	/** Closes the dialog, posting the changes as one undoable step. */
	private void close() {
		// With no change the snapshot is dropped and nothing reaches the undo history.
		if (changed) {
			edit.end();
			frame.getBookView().getUndoSupport().postEdit(edit);
		}
		dispose();
	}
}
