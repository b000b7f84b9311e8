package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Unhide dialog: lists the hidden sheets of a book; OK shows the chosen one and activates it, as one undoable
 * step.
 */
public class UnhideSheetDialog extends CalcDialog {

	/** The names of the hidden sheets. */
	protected final JList<String> sheetList = new JList<String>(new DefaultListModel<String>());

	/** The hidden sheets, in list order. */
	private final List<CalcSheet> hidden = new ArrayList<CalcSheet>();

	/** The book whose sheets are listed. */
	private final CalcBook book;

	/**
	 * Creates the dialog over a window for a book.
	 */
	public UnhideSheetDialog(Object owner, CalcBook book, boolean modal) {
		super(owner, modal);
		this.book = book;
		setTitle("Unhide");
		// The sheets and their names are added together, so list index i is hidden.get(i).
		for (int i = 0; i < book.getSheetCount(); i++) {
			if (book.getSheet(i).isHidden()) {
				hidden.add(book.getSheet(i));
				((DefaultListModel<String>) sheetList.getModel()).addElement(book.getSheet(i).getName());
			}
		}
		// With no hidden sheets the list is empty and this selects nothing, so apply refuses.
		sheetList.setSelectedIndex(0);
		sheetList.setVisibleRowCount(6);
		content.add(new JLabel("Unhide sheet:"), BorderLayout.NORTH);
		content.add(new JScrollPane(sheetList), BorderLayout.CENTER);
		addOkCancel();
	}

	/** Shows the chosen sheet and activates it. */
	protected boolean apply() {
		int i = sheetList.getSelectedIndex();
		// With nothing chosen the dialog refuses.
		if (i < 0) {
			return false;
		}
		final CalcSheet sheet = hidden.get(i);
		recordStep("Unhide Sheet", new Runnable() {
			public void run() {
				sheet.setHidden(false);
				// The sheet's index is looked up when the step runs, not kept from the list.
				book.setActiveSheetIndex(book.indexOf(sheet));
			}
		});
		// The view is told of the selection only after the sheet is shown and active.
		activeFrame().getBookView().selectionChanged();
		return true;
	}
}
