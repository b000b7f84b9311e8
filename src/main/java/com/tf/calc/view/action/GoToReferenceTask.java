package com.tf.calc.view.action;

import javax.swing.Action;
import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.MessageResources;
import com.tf.cvcalc.doc.ParsedFormula;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.ViewUtil;

/**
 * Goes to the area a reference names: activates its sheet, selects the area and scrolls it into view.
 */
public class GoToReferenceTask implements Runnable {

	private final BookView view;
	private final ParsedFormula reference;

	/**
	 * Creates the task of an action for a book view and the parsed reference to go to.
	 */
	public GoToReferenceTask(Action source, BookView view, ParsedFormula reference) {
		this.view = view;
		this.reference = reference;
	}

	/** Selects the area, or tells the user that the reference is wrong. */
	public void run() {
		CalcSheet sheet = reference.getSheet();
		CellRange r = reference.getRange();
		// A null range means the reference names no area; selection and sheet stay as they are.
		if (r == null) {
			ViewUtil.showMessage(MessageResources.getString("ID_MSG_WRONG_REFERENCE"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		CalcBookView bv = (CalcBookView) view;
		CalcBook book = bv.getBook();
		int index = book.indexOf(sheet);
		// The sheet is activated before its selection is set, so the new selection is the one
		// shown.
		if (index != book.getActiveSheetIndex()) {
			bv.selectSheet(index);
		}
		// The active cell is set before the range, and the view scrolls to the range's first cell.
		sheet.getSelection().setActiveCell(r.getStartRow(), r.getStartColumn());
		sheet.getSelection().setActiveRange(r);
		bv.getSheetView().scrollToVisible(r.getStartRow(), r.getStartColumn());
		// Called last, so listeners see the final sheet and selection.
		bv.selectionChanged();
	}
}
