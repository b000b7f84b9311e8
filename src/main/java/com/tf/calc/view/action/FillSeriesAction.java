/*
 * Opens the fill-series dialog for the active sheet after two guards. First, when input
 * restriction is enabled, the active cell must not be locked. Second, the selection must not
 * conflict with merged cells. The dialog performs the fill itself. Afterwards this action only
 * repaints when the dialog reports no success, and it always disposes the dialog.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcMessages;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.dlg.FillSeriesDialog;
import com.tf.calc.view.ui.UnprotectedSheetState;
import com.tf.calc.view.util.MessageDialogs;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.DocumentModifiableState;
import com.tf.cvcalc.ctrl.EditableState;
import com.tf.cvcalc.ctrl.FillState;
import com.tf.cvcalc.ctrl.InputRestriction;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CellSelectionState;
import com.tf.cvcalc.view.ui.FillRangeState;
import com.tf.cvcalc.view.ui.FillSourceState;
import com.tf.cvcalc.view.ui.RangeSelectionState;
import com.tf.cvcalc.view.ui.SheetSelectionState;
import com.tf.cvcalc.view.ui.ViewOpenState;

/**
 * Opens the fill series dialog for the current selection.
 */
public class FillSeriesAction extends BaseAction {
	public static final String ACTION_KEY = "edit/fill/series";

	/**
	 * The states cover editing, fill availability, every selection kind, an unprotected sheet,
	 * valid fill range and source, and a modifiable document.
	 */
	public static final FillSeriesAction INSTANCE = new FillSeriesAction(new ActionState[] { EditableState.INSTANCE,
	        ViewOpenState.INSTANCE, FillState.INSTANCE, CellSelectionState.INSTANCE, RangeSelectionState.INSTANCE,
	        SheetSelectionState.INSTANCE, UnprotectedSheetState.INSTANCE, FillRangeState.INSTANCE,
	        FillSourceState.INSTANCE, DocumentModifiableState.INSTANCE });

	public FillSeriesAction(ActionState[] pStates) {
		super(ACTION_KEY, pStates);
	}

	public void actionPerformed(ActionEvent ae) {
		CalcView frame = (CalcView) ViewManager.getActiveView();
		if (frame != null) {
			Sheet sheet = frame.getSheet();
			Selection sel = sheet.getSelection();
			
			// the active cell does not accept input
			if (InputRestriction.INSTANCE.isEnabled()
			        && sheet.getCell(sel.getActiveRow(), sel.getActiveColumn()).isLocked()) {
				// Only the active cell is checked for a lock, not the whole selection. A locked
				// active cell shows the warning and ends the action before any dialog opens.
				MessageDialogs.show("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			// When checkSameSize finds a merged-cell conflict, it has already shown its own
			// warning, so returning here adds no second message.
			if (!checkSameSize(frame.getSheet(), frame.getSheet().getSelection()))
				return;
			// The dialog receives the sheet at the book's active sheet index, looked up again from
			// the book. The final true argument is passed through to the dialog constructor.
			FillSeriesDialog cdlg =
			        new FillSeriesDialog(frame,
			                frame.getBook().getSheet(frame.getBook().getActiveSheetIndex()), true);
			
			cdlg.pack();
			cdlg.setLocationRelativeTo((Component) frame);
			cdlg.setVisible(true);
			// repaint if general cancel or err result
			if (cdlg.isSucceeded() == false) {
				// When isSucceeded is false (cancelled or failed), the book view is repainted. A
				// successful run gets no repaint from this action.
				frame.getBookView().repaint();
			}
			cdlg.dispose();
		}
	}
		
	/**
	 * Returns true exactly when findConflict yields null for the selection. Any non-null conflict
	 * shows the identically-sized-cells warning and returns false, which stops actionPerformed.
	 */
	public final boolean checkSameSize(CalcSheet sheet, Selection selection) {
		// the selection must not conflict with differently sized cells
		if(sheet.getMergedCells().findConflict(selection) != null) {
			MessageDialogs.show("ID_MSG_REQUIRES_CELLS_TO_BE_IDENTICALLY_SIZED", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}
	
	
	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected String getDescription() {
		return CalcMessages.getString("ID_DESC_FILL_SERIES");
	}

	@Override
	protected String getToolTip() {
		return null;
	}

	@Override
	protected String getMenuText() {
		return CalcMessages.getString("ID_MENU_ITEM_FILL_SERIES");
	}

	@Override
	protected int getMnemonic() {
		// The mnemonic is the first character of the localized mnemonic string.
		return CalcMessages.getString("ID_MNEMONIC_MENU_EDIT_FILL_SERIES").charAt(0);
	}
	
	 /**
	  * Returns true on every call, whatever the sheet, selection or action states.
	  */
	 public boolean isAvailable() {
		 	return true;
	 }
}
