package com.tf.calc.view.ui;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CellEditorPanel;
import com.tf.calc.view.undo.FormatEdit;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.CurrencyFormat;
import com.tf.cvcalc.doc.util.CellFormatChanger;

/**
 * The formatting commands of the view controller and the grid: each changes the selected cells' formats as one
 * undoable step.
 */
public final class FormatCommands {

	/** The percent style. */
	public static final String PERCENT = "0%";
	/** The comma style: thousands separators and two decimals. */
	public static final String COMMA = "#,##0.00";
	/** The General style. */
	public static final String GENERAL = "General";
	/** The date style. */
	public static final String DATE = "yyyy-mm-dd";
	/** The time style. */
	public static final String TIME = "h:mm:ss";
	/** The number style: two decimals. */
	public static final String NUMBER = "0.00";
	/** The scientific style. */
	public static final String SCIENTIFIC = "0.00E+00";

	private FormatCommands() {
	}

	/** Applies a changer's options to the selection of the view's sheet as one undoable step. */
	public static void apply(CalcBookView view, String name, CellFormatChanger changer) {
		CalcSheet sheet = view.getSheet();
		FormatEdit edit = new FormatEdit(name, view, sheet, sheet.getSelection());
		// The before state is stored ahead of merging and running the changer, so undo covers
		// both.
		edit.storeBefore();
		edit.end();
		// getMerged has three states: TRUE merges, FALSE unmerges, and null leaves merging as it
		// is.
		if (Boolean.TRUE.equals(changer.getMerged())) {
			sheet.getMergeManager().merge(sheet.getSelection());
		} else if (Boolean.FALSE.equals(changer.getMerged())) {
			sheet.getMergeManager().unmerge(sheet.getSelection());
		}
		changer.apply();
		view.getController().updateRows();
		// The after state is stored once the changer has run and the rows have been updated.
		edit.storeAfter();
		view.getUndoSupport().postEdit(edit);
		view.repaint();
	}

	/** Gives the selected cells a number format. */
	public static void applyNumberFormat(CalcBookView view, String name, String pattern) {
		CellFormatChanger c = new CellFormatChanger(view.getSheet());
		c.setNumberFormat(pattern);
		apply(view, name, c);
	}

	/** Gives the selected cells the currency style. */
	public static void applyCurrency(CalcBookView view) {
		applyNumberFormat(view, "Currency Style", CurrencyFormat.getPattern());
	}

	/** Adds (1) or removes (-1) a decimal place in the selected cells' number formats. */
	public static void stepDecimals(CalcBookView view, int step) {
		CellFormatChanger c = new CellFormatChanger(view.getSheet());
		c.stepDecimals(step);
		// Any positive step is named Increase, and zero or a negative step is named Decrease.
		apply(view, step > 0 ? "Increase Decimal" : "Decrease Decimal", c);
	}

	/** Changes the selected cells' indent by a number of levels. */
	public static void stepIndent(CalcBookView view, int step) {
		CellFormatChanger c = new CellFormatChanger(view.getSheet());
		c.stepIndent(step);
		// Any positive step is named Increase, and zero or a negative step is named Decrease.
		apply(view, step > 0 ? "Increase Indent" : "Decrease Indent", c);
	}

	/**
	 * Toggles the exponent: while a cell is edited, superscript on the edited text; otherwise the scientific style
	 * on the selected cells (back to General when the active cell has it).
	 */
	public static void toggleExponent(CalcBookView view) {
		CellEditorPanel editor = view.getCellEditor();
		// While editing, only the edited text changes and no undo step is posted here.
		if (editor.isEditing()) {
			javax.swing.text.SimpleAttributeSet a = new javax.swing.text.SimpleAttributeSet();
			javax.swing.text.StyleConstants.setSuperscript(a,
					!javax.swing.text.StyleConstants.isSuperscript(CellEditorStyles.getCharacterAttributes(view)));
			CellEditorStyles.setCharacterAttributes(view, a);
			return;
		}
		CalcSheet sheet = view.getSheet();
		CellFormat f = sheet.getCellFormat(sheet.getSelection().getActiveRow(), sheet.getSelection().getActiveColumn());
		// The active cell decides for the whole selection: if it has the scientific style, every
		// selected cell goes to General.
		applyNumberFormat(view, "Exponent Style", SCIENTIFIC.equals(f.getNumberFormat()) ? GENERAL : SCIENTIFIC);
	}
}
