package com.tf.calc.view.dlg;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.undo.CalcUndoEdit;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Find and Replace dialog (modeless): finds the next cell whose text holds (or is) the search text, in the
 * sheet or the whole book, by rows or columns, in formulas or values; replaces it in the current cell or in all
 * cells at once (one undoable step).
 */
public class FindReplaceDialog extends CalcDialog {

	private final CalcBookFrame frame;

	/** The text searched for. */
	final JTextField findWhat = new JTextField(20);

	/** The text put in its place. */
	final JTextField replaceWith = new JTextField(20);

	/** Sheet or Workbook. */
	final JComboBox<String> within = new JComboBox<String>(new String[] { "Sheet", "Workbook" });

	/** By Rows or By Columns. */
	final JComboBox<String> search = new JComboBox<String>(new String[] { "By Rows", "By Columns" });

	/** Formulas or Values. */
	final JComboBox<String> lookIn = new JComboBox<String>(new String[] { "Formulas", "Values" });

	final JCheckBox matchCase = new JCheckBox("Match case");

	final JCheckBox entireCell = new JCheckBox("Match entire cell contents");

	/**
	 * Creates the dialog over a document window; with replace set it also offers replacing.
	 */
	public FindReplaceDialog(Object owner, boolean replace) {
		// Modeless: the sheet stays usable while the dialog is open.
		super(owner, false);
		frame = EditDialogs.frameOf(owner);
		setTitle(replace ? "Replace" : "Find");
		JPanel p = new JPanel(new GridLayout(0, 2, 4, 4));
		p.add(new JLabel("Find what:"));
		p.add(findWhat);
		if (replace) {
			p.add(new JLabel("Replace with:"));
			p.add(replaceWith);
		}
		p.add(new JLabel("Within:"));
		p.add(within);
		p.add(new JLabel("Search:"));
		p.add(search);
		p.add(new JLabel("Look in:"));
		p.add(lookIn);
		// When replacing, Look in is disabled and matches() always reads the edit text (the
		// formula).
		lookIn.setEnabled(!replace);
		p.add(matchCase);
		p.add(entireCell);
		content.add(p);
		if (replace) {
			addButton("Replace All", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					replaceAll();
				}
			});
			addButton("Replace", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					replace();
				}
			});
		}
		// Enter runs Find Next.
		getRootPane().setDefaultButton(addButton("Find Next", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				findNext();
			}
		}));
		addButton("Close", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	/** Selects the next matching cell after the active one (wrapping), or reports that there is none. */
	public boolean findNext() {
		CalcBook book = frame.getBook();
		CalcSheet active = frame.getActiveSheet();
		Selection sel = active.getSelection();
		List<CellEntry> cells = cells();
		int start = 0;
		// before() counts the active cell itself, so the search starts at the first cell after it.
		while (start < cells.size() && before(cells.get(start), active, sel.getActiveRow(), sel.getActiveColumn())) {
			start++;
		}
		for (int k = 0; k < cells.size(); k++) {
			// The modulo wraps past the last cell to the first; an empty list skips the loop and
			// reports no data.
			CellEntry e = cells.get((start + k) % cells.size());
			if (matches(e)) {
				CalcSheet s = e.getSheet();
				// A match on another sheet makes that sheet active before selecting the cell.
				book.setActiveSheetIndex(book.indexOf(s));
				s.getSelection().setActiveCell(e.getRow(), e.getCol());
				frame.getBookView().getSheetView().scrollToVisible(e.getRow(), e.getCol());
				frame.getBookView().selectionChanged();
				return true;
			}
		}
		CalcViewUtil.showMessage("ID_MSG_CANNOT_FIND_DATA", JOptionPane.INFORMATION_MESSAGE);
		return false;
	}

	/** Replaces the text in the active cell when it matches, then finds the next match. */
	public void replace() {
		CalcSheet sheet = frame.getActiveSheet();
		Selection sel = sheet.getSelection();
		// findCell returns null for a cell that holds nothing; then nothing is replaced.
		CellEntry e = sheet.findCell(sel.getActiveRow(), sel.getActiveColumn());
		if (e != null && matches(e)) {
			CalcUndoEdit edit = new CalcUndoEdit("Replace", frame.getBookView(), sheet, (Selection) sel.clone());
			edit.storeBefore();
			// The edit text is rewritten and entered again as input, so formula text is replaced
			// too.
			sheet.setCellInput(e.getRow(), e.getCol(), replaced(sheet.getEditText(e.getRow(), e.getCol())));
			edit.storeAfter();
			edit.end();
			frame.getBookView().getUndoSupport().postEdit(edit);
		}
		// Moves on whether or not the active cell was replaced.
		findNext();
	}

	/** Replaces the text in every matching cell as one undoable step and reports how many were replaced. */
	public int replaceAll() {
		// All matches are collected before any change, so replaced text that matches again is not
		// revisited in the same pass.
		List<CellEntry> found = new ArrayList<CellEntry>();
		List<CellEntry> cells = cells();
		for (int i = 0; i < cells.size(); i++) {
			if (matches(cells.get(i))) {
				found.add(cells.get(i));
			}
		}
		if (found.isEmpty()) {
			CalcViewUtil.showMessage("ID_MSG_CANNOT_FIND_DATA", JOptionPane.INFORMATION_MESSAGE);
			return 0;
		}
		CalcSheet sheet = frame.getActiveSheet();
		CalcUndoEdit edit = new CalcUndoEdit("Replace All", frame.getBookView(), sheet, (Selection) sheet
				.getSelection().clone());
		edit.storeBefore();
		frame.getBook().beginUpdate();
		try {
			for (int i = 0; i < found.size(); i++) {
				CellEntry e = found.get(i);
				e.getSheet().setCellInput(e.getRow(), e.getCol(), replaced(e.getSheet().getEditText(e.getRow(),
						e.getCol())));
			}
		} finally {
			frame.getBook().endUpdate();
		}
		edit.storeAfter();
		edit.end();
		frame.getBookView().getUndoSupport().postEdit(edit);
		frame.getBookView().repaint();
		CalcViewUtil.showMessage(MessageFormat.format(CalcResources.getString("ID_MSG_REPLACE_DONE"),
				Integer.valueOf(found.size())), JOptionPane.INFORMATION_MESSAGE);
		return found.size();
	}

	/** Returns the cells searched, in search order: the active sheet's or all sheets', by rows or columns. */
	private List<CellEntry> cells() {
		CalcBook book = frame.getBook();
		List<CellEntry> out = new ArrayList<CellEntry>();
		boolean all = within.getSelectedIndex() == 1;
		for (int i = 0; i < book.getSheetCount(); i++) {
			CalcSheet s = book.getSheet(i);
			if (all || s == frame.getActiveSheet()) {
				List<CellEntry> es = s.getCellStore().getEntries(null);
				// By Rows keeps the store's order; By Columns sorts by column, then row.
				if (search.getSelectedIndex() == 1) {
					Collections.sort(es, new Comparator<CellEntry>() {
						public int compare(CellEntry a, CellEntry b) {
							// Plain subtraction is enough for non-negative row and column indices.
							return a.getCol() != b.getCol() ? a.getCol() - b.getCol() : a.getRow() - b.getRow();
						}
					});
				}
				out.addAll(es);
			}
		}
		return out;
	}

	/** Tells whether a cell comes before a position in search order, or is at it. */
	private boolean before(CellEntry e, CalcSheet sheet, int row, int col) {
		CalcBook book = frame.getBook();
		// Sheet order comes first; a cell on an earlier sheet is always before.
		int s = book.indexOf(e.getSheet()) - book.indexOf(sheet);
		if (s != 0) {
			return s < 0;
		}
		boolean byCols = search.getSelectedIndex() == 1;
		int a = byCols ? e.getCol() : e.getRow();
		int b = byCols ? col : row;
		int c = byCols ? e.getRow() : e.getCol();
		int d = byCols ? row : col;
		// A cell at the position counts as before (c <= d); by rows with B2 active, B2 is before
		// and C2 is after.
		return a < b || a == b && c <= d;
	}

	/** Tells whether a cell's text (formula or shown value) holds the search text as the options say. */
	boolean matches(CellEntry e) {
		String what = findWhat.getText();
		// An empty search text never matches, and cells without contents are never searched.
		if (what.length() == 0 || !e.hasContents()) {
			return false;
		}
		// Shown values are searched only when Values is picked and the box is enabled.
		String text = lookIn.getSelectedIndex() == 1 && lookIn.isEnabled() ? e.getSheet().getDisplayText(e.getRow(),
				e.getCol()) : e.getSheet().getEditText(e.getRow(), e.getCol());
		return pattern().matcher(text).find();
	}

	private Pattern pattern() {
		// The search text is quoted, so "a.b" matches only a literal "a.b".
		String q = Pattern.quote(findWhat.getText());
		// Entire-cell matching anchors the quoted text at both ends; without Match case, case is
		// ignored with Unicode rules.
		return Pattern.compile(entireCell.isSelected() ? "^" + q + "$" : q, matchCase.isSelected() ? 0
				: Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	/** Returns a cell's text with the matches replaced. */
	private String replaced(String text) {
		// quoteReplacement makes $ and \ in the replacement literal, so "$5" is inserted as typed.
		return pattern().matcher(text).replaceAll(Matcher.quoteReplacement(replaceWith.getText()));
	}
}
