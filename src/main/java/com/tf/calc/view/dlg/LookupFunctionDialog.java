package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The dialog that picks the argument form of LOOKUP (vector or array) or INDEX (array or reference) before
 * the argument dialog opens.
 */
public class LookupFunctionDialog extends CalcDialog {

	private final CalcBookFrame frame;
	private String name;
	private int category;
	private int index;

	/** The argument forms. */
	final JList<String> forms = new JList<String>();

	/**
	 * Creates the dialog over a window.
	 */
	public LookupFunctionDialog(Object owner, boolean modal) {
		super(owner, modal);
		// The owner must be a CalcBookFrame, or this cast throws.
		frame = (CalcBookFrame) owner;
		setTitle("Select Arguments");
		content.add(new JLabel("This function has several argument lists. Select one:"), BorderLayout.NORTH);
		content.add(new JScrollPane(forms), BorderLayout.CENTER);
		addOkCancel();
	}

	/** Fills the forms of a function ("LOOKUP" or "INDEX"); the category and index pass on to the argument dialog. */
	public void init(String name, int category, int index) {
		this.name = name;
		this.category = category;
		this.index = index;
		// Any name other than "LOOKUP" gets the INDEX forms.
		forms.setListData(name.equals("LOOKUP") ? new String[] { "lookup_value,lookup_vector,result_vector",
				"lookup_value,array" } : new String[] { "array,row_num,column_num",
				"reference,row_num,column_num,area_num" });
		// The first form is preselected so OK works without a pick.
		forms.setSelectedIndex(0);
	}

	/** Opens the argument dialog with the picked form's arguments. */
	protected boolean apply() {
		// The form text is split on commas; each part becomes one argument name.
		String[] args = forms.getSelectedValue().split(",");
		FunctionArgumentDialog d = new FunctionArgumentDialog(frame, false);
		d.init(name, category, index, null);
		// The form's names replace the ones init set from the table. Texts already in the fields
		// are kept by position.
		d.setArgumentNames(args);
		d.pack();
		d.setLocationRelativeTo(frame);
		d.setVisible(true);
		return true;
	}
}
