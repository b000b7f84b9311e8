/*
 * Shows outline detail for a single selected range. It looks up a column-direction detail range
 * (findHideRange) and a row-direction detail range (findShowRange) from the sheet outline and
 * unhides whichever exist. When both exist, applyShowDetail unhides both and posts them as one
 * ShowDetailEdit. When only one exists, the work goes to UnhideRowAction or UnhideColumnAction.
 * The side searched follows the sheet's outline placement: right or left for columns, below or
 * above for rows.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcMessages;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.RangeVisibility;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.undo.HiddenEdit;
import com.tf.calc.view.undo.OutlineHiddenEdit;
import com.tf.calc.view.undo.ShowDetailEdit;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.doc.CellRef;
import com.tf.cvcalc.doc.Outline;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.OutlineSupport;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.OutlineState;
import com.tf.cvcalc.view.ui.SheetSelectionState;

public class ShowDetailAction extends BaseAction {
	public static final String ACTION_KEY = "data/filter/group and outline/show detail";
	/**
	 * Enabled by OutlineState and SheetSelectionState only; no editable, unprotected-sheet or
	 * modifiable-document state is listed.
	 */
	public static final ShowDetailAction INSTANCE = new ShowDetailAction(new ActionState[]{OutlineState.INSTANCE,
			SheetSelectionState.INSTANCE});

	
	public ShowDetailAction(ActionState[] pStates) {
		super(ACTION_KEY, pStates);
	}
	
	public void actionPerformed(ActionEvent ae) {
		
		CalcView frame = (CalcView) ViewManager.getActiveView();
		CalcBookView bookView = frame.getBookView();
		CalcSheet sheet = bookView.getCurrentSheet();
		
		Selection sel = sheet.getSelection();
		
		// Show Detail command is executed only when has single selection.
		if (sel.getRangeCount() > 1) {
			// A multi-range selection ends the command with no change. With one range,
			// getRanges()[0] is that range. It is cloned so the sheet's own selection object is
			// not handed to the finders.
			return;
		}
		
		// copy of the first selected range
		CellRef focusRef = (CellRef) sel.getRanges()[0].clone();
		// the hide range
		Selection hideRange = findHideRange(sheet, focusRef);
		// the show range
		Selection showRange = findShowRange(sheet, focusRef);
		
		// if the range to show and hide exist, show detail
		if(hideRange != null  && hideRange.getRangeCount() > 0 && showRange != null && showRange.getRangeCount() > 0) {
			// Both results must be non-null with at least one range to take the combined path; a
			// null or empty result counts as absent. Example: a column-direction range is found
			// and the row result is null, so only the UnhideRowAction branch runs.
			applyShowDetail(frame, bookView, sheet, sel, hideRange, showRange);
		} 
		// only the hide range
		else if(hideRange != null  && hideRange.getRangeCount() > 0) {
			UnhideRowAction.instance.unhideRows(hideRange);
		}
		// only the show range
		else if(showRange != null && showRange.getRangeCount() > 0) {
			UnhideColumnAction.INSTANCE.unhideColumns(showRange);
		}
	}

	/*
	 * Apply Show Detail(this is like the simple combination of Unhide Row and Unhide Column)
	 */
	private void applyShowDetail(CalcView frame, CalcBookView bookView, CalcSheet sheet, Selection sel,
			Selection hideRange, Selection showRange){
		
		// make the hide range visible
		HiddenEdit hideEdit =
		        new HiddenEdit(bookView.getSheetEditor(), sheet,
		                hideRange, hideRange.getFirst(), sheet.getSelection().getLast());

		// The HiddenEdit is given the hide range's first cell and the current selection's last
		// cell, and its old state is stored before any visibility changes.
		hideEdit.storeOldState();
		
		// The hidden flag is cleared for the whole hide range at once. Each of its ranges is then
		// passed one by one to OutlineSupport.updateHidden with false.
		sheet.setHidden(hideRange, false);
		for (int i = 0; i < hideRange.getRangeCount(); i++) {
			OutlineSupport.updateHidden(sheet, hideRange.getRange(i), false);
		}

		hideEdit.storeNewState();
		
		// make the show range visible
		OutlineHiddenEdit showEdit = new OutlineHiddenEdit(bookView.getSheetEditor(), sheet, 
				showRange, showRange.getStart(), showRange.getEnd());
		
		// The old state of the show edit is taken only after the hide range has already been
		// unhidden and hideEdit has stored its new state.
		showEdit.storeOldState();			
		
		((RangeVisibility) sheet.getVisibility()).setHidden(showRange, false);
		for (int i = 0; i < showRange.getRangeCount(); i++) {
			CellRef ref = showRange.getRange(i);
			
			OutlineSupport.updateHidden(sheet, showRange.getRange(i), false);	
			// Beyond the range itself, one more index is unhidden: the range's end index when
			// isOutlineRowAtBottom is true, otherwise its start index. For a range over indices 4
			// to 7, that is 7 with bottom placement and 4 otherwise. The initial -1 is always
			// overwritten.
			int index = -1;
			if (sheet.isOutlineRowAtBottom()) {
				index = ref.getEndIndex();
			} else {
				index = ref.getStartIndex();
			}
			((RangeVisibility) sheet.getVisibility()).setHidden(index, false);
		}

		showEdit.storeNewState();
		
		// one undo step for both ranges
		ShowDetailEdit edit =
		        new ShowDetailEdit(hideEdit, showEdit, sel);
		// The two edits keep their own states but are posted as one ShowDetailEdit together with
		// the original selection, so they form a single undo entry.
		bookView.getUndoSupport().postEdit(edit);
			
	
		// fire that some range is updated.
		Selection changedRanges = new Selection();
		// Every hide range and every show range is collected into changedRanges, so one
		// hiddenAttributeChanged event covers both.
		CellRef[] hideRefs = hideRange.getRanges();
		for(int i = 0; i < hideRefs.length; i++) {
			CellRef ref = hideRefs[i]; 
			changedRanges.addRange(ref);
		}
		CellRef[] showRefs = showRange.getRanges();
		for(int i = 0; i < showRefs.length; i++) {
			CellRef ref = showRefs[i]; 
			changedRanges.addRange(ref);
		}
		
		frame.propertyChange(new CalcPropertyChangeEvent(this, "hiddenAttributeChanged", null, changedRanges));
	
		// Revalidation runs only when the sheet reports it is needed; the repaint that follows
		// runs on every call.
		if(sheet.needsRevalidate()) {
			bookView.revalidate();
		}
		
		bookView.repaint();
	}
	
	/*
	 *  Returns the range to hide
	 */
	private Selection findHideRange(CalcSheet sheet, CellRef focusRef) {
		Selection hideRange = null;	
		Outline outline = sheet.getOutline();
		// hasLevels(true) must hold before any column-direction detail is searched; otherwise the
		// method returns null.
		boolean isHideable = outline.hasLevels(true);
		if (isHideable) {
			boolean rowRef = focusRef.isRowRange();
			boolean columnRef = focusRef.isColumnRange();
			
			// when column or all selected
			if (columnRef || (!rowRef && !columnRef)) {
				// Only a column range, or a range that is neither a row nor a column range, is
				// searched; a row range yields null. The detail is sought to the right when
				// isOutlineColumnAtRight is true, otherwise to the left.
				if (sheet.isOutlineColumnAtRight()) {
					hideRange = outline.findDetailRight(sheet, focusRef);
				} else {
					hideRange = outline.findDetailLeft(sheet, focusRef);
				}
			}
		}	
		return hideRange;
	}

	/*
	 * Returns the range to show
	 */
	private Selection findShowRange(CalcSheet sheet, CellRef focusRef) {
		Selection showRange = null;
		Outline outline = sheet.getOutline();
		// hasLevels(false) must hold before any row-direction detail is searched; otherwise the
		// method returns null.
		boolean isVisible = outline.hasLevels(false);
		if (isVisible) {
			boolean rowRef = focusRef.isRowRange();
			boolean columnRef = focusRef.isColumnRange();
			
			if(rowRef || (!rowRef && !columnRef)) { // when row or all selected
				// The detail is sought below when isOutlineRowAtBottom is true and above
				// otherwise; a column range skips the search and yields null.
				if (sheet.isOutlineRowAtBottom()) {
					showRange = outline.findDetailBelow(sheet, focusRef);
				} else {
					showRange = outline.findDetailAbove(sheet, focusRef);
				}
			}
		} 
		return showRange;
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected String getDescription() {
		return CalcMessages.getString("ID_DESC_SHOW_DETAIL");
	}

	@Override
	protected String getToolTip() {
		return null;
	}

	@Override
	protected String getMenuText() {
		return CalcMessages.getString("ID_MENU_ITEM_GROUP_SHOW");
	}

	@Override
	protected int getMnemonic() {
		return CalcMessages.getString("ID_MNEMONIC_MENU_DATA_GROUPSHOW").charAt(0);
	}
		
}
