package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.formula.Formula;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.SnapshotEdit;
import com.tf.calc.view.edit.SumRange;
import com.tf.calc.view.util.MessageUtil;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Function Arguments dialog: one field per argument of a function, a preview of the result, and OK enters
 * the call ("=AVERAGE(A1:A5)") into the active cell as one undoable step.
 */
public class FunctionArgumentDialog extends CalcDialog implements DocumentListener {

	private final CalcBookFrame frame;
	private String name;
	private final JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
	private final JLabel description = new JLabel(" ");
	private final JLabel result = new JLabel(" ");
	private boolean highlight;

	/** The argument fields, in order. */
	final ArrayList<JTextField> arguments = new ArrayList<JTextField>();

	/**
	 * Creates the dialog over a window (the window's book view keeps it as its function dialog).
	 */
	public FunctionArgumentDialog(Object owner, boolean modal) {
		super(owner, modal);
		// The owner must be a CalcBookFrame; any other owner fails here with a ClassCastException.
		frame = (CalcBookFrame) owner;
		content.add(description, BorderLayout.NORTH);
		content.add(fields, BorderLayout.CENTER);
		content.add(result, BorderLayout.SOUTH);
		addOkCancel();
		// Registers this dialog with the window's book view as its function dialog.
		frame.getBookView().setFunctionDialog(this);
	}

	/**
	 * Readies the dialog for a function: the argument texts come from the parsed call (name first), or, for a
	 * list of numbers, the numbers next to the active cell; false when the function is unknown.
	 */
	public boolean init(String name, int category, int index, ArrayList tokens) {
		String[] names = FunctionInfo.arguments(name);
		if (names == null) {
			MessageUtil.showMessage("ID_MSG_INVALID_FUNCTION", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		this.name = name;
		setTitle("Function Arguments - " + name);
		description.setText(FunctionInfo.description(name));
		setArgumentNames(names);
		if (tokens != null) {
			// Token 0 is the function name, so token i fills field i-1. Tokens beyond the last
			// field are dropped.
			for (int i = 1; i < tokens.size() && i <= arguments.size(); i++) {
				arguments.get(i - 1).setText((String) tokens.get(i));
			}
		} else if (FunctionInfo.takesNumbers(name) && arguments.size() > 0) {
			CalcSheet sheet = frame.getBook().getActiveSheet();
			CellRange r = SumRange.find(sheet, sheet.getSelection().getActiveRow(),
					sheet.getSelection().getActiveColumn());
			// When no range is found next to the active cell, the first field is left empty.
			arguments.get(0).setText(r == null ? "" : r.toString());
		}
		return true;
	}

	/** Shows one field per argument name (keeping texts already typed). */
	public void setArgumentNames(String[] names) {
		// Texts are kept by position. Changing to fewer names drops the texts of the fields that
		// go away.
		ArrayList<String> old = new ArrayList<String>();
		for (JTextField f : arguments) {
			old.add(f.getText());
		}
		fields.removeAll();
		arguments.clear();
		for (int i = 0; i < names.length; i++) {
			JTextField f = new JTextField(i < old.size() ? old.get(i) : "", 16);
			// Every edit in a field re-runs the preview.
			f.getDocument().addDocumentListener(this);
			arguments.add(f);
			fields.add(new JLabel(names[i]));
			fields.add(f);
		}
		preview();
		pack();
	}

	/** Marks the edited call in the formula bar while the dialog is open (its parentheses match). */
	public void setHighlight(boolean b) {
		highlight = b;
		JTextComponent bar = frame.getMainBean().getFormulaBar().getTextArea();
		// Only the bar text is upper-cased, so the call is found only when name is upper case. The
		// table's names are.
		int at = bar.getText().toUpperCase().indexOf(name + "(");
		if (highlight && at >= 0) {
			// When no ')' follows the call, the selection runs to the end of the text.
			int end = bar.getText().indexOf(')', at);
			bar.select(at, end < 0 ? bar.getText().length() : end + 1);
		}
	}

	/** Returns the call the fields make ("=SUM(A1:A3,5)"); trailing empty arguments are left out. */
	public String getFormula() {
		int last = arguments.size() - 1;
		// Only trailing empty fields are dropped. "A1", "", "B1", "" gives "=SUM(A1,,B1)", and all
		// empty gives "=SUM()".
		while (last >= 0 && arguments.get(last).getText().trim().length() == 0) {
			last--;
		}
		StringBuilder sb = new StringBuilder("=").append(name).append('(');
		for (int i = 0; i <= last; i++) {
			sb.append(i > 0 ? "," : "").append(arguments.get(i).getText().trim());
		}
		return sb.append(')').toString();
	}

	/** Shows the value the call would give in the active cell. */
	private void preview() {
		CalcSheet sheet = frame.getBook().getActiveSheet();
		String text;
		try {
			// Evaluated at the active cell, where OK will enter the call.
			Object v = Formula.parse(getFormula(), sheet).evaluate(sheet, sheet.getSelection().getActiveRow(),
					sheet.getSelection().getActiveColumn());
			text = "Formula result = " + (v instanceof Double ? com.tf.cvcalc.base.format.NumberFormatter.general(
					((Double) v).doubleValue()) : String.valueOf(v));
		} catch (RuntimeException e) {
			text = "Formula result =";
		}
		result.setText(text);
	}

	/** Enters the call into the active cell (ending any cell edit) as one undoable step. */
	protected boolean apply() {
		CalcSheet sheet = frame.getBook().getActiveSheet();
		// The snapshot is taken before the input so that a failed input can be rolled back to it.
		SnapshotEdit edit = new SnapshotEdit("Insert Function", frame.getBook());
		try {
			sheet.setCellInput(sheet.getSelection().getActiveRow(), sheet.getSelection().getActiveColumn(),
					getFormula());
		} catch (RuntimeException e) {
			// The book is restored before the message is shown, so no partial input remains.
			frame.getBook().restoreState(edit.getBefore());
			MessageUtil.showMessage(e.getMessage(), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (frame.getBookView().isEditing()) {
			// The in-cell edit is cancelled, not committed, so the editor's text does not replace
			// the entered call.
			frame.getBookView().getCellEditor().cancelEditing();
		}
		// Ended before posting, so the edit holds the state after the input.
		edit.end();
		frame.getBookView().getUndoSupport().postEdit(edit);
		frame.getBookView().refresh();
		return true;
	}

	public void insertUpdate(DocumentEvent e) {
		preview();
	}

	public void removeUpdate(DocumentEvent e) {
		preview();
	}

	public void changedUpdate(DocumentEvent e) {
		preview();
	}
}
