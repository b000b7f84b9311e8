/*
 * Clears the values of the selected cells in the active pane as one undoable step. actionPerformed
 * stops early on a protection warning or when either ClearAction check fails. Otherwise it builds
 * a SheetUndoableEdit on a clone of the selection, adds any cell-container edits, records the
 * state before and after the clear, and posts the edit to the view's undo support. It then fires
 * "cellData" and "cellContent" property changes, and the remaining methods supply the icon path
 * and localized strings.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CalcStrings;
import com.tf.calc.doc.util.CellUtil;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcPane;
import com.tf.calc.view.CellEditor;
import com.tf.calc.view.undo.CellContainerUndoableEdit;
import com.tf.calc.view.undo.SheetUndoableEdit;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.EditController;
import com.tf.cvcalc.ctrl.ModifiableController;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.ProtectionSettings;
import com.tf.cvcalc.view.CalcBaseRegistry;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellSelectionController;
import com.tf.cvcalc.view.ui.RangeSelectionController;
import com.tf.cvcalc.view.ui.SelectionController;
import com.tf.cvcalc.view.ui.SheetController;
import com.tf.cvcalc.view.ui.ViewController;
import com.tf.cvcalc.view.ui.WindowController;

/**
 * "Edit/Clear/Contents" action.
 */
public class ClearContentsAction extends CalcAction {
	
	/** A key for this action */
	public static final String CLEAR_CONTENTS_KEY = "edit/clear/contents";
	
	/** A shared instance of {@link ClearContentsAction}. */
	public static final ClearContentsAction INSTANCE = new ClearContentsAction(
			new ActionController[] { EditController.INSTANCE, ViewController.INSTANCE,
					  SheetController.INSTANCE, WindowController.INSTANCE, SelectionController.INSTANCE,
					  CellSelectionController.INSTANCE, RangeSelectionController.INSTANCE, ModifiableController.INSTANCE});
		
	/**
	 * Constructs this action.
	 * @param controllers  the sets of controllers that this action handles.
	 */
	public ClearContentsAction(ActionController[] controllers) {
		super(CLEAR_CONTENTS_KEY, controllers);
	}
	
	/**
	 * {@inheritDoc}
	 * Fires "cellData" and "cellContent" property changes.
	 */
	public void actionPerformed(ActionEvent e) {
        // get active calcBase
        CalcPane calcBase = (CalcPane) CalcBaseRegistry.getActive();
        // With no active pane there is no sheet to clear, so nothing happens.
        if(calcBase == null) {
            return;
        }
        
        CalcSheet doc = calcBase.getCalcSheet();
        ProtectionSettings editState = doc.getProtection();
		CalcBookView bookView = calcBase.getBookView();
        // to check the currentCellEditor.
        CellEditor ed = bookView.getCellEditor();
        CellSelection curRanges = doc.getSelection();
        
		// Because && binds tighter than ||, a protected sheet is refused when it allows neither
		// unlocked nor range edits, or when any selected range is not editable. For example, a
		// sheet that allows unlocked edits still warns if the selection covers a locked range.
		if(editState.isProtected() 
                && (!editState.allowsUnlockedEdit() && !editState.allowsRangeEdit() || !editState.isEditable(curRanges.getRanges()))) {
			CalcViewUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
			return;
        } 

        // A true result from either ClearAction check ends the action before any undo record or
        // cell change is made.
        if (ClearAction.checkPasteConflict(doc, doc.getSelection())) {
            return;
        }
		if (ClearAction.checkArrayModify(doc, doc.getSelection())) {
            return;
        }
        
        // This runs before the undo edit exists and before recordBefore, so its effects are
        // already part of the recorded "before" state.
        CellUtil.prepareClear(doc, curRanges);
        
        // undo properties are changed
		SheetUndoableEdit clearEdit = new SheetUndoableEdit(
                "Clear", 
                ed, 
				doc, 
				(CellSelection) doc.getSelection().clone());
        
        // The list may be null or empty; a child edit is added only when it holds at least one
        // entry.
        ArrayList cellEdits = doc.getCellContainer().getCellEdits(curRanges);
        if(cellEdits != null && cellEdits.size() > 0) {
        	CellContainerUndoableEdit cellContainerUndoableEdit = new CellContainerUndoableEdit(doc.getCellContainer(), cellEdits, false);
            clearEdit.addEdit(cellContainerUndoableEdit);
        }
        
        // The before state must be captured ahead of clearContents, or undo would have nothing to
        // restore.
        clearEdit.recordBefore();
        
        // The edit is ended before the clear runs; recordAfter below still captures the cleared
        // state before the edit is posted.
        clearEdit.end();
        // clear the selected value(s).
        calcBase.getCalcSheet().clearContents();
        // repaint the edit area(value only not attributes).
        ed.repaintValues();
        
        clearEdit.recordAfter();
        bookView.getUndoSupport().postEdit(clearEdit);
        // The data event carries no values and uses the class as its source, while the content
        // event carries the cleared ranges as its new value.
        CalcPropertyChangeEvent dataEvent = 
				new CalcPropertyChangeEvent(ClearContentsAction.class,
						"cellData", null, null);
        CalcPropertyChangeEvent contentEvent = new CalcPropertyChangeEvent(doc, "cellContent", null, curRanges);

        calcBase.propertyChange(dataEvent);
        calcBase.propertyChange(contentEvent);
        
        // The whole view is repainted and focus goes back to it after the events are handled.
        bookView.repaint();
        bookView.requestFocus();
	}

	/**
	 * @return icon resource path
	 */
	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_ClearContents_18.png";
	}

	/**
	 * @return the description 
	 */
	protected String getDescription() {
		return CalcStrings.getString("ID_DESC_CLEAR_CONTENTS");
	}
	
	
	/**
	 * @return the tool tip 
	 */
	protected String getToolTip() {
		return CalcStrings.getString("ID_POPUP_ITEM_CLEAR_CONTENTS");
	}
	

	/**
	 * @return the menu text 
	 */
	protected String getMenuText() {
		return CalcStrings.getString("ID_MENU_ITEM_CLEAR_CONTENTS");
	}

}
