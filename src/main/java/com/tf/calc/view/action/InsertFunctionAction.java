package com.tf.calc.view.action;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.MainForm;
import com.tf.calc.view.SheetView;
import com.tf.calc.view.dlg.FunctionArgumentDialog;
import com.tf.calc.view.dlg.InsertFunctionDialog;
import com.tf.calc.view.dlg.LookupFunctionDialog;
import com.tf.calc.view.edit.FunctionParser;
import com.tf.calc.view.ui.FormulaBar;
import com.tf.calc.view.util.MessageUtil;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * Opens either the function picker or the argument dialog of the function already typed in the
 * formula bar.
 */
public class InsertFunctionAction extends com.tf.cvcalc.view.ui.CommandAction {

	/// Action ID.
	public static final String NAME = "insert/function";
	/// Action instance that has all CommandManagers.
	public static final InsertFunctionAction INSTANCE = new InsertFunctionAction(
			new com.tf.cvcalc.ctrl.CommandManager[] {
				com.tf.cvcalc.ctrl.DocumentCommandManager.INSTANCE, com.tf.cvcalc.view.ui.ViewCommandManager.INSTANCE,
				com.tf.cvcalc.view.ui.SelectionCommandManager.INSTANCE, com.tf.cvcalc.view.ui.SheetCommandManager.INSTANCE,
				com.tf.calc.view.ui.CalcCommandManager.INSTANCE, com.tf.calc.view.ui.FormulaCommandManager.INSTANCE,
				com.tf.cvcalc.view.ui.WindowCommandManager.INSTANCE, com.tf.cvcalc.view.ui.ProtectionCommandManager.INSTANCE,
				com.tf.cvcalc.ctrl.EditCommandManager.INSTANCE
			});

	/**
	 * A constructor that has array consisted of command manager info.
	 */
	public InsertFunctionAction(com.tf.cvcalc.ctrl.CommandManager[] cmdMgrs) {
		super(NAME, cmdMgrs);
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getIconPath() {
		return null;
	}

	protected String getDescription() {
		return CalcResources.getString("ID_DESC_INSERT_FUNCTION");
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getToolTip() {
		return CalcResources.getString("ID_TOOLTIPS_FUNCTION");
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		CalcView view = (CalcView) com.tf.cvcalc.view.ViewManager.getActiveView();
		if(view != null) {
			// Input into a protected sheet is refused with a warning before any dialog opens.
			if (view.getBook().getActiveSheet().getProtection().isProtected()) {
				MessageUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
				return;
			}
			showFunctionDialog();
		}
	}
	
	/**
	 * show Function Dialog
	 */
	private void showFunctionDialog() {
		CalcView calcview = (CalcView)com.tf.cvcalc.view.ViewManager.getActiveView();
		if (calcview == null) {
			return;
		}

		MainForm form = (MainForm) calcview.getMainBean();
		FormulaBar formulabar = form.getFormulaBar();

		if (formulabar == null) {
			return;
		}

		String tempFormula = formulabar.getText();

		// Braces around the text are stripped, e.g. "{=SUM(A1)}" becomes "=SUM(A1)", before the
		// completeness check.
		if (tempFormula.startsWith("{") && tempFormula.endsWith("}")) {
			tempFormula = tempFormula.substring(1, tempFormula.length() - 1);
		}

		/**
		 * 
		 *  If user select function name on formula dialog
		 *  	then open function's argument dialog
		 */
		if (!isFormulaComplete(tempFormula)) {
			InsertFunctionDialog dlg = new InsertFunctionDialog(calcview);
			dlg.pack();
			dlg.setLocationRelativeTo((Component) calcview);
			dlg.setVisible(true);
			return;
		}

		/**
		 * 
		 *  Open its(functions) argument dialog if user select functions [name] & [args]
		 * 
		 */
		FunctionParser parser = new FunctionParser(calcview);
		ArrayList aList = parser.getTokens();
		// The first token is taken as the function name; the null check guards against a missing
		// name.
		String fnname = (String) aList.get(0); //null case
		int findex = -1;
		if (fnname != null) {
			String[] func_name = com.tf.calc.doc.func.FunctionNames.getNames();
			// No break, so if a name were listed twice the last matching index would be kept;
			// findex stays -1 when the name is not known.
			for (int i = 0; i < func_name.length; i++) {
				if (func_name[i].equals(fnname)) {
					findex = i;
				}
			}
			openFunctionWindow(fnname, 1, findex, aList, parser.isHighlight());
		}
	}
	
	
	/**
	 * Open a dialog by function index.
	 * @param s           Function name (via refedit).
	 * @param categoryIdx Category index.
	 * @param findIdx     Index for getting function description.
	 * @param aList       List of function's args.
	 * @param bHighlight  set a bHighlight for matching parenthesis.
	 */
	public static void openFunctionWindow(String s, int categoryIdx, int findIdx, ArrayList aList, boolean bHighlight) {
		CalcView calcview = (CalcView)com.tf.cvcalc.view.ViewManager.getActiveView();
		MainForm form = (MainForm) calcview.getMainBean();
		FormulaBar formulabar = form.getFormulaBar();

		if (formulabar == null) {
			return;
		}

		CalcBookView bookview = calcview.getBookView();

		// close a workbook-contained as dialog, first
		if (aList != null) {
			bookview.setEditingSheetView((SheetView) null);
		}

		// Dialogs for function read (lookup, index)
		if (s.equals("LOOKUP") || s.equals("INDEX")) {
			LookupFunctionDialog dialog = new LookupFunctionDialog(calcview, true);
			dialog.init(s, categoryIdx, findIdx);
			dialog.pack();
			dialog.setLocationRelativeTo((Component) calcview);
			dialog.setVisible(true);

			return;
		}

		/*
		 * If the function dialog is already visible, hide it and give the focus back to the formula bar.
		 */
		FunctionArgumentDialog fdlg = bookview.getFunctionDialog();
		// A second invocation while the argument dialog is showing acts as a toggle: it hides the
		// dialog and refocuses the formula bar.
		if (fdlg != null && fdlg.isVisible()) {
			fdlg.setVisible(false);
			formulabar.getTextArea().requestFocus();
			return;
		}

		/*
		 *  If user press insert function button and that function dialog not visible)
		 *  	then set the values of index for sorting tree node and initial page or last page index.
		 */

		fdlg = new FunctionArgumentDialog(calcview, false);
		// If init reports failure, the dialog is never shown.
		if (!fdlg.init(s, categoryIdx, findIdx, aList)) {
			return;
		}

		fdlg.setHighlight(bHighlight);
		fdlg.pack();
		fdlg.setLocationRelativeTo((Component) calcview);
		fdlg.setVisible(true);
	}

	/**
	 * This method returns whether the formula is complete at present.
	 * If we can get <code>complete</code> status,
	 * then we can open the function dialog.
	 * @param formula          The formula string.
	 * @return                 <code>true</code> if the formula is complete, <code>false</code> otherwise.
	 */
	public static boolean isFormulaComplete(String formula) {
		boolean complete = true;
		CalcView calcView = (CalcView)com.tf.cvcalc.view.ViewManager.getActiveView();
		MainForm mainBean = (MainForm) calcView.getMainBean();
		CalcDocument book = mainBean.getDocument();
		boolean isBookProtected = book.isProtected(); // is Book Protection.

		FormulaBar formulaBar = mainBean.getFormulaBar();
		JTextArea textArea = formulaBar.getTextArea();

		if (textArea != null) {
			int dot;
			// if true then the formula bar's text area is focus owner
			if (textArea.hasFocus()) {
				dot = textArea.getCaret().getDot();
			} else {

				/*
				 *   If focus on Sheet then get grid cell editor's dot
				 */
				SheetView sheetView = (SheetView) calcView.getBookView().getActiveSheetView();
				dot = sheetView.getCellEditor().getEditorComponent().getCaret().getDot();
			}
			// With the book protected and the caret at position 0, the formula is treated as
			// incomplete.
			if (dot == 0 && isBookProtected) { //if is book protect & caret at start point. return false.
				return false;
			}
			// Only text that starts with "=" and contains "(" can be a complete call.
			if (formula == null || formula.indexOf('(') == -1 || !formula.startsWith("=")) {
				return false;
			}

			char[] check = formula.toCharArray();
			int count = 0;
			int nameCount = 0;

			for (int i = 0; i < check.length; i++) {
				// Each "=" resets nameCount, so a name is needed after it before "(" opens.
				if (check[i] == '=') {
					nameCount = 0;
					continue;
				} else if (check[i] == '(') {
					// A first "(" with no name before it, as in "=(1+2)", makes the formula
					// incomplete.
					if (++count == 1 && nameCount == 0) {
						return false;
					}
				} else if (check[i] == ')') {
					// Closing the outermost ")" before the end of the text, while it lies before
					// the caret, marks the call as finished early, e.g. "=SUM(A1)+1" with the
					// caret at the end.
					if (--count == 0 && i != check.length - 1 && i + 1 < dot) {
						return false;
					}
				} else {
					if (nameCount == 0) {
						nameCount = 1;
					}
				}
			}
		}
		return complete;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getMenuItemText() {
		return CalcResources.getString("ID_MENU_ITEM_FUNCTION");
	}

	/**
	 * {@inheritDoc}
	 */
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_MENU_INSERT_FUNCTION").charAt(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isAlwaysEnabled() {
		return true;
	}
}
