package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import com.tf.calc.ctrl.spell.AutoCorrect;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The AutoCorrect dialog: its options (replace text as you type, capitalize the first letter of sentences)
 * and the replacement list, edited with Replace/With and Add/Delete; OK makes them the ones in use.
 */
public class AutoCorrectDialog extends CalcDialog {

	/** "Replace text as you type". */
	private final JCheckBox replace = new JCheckBox("Replace text as you type");

	/** "Capitalize first letter of sentences". */
	private final JCheckBox capitalize = new JCheckBox("Capitalize first letter of sentences");

	/** The typed word of a new entry. */
	private final JTextField from = new JTextField(10);

	/** The replacement of a new entry. */
	private final JTextField to = new JTextField(10);

	/** The replacement list. */
	private final DefaultTableModel model = new DefaultTableModel(new Object[] { "Replace", "With" }, 0);

	/** The table of the list. */
	private final JTable table = new JTable(model);

	/**
	 * Creates the dialog over a window (a window alias).
	 */
	public AutoCorrectDialog(Object owner) {
		// Modal.
		super(owner, true);
		setTitle("AutoCorrect");
		replace.setName("Replace");
		capitalize.setName("Capitalize");
		from.setName("From");
		to.setName("To");
		JPanel options = new JPanel(new GridLayout(0, 1));
		options.add(capitalize);
		options.add(replace);
		JPanel entry = new JPanel(new GridLayout(2, 2, 4, 2));
		entry.add(new JLabel("Replace:"));
		entry.add(new JLabel("With:"));
		entry.add(from);
		entry.add(to);
		JButton add = new JButton("Add");
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Keys are trimmed and stored lower case. Adding an existing key replaces its
				// replacement and keeps its place in the list, while a new key goes to the end.
				// The replacement is kept as typed and may be empty.
				String key = from.getText().trim();
				if (key.length() > 0) {
					Map<String, String> m = read();
					m.put(key.toLowerCase(), to.getText());
					fill(m);
					from.setText("");
					to.setText("");
				}
			}
		});
		JButton delete = new JButton("Delete");
		delete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] rows = table.getSelectedRows();
				// getSelectedRows is ascending, so rows are removed from the last to the first.
				// Removing rows 1 and 3 takes 3 first; otherwise row 3 would have moved up to 2
				// before its turn.
				for (int i = rows.length - 1; i >= 0; i--) {
					model.removeRow(rows[i]);
				}
			}
		});
		JPanel side = new JPanel(new GridLayout(0, 1, 4, 4));
		side.add(add);
		side.add(delete);
		JPanel east = new JPanel(new BorderLayout());
		east.add(side, BorderLayout.NORTH);
		JScrollPane list = new JScrollPane(table);
		list.setPreferredSize(new Dimension(300, 160));
		JPanel center = new JPanel(new BorderLayout(4, 4));
		center.add(entry, BorderLayout.NORTH);
		center.add(list, BorderLayout.CENTER);
		content.add(options, BorderLayout.NORTH);
		content.add(center, BorderLayout.CENTER);
		content.add(east, BorderLayout.EAST);
		addOkCancel();
	}

	/** Fills the controls from the options in use. */
	public void initialize() {
		replace.setSelected(AutoCorrect.isOn(AutoCorrect.REPLACE));
		capitalize.setSelected(AutoCorrect.isOn(AutoCorrect.CAPITALIZE));
		// The list is filled before super.initialize.
		fill(AutoCorrect.getEntries());
		super.initialize();
	}

	private void fill(Map<String, String> entries) {
		// Clears the old rows first, so filling replaces the list rather than adding to it.
		model.setRowCount(0);
		for (Map.Entry<String, String> e : entries.entrySet()) {
			model.addRow(new Object[] { e.getKey(), e.getValue() });
		}
	}

	private Map<String, String> read() {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int r = 0; r < model.getRowCount(); r++) {
			// A later row with the same key overwrites an earlier one. Keys edited in the table
			// are kept as typed, without trimming or lower-casing.
			m.put((String) model.getValueAt(r, 0), (String) model.getValueAt(r, 1));
		}
		return m;
	}

	/** Makes the dialog's options and list the ones in use. */
	protected boolean apply() {
		// Stopping the edit commits a value still being typed in the table, so read() includes it.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		AutoCorrect.setOn(AutoCorrect.REPLACE, replace.isSelected());
		AutoCorrect.setOn(AutoCorrect.CAPITALIZE, capitalize.isSelected());
		AutoCorrect.setEntries(read());
		return true;
	}
}
