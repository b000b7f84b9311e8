/*
 * Lists the function names and shows the description of the selected one beneath the list. OK
 * hands the picked name and its list index to a follow-up dialog over the same owner window:
 * LOOKUP and INDEX go to the modal form picker, and every other name goes straight to the
 * non-modal argument dialog.
 */
package com.tf.calc.view.dlg;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.tf.calc.doc.func.FunctionNames;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Insert Function dialog: picks a function from the list, then opens its argument dialog.
 */
public class InsertFunctionDialog extends CalcDialog {

	/** The functions. */
	final JList<String> functions = new JList<String>(FunctionNames.getNames());
	private final JLabel description = new JLabel(" ");
	private final java.awt.Window owner;

	/**
	 * Creates the modal picker over a window.
	 */
	public InsertFunctionDialog(Object owner) {
		super(owner, true);
		// Kept so the follow-up dialog, created later in the deferred task, opens over this
		// dialog's owner window.
		this.owner = getOwner();
		setTitle("Insert Function");
		functions.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		functions.setVisibleRowCount(10);
		functions.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				String f = functions.getSelectedValue();
				description.setText(f == null ? " " : FunctionInfo.description(f));
			}
		});
		// Runs after the listener is added, so the description shows for SUM as soon as the dialog
		// opens.
		functions.setSelectedValue("SUM", true);
		content.add(new JLabel("Select a function:"), BorderLayout.NORTH);
		content.add(new JScrollPane(functions), BorderLayout.CENTER);
		content.add(description, BorderLayout.SOUTH);
		addOkCancel();
	}

	/** Closes the picker and opens the argument dialog of the picked function. */
	protected boolean apply() {
		final String f = functions.getSelectedValue();
		if (f == null) {
			return false;
		}
		final int index = functions.getSelectedIndex();
		// Deferred so the next dialog is created and shown only after apply has returned.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				CalcDialog next;
				if (f.equals("LOOKUP") || f.equals("INDEX")) {
					LookupFunctionDialog d = new LookupFunctionDialog(owner, true);
					d.init(f, 1, index);
					next = d;
				} else {
					FunctionArgumentDialog d = new FunctionArgumentDialog(owner, false);
					// init returns false for a name that FunctionInfo lacks, after warning the
					// user; then no dialog opens.
					if (!d.init(f, 1, index, null)) {
						return;
					}
					next = d;
				}
				next.pack();
				next.setLocationRelativeTo(owner);
				next.setVisible(true);
			}
		});
		return true;
	}
}
