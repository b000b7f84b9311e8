package com.tf.calc.view.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.CalcSheetPane;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.ui.text.FormulaTextField;

/**
 * The formula bar: the name box with the active cell's name (typing a reference there selects it) and the
 * text area with the active cell's entry; editing the text area edits the cell.
 */
public class FormulaBar extends JPanel {

	/** The content bean that holds the bar. */
	private final CalcMainBean bean;

	/** The name box. */
	private final JTextField nameBox = new JTextField();

	/** The entry's text area. */
	private final FormulaTextField textArea = new FormulaTextField();

	/**
	 * Creates the formula bar of a content bean.
	 */
	public FormulaBar(CalcMainBean bean) {
		// Four pixels of horizontal gap sit between the name box side and the text area.
		super(new BorderLayout(4, 0));
		setName("FormulaBar");
		this.bean = bean;
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		nameBox.setPreferredSize(new Dimension(90, 22));
		nameBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Pressing Enter in the name box jumps to the typed reference.
				goTo(nameBox.getText());
			}
		});
		JLabel fx = new JLabel("fx");
		fx.setFont(fx.getFont().deriveFont(Font.ITALIC | Font.BOLD));
		fx.setForeground(Color.GRAY);
		fx.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 4));
		JPanel left = new JPanel(new BorderLayout());
		left.add(nameBox, BorderLayout.CENTER);
		left.add(fx, BorderLayout.EAST);
		JPanel area = new JPanel(new BorderLayout());
		area.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		area.add(textArea, BorderLayout.CENTER);
		add(left, BorderLayout.WEST);
		add(area, BorderLayout.CENTER);
	}

	/** Returns the entry's text area. */
	public FormulaTextField getTextArea() {
		return textArea;
	}

	/** Returns the entry's text area, which F2 gives the focus. */
	public FormulaTextField getTextComponent() {
		return textArea;
	}

	/** Sets the input mode of the open cell edit. */
	public void setEditMode(int mode) {
		bean.getBookView().getCellEditor().setEditMode(mode);
	}

	/** Returns the text shown in the text area. */
	public String getText() {
		return textArea.getText();
	}

	/** Returns the name box. */
	public JTextField getNameBox() {
		return nameBox;
	}

	/**
	 * Shows the active cell's name and, unless a cell is being edited, its entry.
	 */
	public void update() {
		CalcBookView view = bean.getBookView();
		CalcSheet sheet = view.getActiveSheet();
		Selection sel = sheet.getSelection();
		int row = sel.getActiveRow();
		int col = sel.getActiveColumn();
		// The selection's row is zero-based and the shown name is one-based, so row index 2 in
		// column B shows as "B3".
		nameBox.setText(CalcSheetPane.columnName(col) + (row + 1));
		// While a cell is being edited, the text area holds the typed text, and overwriting it
		// would lose that text.
		if (!view.isEditing()) {
			textArea.setText(sheet.getEditText(row, col));
			// Putting the caret at the start shows the beginning of a long entry.
			textArea.setCaretPosition(0);
		}
	}

	/** Selects the cell or range typed in the name box ("B3" or "A1:C4") and gives the grid the focus. */
	private void goTo(String ref) {
		CalcBookView view = bean.getBookView();
		// The reference is trimmed and upper-cased first, so " b3 " is read as "B3".
		CellRange r = parse(ref.trim().toUpperCase());
		if (r != null) {
			view.getController().moveTo(r.getStartRow(), r.getStartColumn(), false);
			// The range is extended only when it spans more than one cell; a single cell is just
			// moved to.
			if (r.getEndRow() != r.getStartRow() || r.getEndColumn() != r.getStartColumn()) {
				view.getController().extendTo(r.getEndRow(), r.getEndColumn());
			}
		}
		// This runs even when the reference does not parse, so the name box goes back to the
		// active cell's name.
		update();
		view.getSheetView().requestFocusInWindow();
	}

	/** Parses "B3" or "A1:C4" (with optional $), or returns null. */
	static CellRange parse(String ref) {
		// "$A$1:$C$4" reads as "A1:C4". More than one colon is rejected. String.split drops
		// trailing empty parts, so "A1:" reads as "A1".
		String[] parts = ref.replace("$", "").split(":");
		if (parts.length > 2) {
			return null;
		}
		int[] a = cell(parts[0]);
		int[] b = parts.length == 2 ? cell(parts[1]) : a;
		if (a == null || b == null) {
			return null;
		}
		// Corners are sorted with min and max, so "C4:A1" gives the same range as "A1:C4".
		return new CellRange(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
	}

	/**
	 * Returns {row, column}, both zero-based, or null when the text is not letters followed by a
	 * row number in range.
	 */
	private static int[] cell(String s) {
		int i = 0;
		int col = 0;
		while (i < s.length() && s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') {
			// Letters are read in base 26 with A as 1: "AB" is 1*26+2 = 28, which becomes column
			// index 27.
			col = col * 26 + s.charAt(i++) - 'A' + 1;
		}
		// There must be one or two letters, followed by at least one more character.
		if (i == 0 || i == s.length() || i > 2) {
			return null;
		}
		int row;
		try {
			row = Integer.parseInt(s.substring(i));
		} catch (NumberFormatException e) {
			return null;
		}
		// Limits are checked on the one-based values, before the conversion to zero-based indexes.
		if (row < 1 || row > CalcSheet.MAX_ROWS || col > CalcSheet.MAX_COLUMNS) {
			return null;
		}
		return new int[] { row - 1, col - 1 };
	}
}
