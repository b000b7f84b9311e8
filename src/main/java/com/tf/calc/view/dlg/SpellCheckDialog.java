package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.tf.calc.ctrl.spell.SpellChecker;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.undo.CalcUndoEdit;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The spelling dialog: it walks the text cells of the active sheet (of the selection when it is more than one
 * cell) from the active cell on, shows each word that is not in the dictionaries with suggestions, and
 * ignores it, adds it to the user dictionary, or changes it in the cell as one undoable step.
 */
public class SpellCheckDialog extends CalcDialog {

	/** The window whose sheet is checked. */
	private final CalcBookFrame frame;

	/** The checker. */
	private SpellChecker checker;

	/** The cells to check, {row, column}, in order. */
	private final List<int[]> cells = new ArrayList<int[]>();

	/** The index of the cell being checked, and where the next search in it starts. */
	private int cellIndex, offset;

	/** The misspelled word shown, as {start, end} in its cell's text; null when done. */
	private int[] error;

	/** The words ignored for the rest of the check, in lower case. */
	private final Set<String> ignored = new HashSet<String>();

	/** The words to change wherever they are found, with their replacements. */
	private final Map<String, String> changeAll = new HashMap<String, String>();

	/** The misspelled word, editable as the replacement. */
	private final JTextField word = new JTextField(24);

	/** The suggestions. */
	private final JList<String> suggestions = new JList<String>();

	/** The state of the check. */
	private final JLabel status = new JLabel(" ");

	/** The buttons that act on a misspelled word. */
	private final List<JButton> wordButtons = new ArrayList<JButton>();

	/**
	 * Creates the spelling dialog of a window (a window alias).
	 */
	public SpellCheckDialog(Object owner) {
		// The dialog is always modal.
		super(owner, true);
		frame = (CalcBookFrame) owner;
		setTitle("Spelling");
		word.setName("NotInDictionary");
		suggestions.setName("Suggestions");
		JPanel top = new JPanel(new BorderLayout(4, 4));
		top.add(new JLabel("Not in Dictionary:"), BorderLayout.NORTH);
		top.add(word, BorderLayout.CENTER);
		JScrollPane list = new JScrollPane(suggestions);
		list.setPreferredSize(new Dimension(260, 140));
		JPanel middle = new JPanel(new BorderLayout(4, 4));
		middle.add(new JLabel("Suggestions:"), BorderLayout.NORTH);
		middle.add(list, BorderLayout.CENTER);
		JPanel side = new JPanel(new GridLayout(0, 1, 4, 4));
		wordButtons.add(button(side, "Ignore Once", 0));
		wordButtons.add(button(side, "Ignore All", 1));
		wordButtons.add(button(side, "Add to Dictionary", 2));
		wordButtons.add(button(side, "Change", 3));
		wordButtons.add(button(side, "Change All", 4));
		content.add(top, BorderLayout.NORTH);
		content.add(middle, BorderLayout.CENTER);
		content.add(side, BorderLayout.EAST);
		content.add(status, BorderLayout.SOUTH);
		addButton("Close", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	private JButton button(JPanel panel, String text, final int command) {
		JButton b = new JButton(text);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				perform(command);
			}
		});
		panel.add(b);
		return b;
	}

	/** Collects the cells to check and shows the first misspelled word. */
	public void initialize() {
		try {
			checker = SpellChecker.getInstance();
		} catch (IOException e) {
			status.setText("The dictionary could not be read: " + e.getMessage());
			// With no dictionary, the check ends at once and the word buttons are disabled.
			finish(status.getText());
			return;
		}
		CalcSheet sheet = frame.getActiveSheet();
		CellRange area = sheet.getSelection().getActiveRange();
		// A single-cell selection means the whole sheet is checked (a null area); a larger one
		// limits the check to that range.
		boolean whole = area.getRowCount() * area.getColumnCount() == 1;
		int ar = sheet.getSelection().getActiveRow();
		int ac = sheet.getSelection().getActiveColumn();
		List<int[]> before = new ArrayList<int[]>();
		for (CellEntry e : sheet.getCellStore().getEntries(whole ? null : area)) {
			// Only typed text is checked; formulas are skipped even when they give text.
			if (e.getValue() instanceof String && !e.isFormula()) {
				int[] cell = { e.getRow(), e.getCol() };
				// At or after means a later row, or the same row at or right of the active column.
				boolean atOrAfter = e.getRow() > ar || e.getRow() == ar && e.getCol() >= ac;
				(atOrAfter || !whole ? cells : before).add(cell);
			}
		}
		cells.addAll(before);
		next();
		super.initialize();
	}

	/** Returns the misspelled word shown, or null when the check is complete. */
	public String getWord() {
		// error is null once the check is complete.
		return error == null ? null : text().substring(error[0], error[1]);
	}

	/** Returns the suggestions shown. */
	public List<String> getSuggestions() {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < suggestions.getModel().getSize(); i++) {
			out.add(suggestions.getModel().getElementAt(i));
		}
		return out;
	}

	/** Returns the state text ("The spelling check is complete." at the end). */
	public String getStatus() {
		return status.getText();
	}

	private int[] cell() {
		return cells.get(cellIndex);
	}

	private String text() {
		// The text is read anew on each call, since a change rewrites the cell.
		return frame.getActiveSheet().getEditText(cell()[0], cell()[1]);
	}

	/**
	 * Runs a command on the shown word: 0 ignore once, 1 ignore all, 2 add to the dictionary, 3 change,
	 * 4 change all; then shows the next misspelled word.
	 */
	public void perform(int command) {
		String w = getWord();
		// Once the check is complete, every command does nothing.
		if (w == null) {
			return;
		}
		if (command == 0) {
			offset = error[1];
		} else if (command == 1) {
			// Words are kept in lower case, so Ignore All matches the word in any case.
			ignored.add(w.toLowerCase());
			offset = error[1];
		} else if (command == 2) {
			try {
				checker.addUserWord(w);
			} catch (IOException e) {
				status.setText("The user dictionary could not be saved: " + e.getMessage());
				// The word stays shown and the search does not move on, so the command can be
				// tried again.
				return;
			}
			offset = error[1];
		} else {
			// While the field still holds the word, the selected suggestion is used; an edited
			// field wins. For example, "teh" unchanged with "the" selected gives "the".
			String to = word.getText().equals(w) && suggestions.getSelectedValue() != null
					? suggestions.getSelectedValue() : word.getText();
			if (command == 4) {
				// The key is in lower case, so later finds in any case get the same replacement.
				changeAll.put(w.toLowerCase(), to);
			}
			change(to);
		}
		next();
	}

	/** Replaces the shown word in its cell by a text, as one undoable step. */
	private void change(String replacement) {
		CalcSheet sheet = frame.getActiveSheet();
		String text = text();
		// The word is spliced out of the text. For example, "a teh b" with {2, 5} and "the" gives
		// "a the b".
		String changed = text.substring(0, error[0]) + replacement + text.substring(error[1]);
		// Each change is its own undo step, taken around just this cell's input.
		CalcUndoEdit edit = new CalcUndoEdit("Spelling", frame.getBookView(), sheet, sheet.getSelection());
		edit.storeBefore();
		sheet.setCellInput(cell()[0], cell()[1], changed);
		edit.storeAfter();
		edit.end();
		frame.getBookView().getUndoSupport().postEdit(edit);
		// The search resumes after the replacement, so it is not checked again. In the example it
		// resumes at 5.
		offset = error[0] + replacement.length();
	}

	/** Finds and shows the next misspelled word, applying "Change All" and "Ignore All" on the way. */
	private void next() {
		// Ignored and Change All words are handled in this loop without being shown, so one call
		// can pass several of them.
		while (cellIndex < cells.size()) {
			int[] found = checker.findError(text(), offset);
			if (found == null) {
				cellIndex++;
				// Each new cell is searched from its first character.
				offset = 0;
				continue;
			}
			error = found;
			String w = text().substring(found[0], found[1]);
			if (ignored.contains(w.toLowerCase())) {
				offset = found[1];
			} else if (changeAll.containsKey(w.toLowerCase())) {
				change(changeAll.get(w.toLowerCase()));
			} else {
				show(w);
				return;
			}
		}
		// Setting error to null marks the check complete for getWord and perform.
		error = null;
		finish("The spelling check is complete.");
	}

	/** Shows a misspelled word, its suggestions and its cell. */
	private void show(String w) {
		// At most 8 suggestions are shown.
		List<String> s = checker.suggest(w, 8);
		suggestions.setListData(s.toArray(new String[s.size()]));
		word.setText(w);
		if (s.size() > 0) {
			// The first suggestion is preselected, so Change with an unedited field uses it.
			suggestions.setSelectedIndex(0);
		}
		status.setText("In cell " + name(cell()[0], cell()[1]));
		// The active cell moves to the word's cell and scrolls into view, so the word can be seen
		// in place.
		frame.getActiveSheet().getSelection().setActiveCell(cell()[0], cell()[1]);
		frame.getBookView().getSheetView().scrollToVisible(cell()[0], cell()[1]);
		frame.getBookView().selectionChanged();
	}

	private static String name(int row, int col) {
		// Rows are 0-based, so row 0 shows as 1.
		return com.tf.calc.view.CalcSheetPane.columnName(col) + (row + 1);
	}

	/** Ends the check: the word buttons go off and the state says why. */
	private void finish(String text) {
		status.setText(text);
		word.setText("");
		suggestions.setListData(new String[0]);
		// Only the word buttons are disabled; Close stays usable.
		for (JButton b : wordButtons) {
			b.setEnabled(false);
		}
	}
}
