package com.tf.calc.view.dlg;

import java.awt.BorderLayout;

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
import com.tf.calc.doc.formula.Formula;
import com.tf.calc.doc.formula.FormulaException;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.DefinedName;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Go To dialog: selects the cell, range or named range typed (or picked from the names), on its sheet, and
 * scrolls to it.
 */
public class GoToDialog extends CalcDialog {

	/** The window moved in. */
	private final CalcBookFrame frame;

	/** The reference typed. */
	private final JTextField reference = new JTextField(20);

	/**
	 * Creates the dialog over a document window.
	 */
	public GoToDialog(Object owner, boolean modal) {
		super(owner, modal);
		frame = EditDialogs.frameOf(owner);
		setTitle("Go To");
		final DefaultListModel<String> names = new DefaultListModel<String>();
		CalcBook book = frame.getBook();
		// The names are read once, when the dialog is created.
		for (int i = 0; i < book.getNameCount(); i++) {
			names.addElement(book.getDefinedName(i).getName());
		}
		final JList<String> list = new JList<String>(names);
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Clearing the list selection leaves the typed reference as it is.
				if (list.getSelectedValue() != null) {
					reference.setText(list.getSelectedValue());
				}
			}
		});
		content.add(new JScrollPane(list), BorderLayout.CENTER);
		JPanel p = new JPanel(new BorderLayout(4, 4));
		p.add(new JLabel("Reference:"), BorderLayout.NORTH);
		p.add(reference, BorderLayout.CENTER);
		content.add(p, BorderLayout.SOUTH);
		addOkCancel();
	}

	/** Selects what the reference names; an invalid reference is reported and the dialog stays open. */
	protected boolean apply() {
		Object[] area = resolve(frame.getActiveSheet(), reference.getText().trim());
		if (area == null) {
			CalcViewUtil.showMessage("ID_MSG_WRONG_REFERENCE", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		CalcSheet sheet = (CalcSheet) area[0];
		CellRange r = (CellRange) area[1];
		CalcBook book = frame.getBook();
		// The sheet switch comes first, because a name or reference can point to a sheet other
		// than the active one.
		book.setActiveSheetIndex(book.indexOf(sheet));
		// The active cell is the top-left cell of the range.
		sheet.getSelection().setActiveCell(r.getStartRow(), r.getStartColumn());
		sheet.getSelection().setActiveRange(r);
		frame.getBookView().getSheetView().scrollToVisible(r.getStartRow(), r.getStartColumn());
		frame.getBookView().selectionChanged();
		return true;
	}

	/** Returns the sheet and range ({CalcSheet, CellRange}) of a reference or name, or null. */
	static Object[] resolve(CalcSheet sheet, String text) {
		try {
			// A defined name wins over reading the text as a cell reference.
			DefinedName n = sheet.getBook().findName(text, sheet);
			Formula f = n != null ? n.getFormula() : Formula.parse(text, sheet);
			// Empty text gives null even after a successful parse.
			return text.length() == 0 ? null : f.getSingleArea(sheet);
		} catch (FormulaException e) {
			return null;
		}
	}

	/** Centres the dialog on a document window. */
	public void setLocationRelativeTo(com.tf.calc.view.CalcFrameView window) {
		// The window must be a Component, or the cast throws a ClassCastException.
		super.setLocationRelativeTo((java.awt.Component) window);
	}
}
