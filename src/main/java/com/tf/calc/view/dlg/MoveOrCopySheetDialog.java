package com.tf.calc.view.dlg;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.tf.calc.doc.CalcBook;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Move or Copy dialog: moves the active sheet before the chosen sheet (or to the end), or inserts a copy of
 * it there, as one undoable step, and activates the moved or copied sheet.
 */
public class MoveOrCopySheetDialog extends CalcDialog {

	/** The sheets to place before, then "(move to end)". */
	protected final JList<String> sheetList = new JList<String>(new DefaultListModel<String>());

	/** Whether a copy is made instead of moving the sheet. */
	protected final JCheckBox copyBox = new JCheckBox("Create a copy");

	/**
	 * Creates the dialog over a window.
	 */
	public MoveOrCopySheetDialog(Object owner, boolean modal) {
		super(owner, modal);
		setTitle("Move or Copy");
		CalcBook book = activeFrame().getBook();
		DefaultListModel<String> m = (DefaultListModel<String>) sheetList.getModel();
		for (int i = 0; i < book.getSheetCount(); i++) {
			m.addElement(book.getSheet(i).getName());
		}
		m.addElement("(move to end)");
		// The active sheet's own entry starts selected, so OK without a choice leaves the sheet
		// where it is.
		sheetList.setSelectedIndex(book.getActiveSheetIndex());
		sheetList.setVisibleRowCount(8);
		content.add(new JLabel("Before sheet:"), BorderLayout.NORTH);
		content.add(new JScrollPane(sheetList), BorderLayout.CENTER);
		content.add(copyBox, BorderLayout.SOUTH);
		addOkCancel();
	}

	/** Moves or copies the active sheet before the chosen one. */
	protected boolean apply() {
		final CalcBook book = activeFrame().getBook();
		final int from = book.getActiveSheetIndex();
		// With nothing selected, -1 becomes 0, which places the sheet before the first one. The
		// last index, equal to the sheet count, is the "(move to end)" entry.
		final int before = Math.max(0, sheetList.getSelectedIndex());
		final boolean copy = copyBox.isSelected();
		recordStep(copy ? "Copy Sheet" : "Move Sheet", new Runnable() {
			public void run() {
				if (copy) {
					book.copySheet(from, before, book.copyName(book.getSheet(from).getName()));
					// The copy is inserted at index before, so that is where it is activated.
					book.setActiveSheetIndex(before);
				} else {
					// Taking the sheet out first shifts later sheets down by one. For example,
					// from 1 before 4 lands at index 3. Choosing its own entry or the next one
					// leaves it in place.
					book.moveSheet(from, before > from ? before - 1 : before);
				}
			}
		});
		activeFrame().getBookView().selectionChanged();
		return true;
	}
}
