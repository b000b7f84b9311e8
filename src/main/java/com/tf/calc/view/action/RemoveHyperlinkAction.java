/*
 * Removes the hyperlinks found in the selected ranges of the active sheet and resets the colour
 * index of the active cell's format. Both changes are grouped into one compound undo step between
 * beginUpdate and endUpdate. Only the range of the first found hyperlink receives the reset format
 * index and is queued for repaint.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.undo.UndoableEditSupport;

import com.tf.calc.doc.CalcMessages;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.ui.HyperlinkSelectedState;
import com.tf.calc.view.ui.UnprotectedSheetState;
import com.tf.calc.view.undo.FormatEdit;
import com.tf.calc.view.undo.HyperlinkRemoveEdit;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.DocumentModifiableState;
import com.tf.cvcalc.ctrl.EditableState;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRef;
import com.tf.cvcalc.doc.Hyperlink;
import com.tf.cvcalc.doc.HyperlinkTable;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.DocumentView;
import com.tf.cvcalc.view.RepaintQueue;
import com.tf.cvcalc.view.RepaintRegion;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.RangeSelectionState;
import com.tf.cvcalc.view.ui.SheetSelectionState;
import com.tf.cvcalc.view.ui.ViewOpenState;

/**
 * Removes the hyperlink of the selection and resets the cell format.
 */
public class RemoveHyperlinkAction extends BaseAction {

	public static final String ACTION_KEY = "RemoveHyperlink";

	/**
	 * HyperlinkSelectedState is among the enabling states; it is the only listed state tied to
	 * hyperlinks in the selection.
	 */
	public static final RemoveHyperlinkAction INSTANCE = new RemoveHyperlinkAction(new ActionState[] {
	        EditableState.INSTANCE, ViewOpenState.INSTANCE, RangeSelectionState.INSTANCE,
	        SheetSelectionState.INSTANCE, UnprotectedSheetState.INSTANCE, DocumentModifiableState.INSTANCE,
	        HyperlinkSelectedState.INSTANCE});

	protected RemoveHyperlinkAction(ActionState[] pStates) {
		super(ACTION_KEY, pStates);
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected String getDescription() {
		return CalcMessages.getString("ID_LONG_DESCRIPTION_REMOVE_HYPERLINK");
	}

	@Override
	protected String getToolTip() {
		return CalcMessages.getString("ID_TOOLTIP_REMOVE_HYPERLINK");
	}
	
	/**
	 * Popup-menu mnemonic: the first character of the localized popup mnemonic string.
	 */
	protected int getPopupMnemonic() {
		return CalcMessages.getString("ID_MNEMONIC_POPMENU_REMOVE_HYPERLINK").charAt(0);
	}
	

	/**
	 * selectedHLinks.get(0) further down needs at least one hyperlink in the selected ranges; with
	 * none found, that call fails after the compound edit has been opened.
	 */
	public void actionPerformed(ActionEvent arg0) {
		DocumentView frame = ViewManager.getActiveView();
		if (frame == null) {
			return;
		}
		
		// The selected ranges come from the book view's editor component, while the sheet is the
		// book's active sheet; the code treats them as the same sheet.
		Selection sel = frame.getBookView().getEditorComponent().getSelectedRanges();
		Book book = frame.getBook(); 
		BookView bookView = frame.getBookView(); 
		Sheet sheet = book.getActiveSheet();

		HyperlinkTable hlinkSet = sheet.getHyperlinkTable();
		
		// get the hyperlink
		ArrayList selectedHLinks = hlinkSet.findHyperlinks(sel);
		
		// beginUpdate opens a compound edit in Swing's UndoableEditSupport. Every postEdit until
		// endUpdate is collected into it, so one undo step covers both the hyperlink removal and
		// the format change.
		UndoableEditSupport undoSupport = ((CalcBookView)bookView).getUndoSupport();
		undoSupport.beginUpdate();

		// Remove the hyperlink in the model.
		undoSupport.postEdit(new HyperlinkRemoveEdit(hlinkSet, selectedHLinks, false));
		
		// change the format : reset the hyperlink color.
		CellFormat format = sheet.getCell(sel.getActiveRow(), sel.getActiveColumn()).getFormat();
		// The colour index is set to 0 on the format object returned by getFormat, before that
		// object's position in the book's format list is looked up and stored as a short.
		format.setColorIndex((short) 0);
		
		// find the format in the format list of the book.
		short formatIndex = (short) book.getFormatList().indexOf(format);
		
		// create an edit
		FormatEdit styleEdit = ((CalcView) frame).createFormatEdit("HyperlinkFormat"); 
		// This edit is posted before its states are stored. The compound edit is still open, so
		// storeOldState and end run before setFormatIndex, and storeNewState runs after it.
		undoSupport.postEdit(styleEdit);
		styleEdit.storeOldState();
		styleEdit.end();
		
		// range of the first selected hyperlink
		CellRef range = ((Hyperlink) selectedHLinks.get(0)).getRange();

		// change format in the model
		sheet.setFormatIndex(range, formatIndex);
		
		// Only the first hyperlink's range gets the new format index; ranges of any further
		// removed hyperlinks keep their formats. The new state is stored before endUpdate closes
		// the compound edit.
		styleEdit.storeNewState();
		undoSupport.endUpdate();
		
		// The repaint is limited to the first hyperlink's range; flush processes the queued
		// region.
		RepaintQueue repaintQueue = bookView.getRepaintQueue();
		
		RepaintRegion region = new RepaintRegion(range);
		repaintQueue.add(region);
		repaintQueue.flush();
	}
}
