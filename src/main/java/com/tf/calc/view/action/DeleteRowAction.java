/*
 * Deletes the selected rows of the active frame's current sheet through RowEditor, then shrinks
 * the sheet's row limit by the deleted rows that lay inside it. It then tells the frame with an
 * "insertDelete" property change and revalidates and repaints the book view. Any exception during
 * the deletion or the limit update is printed, and the notification and redraw still run
 * afterwards.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.edit.RowEditor;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.ctrl.RowSelectionEnabler;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.AbstractCalcAction;
import com.tf.cvcalc.view.ui.FrameEnabler;

public class DeleteRowAction extends AbstractCalcAction {

	/**
	 * The action ID for "Delete Row"
	 */
	public static final String ID = "DeleteRowAction";
	public static final DeleteRowAction INSTANCE = new DeleteRowAction(
			new ActionEnabler[] { FrameEnabler.INSTANCE, RowSelectionEnabler.INSTANCE, });


	/** 
	 * Constructor
	 * 
	 * @param enablers 
	 * 			, an array of {@link ActionEnabler} instances for determining whether the action is enable or disable.
	 * @see com.tf.cvcalc.view.ui.AbstractCalcAction
	 */
	private DeleteRowAction(ActionEnabler[] enablers) {
		super(ID, enablers);
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		CalcBookFrame frame = FrameManager.getActiveFrame();
		if (frame == null){
			return;
		}
		
		// Always true, so the view is revalidated on every call, whether or not the sheet has a
		// row limit.
		boolean readjust = true;
		
		RowEditor editor = new RowEditor(frame);
		try {
			Sheet sheet = frame.getBook().getSelectedSheet();
			CellSelection selection = sheet
					.getSelection();

			editor.deleteRows();

			// A sheet with no row limit, or with a limit of zero, keeps its limit untouched.
			if (sheet.hasRowLimit() && sheet.getRowLimit() > 0) {
				// shrink the row limit by the selected rows inside it
				int rowCount = sheet.getRowLimit();
				int expandedCount = 0;
				for (int i = 0; i < selection.getIntervalCount(); i++) {
					CellRange interval = selection
							.getInterval(i);
					// An interval starting at or past the limit adds nothing, and one crossing the
					// limit adds only its rows below it. For example, with a limit of 10, a
					// two-row interval at rows 2-3 and an interval at rows 8-12 give 2 + (10 - 8)
					// = 4, so the new limit is 6.
					if (interval.getFirstRow() < rowCount) {
						if (interval.getLastRow() < rowCount)
							expandedCount += interval.getRowCount();
						else
							expandedCount += rowCount - interval.getFirstRow();
					}
				}
				if (expandedCount > 0) {
					expandedCount = rowCount - expandedCount;
					// Removing every row inside the limit would leave zero, so the limit is kept
					// at no less than 1.
					expandedCount = (expandedCount == 0) ? 1 : expandedCount;

					sheet.setRowLimit(expandedCount);
					sheet.setVisibleRowCount(expandedCount);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}

		// This is fired even after a caught exception, so listeners still refresh.
		frame.propertyChange(new CalcPropertyChangeEvent(this,
				"insertDelete", null, null));

		BookView bookView = frame.getBookView();
		
		if (bookView.getActiveSheet().hasRowLimit() || readjust) {
			bookView.revalidate();
		}

		bookView.repaint();
	}

	/**
	 * Returns the action icon path
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * Returns the action description
	 */
	protected String getDescription() {
		return null;
	}

	/**
	 * Returns the action tooltip
	 */
	protected String getToolTip() {
		return CalcResources.getString("ID_POPUP_ITEM_ROW_COL_DELETE");
	}

	@Override
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_DELETE").charAt(0);
	}
}
