package com.tf.calc.view.dlg;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.SortOptions;
import com.tf.calc.doc.exception.CalcException;
import com.tf.calc.doc.util.CellUtil;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.SnapshotEdit;
import com.tf.calc.view.util.MessageUtil;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Sort dialog: sorts the selected list (or the list around the active cell) by two keys, each ascending or
 * descending, with or without its header row, top to bottom or left to right, as one undoable step.
 */
public class SortDialog extends CalcDialog {

	private final CalcBookFrame frame;
	private final CalcSheet sheet;
	private final CellRange list;

	/** The first key (a column, or a row when sorting left to right). */
	final JComboBox<String> key1 = new JComboBox<String>();
	/** The second key; its first entry "(none)" means no second key. */
	final JComboBox<String> key2 = new JComboBox<String>();
	final JRadioButton ascending1 = new JRadioButton("Ascending", true);
	final JRadioButton descending1 = new JRadioButton("Descending");
	final JRadioButton ascending2 = new JRadioButton("Ascending", true);
	final JRadioButton descending2 = new JRadioButton("Descending");
	/** Whether the list's first row (column) is a header that stays in place. */
	final JCheckBox header = new JCheckBox("My list has a header row");
	final JCheckBox caseSensitive = new JCheckBox("Case sensitive");
	final JRadioButton topToBottom = new JRadioButton("Sort top to bottom", true);
	final JRadioButton leftToRight = new JRadioButton("Sort left to right");

	/**
	 * Creates the dialog for the active window's selection.
	 */
	public SortDialog(Object owner, boolean modal) {
		super(owner, modal);
		setTitle("Sort");
		frame = (CalcBookFrame) owner;
		sheet = frame.getBook().getActiveSheet();
		CellRange sel = sheet.getSelection().getActiveRange();
		// A single cell stands for the list around it. A larger selection is sorted as it is.
		list = sel.isSingleCell() ? (CellRange) sheet.getListRange(sel.getStartRow(), sel.getStartColumn()) : sel;
		SortOptions o = frame.getBook().getSortOptions();
		// The options start from the ones the book kept from its last sort.
		caseSensitive.setSelected(o.caseSensitive);
		leftToRight.setSelected(!o.topToBottom);
		topToBottom.setSelected(o.topToBottom);
		JPanel p = new JPanel(new GridLayout(0, 1, 2, 2));
		p.add(group("Sort by", key1, ascending1, descending1));
		p.add(group("Then by", key2, ascending2, descending2));
		p.add(header);
		JPanel opts = new JPanel(new GridLayout(0, 1));
		opts.setBorder(BorderFactory.createTitledBorder("Options"));
		ButtonGroup g = new ButtonGroup();
		g.add(topToBottom);
		g.add(leftToRight);
		opts.add(caseSensitive);
		opts.add(topToBottom);
		opts.add(leftToRight);
		p.add(opts);
		content.add(p);
		ActionListener refill = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fillKeys();
			}
		};
		// Key names depend on both the header box and the direction, so the lists are refilled
		// when either changes.
		header.addActionListener(refill);
		topToBottom.addActionListener(refill);
		leftToRight.addActionListener(refill);
		// The header box is preset before fillKeys, so the first key names already use the header
		// cells.
		header.setSelected(!CellUtil.isHeaderExcluded(new CellEntry[0], list, sheet, CellUtil.findHeaderCells(
				sheet.getCellStore().getCellList(list, true).toArray(), list, true), true));
		fillKeys();
		addOkCancel();
	}

	private static JPanel group(String title, JComboBox<String> key, JRadioButton up, JRadioButton down) {
		JPanel p = new JPanel();
		p.setBorder(BorderFactory.createTitledBorder(title));
		ButtonGroup g = new ButtonGroup();
		g.add(up);
		g.add(down);
		p.add(key);
		p.add(up);
		p.add(down);
		return p;
	}

	/** Fills the key lists with the list's columns (or rows), named by their header cells when there is one. */
	void fillKeys() {
		boolean rows = topToBottom.isSelected();
		key1.removeAllItems();
		key2.removeAllItems();
		// This extra first entry shifts every key2 index up by one compared with key1.
		key2.addItem("(none)");
		// Top to bottom, the keys are the list's columns; left to right, they are its rows.
		int n = rows ? list.getColumnCount() : list.getRowCount();
		for (int i = 0; i < n; i++) {
			// Top to bottom, names come from the list's first row; left to right, from its first
			// column.
			int r = rows ? list.getStartRow() : list.getStartRow() + i;
			int c = rows ? list.getStartColumn() + i : list.getStartColumn();
			String name = rows ? "Column " + CellRange.columnName(c) : "Row " + (r + 1);
			String text = sheet.getDisplayText(r, c);
			// An empty header cell keeps the default name.
			if (header.isSelected() && text.length() > 0) {
				name = text;
			}
			key1.addItem(name);
			key2.addItem(name);
		}
	}

	/** Sorts the list (its header left in place when checked) and keeps the options in the book. */
	protected boolean apply() {
		boolean rows = topToBottom.isSelected();
		CellRange data = (CellRange) list.clone();
		// The header is left out only when the list has more than one row or column, so the data
		// never becomes empty. For example, A1:C10 becomes A2:C10.
		if (header.isSelected() && (rows ? list.getRowCount() : list.getColumnCount()) > 1) {
			if (rows) {
				data.moveStartRow(1);
			} else {
				data.moveStartColumn(1);
			}
		}
		// Key indexes become absolute columns or rows. For example, a list starting at column 1
		// with key1 index 2 gives column 3.
		int start = rows ? list.getStartColumn() : list.getStartRow();
		int k1 = start + key1.getSelectedIndex();
		// Index 0, "(none)", gives -1. Otherwise the index minus one is used, undoing the shift.
		int k2 = key2.getSelectedIndex() == 0 ? -1 : start + key2.getSelectedIndex() - 1;
		SortOptions o = frame.getBook().getSortOptions();
		// The options are written to the book before the sort, so they stay changed even when it
		// fails.
		o.caseSensitive = caseSensitive.isSelected();
		o.topToBottom = rows;
		// The snapshot is taken before the selection or cells change, so a failed sort can be
		// rolled back fully.
		SnapshotEdit edit = new SnapshotEdit("Sort", frame.getBook());
		try {
			// The selection is narrowed to the data for the sort and set back to the whole list
			// afterwards.
			sheet.getSelection().setActiveRange(data);
			// 1 means ascending and 2 descending, for each key.
			sheet.sort(data.getStartRow(), true, k1, ascending1.isSelected() ? 1 : 2, k2,
					ascending2.isSelected() ? 1 : 2, rows, o.caseSensitive, null);
		} catch (CalcException e) {
			// On failure the book returns to the snapshot, no edit is posted, and the dialog stays
			// open.
			frame.getBook().restoreState(edit.getBefore());
			MessageUtil.showMessage("INVALID_MERGED_CELL".equals(e.getMessage()) ? "ID_MSG_CELL_MERGE_ERROR"
					: "ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		sheet.getSelection().setActiveRange(list);
		// The edit is ended and posted only after a successful sort.
		edit.end();
		frame.getBookView().getUndoSupport().postEdit(edit);
		frame.getBookView().repaint();
		return true;
	}
}
