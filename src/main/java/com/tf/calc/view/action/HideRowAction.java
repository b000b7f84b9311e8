/*
 * Hides the rows of a cell selection on the active sheet, with undo. actionPerformed hides the
 * current selection, while hideRows can also be given a range directly. The change is wrapped in a
 * HideRowsEdit whose old and new states are saved around the hide and which is then posted. After
 * that the view is refreshed and the frame is told that the hidden attribute changed.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.SpreadFrame;
import com.tf.calc.view.ui.CalcViewState;
import com.tf.calc.view.undo.HideRowsEdit;
import com.tf.cvcalc.base.CalcPropertyEvent;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.DocumentState;
import com.tf.cvcalc.ctrl.RowState;
import com.tf.cvcalc.ctrl.SheetState;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ViewUtil;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellState;
import com.tf.cvcalc.view.ui.FocusState;
import com.tf.cvcalc.view.ui.HeaderState;
import com.tf.cvcalc.view.ui.InputState;
import com.tf.cvcalc.view.ui.SelectionState;
import com.tf.cvcalc.view.ui.ViewState;

import java.awt.event.ActionEvent;

/**
 * An action hide a row. 
 */
public class HideRowAction extends CalcAction {
    
    public static final String HIDE_ROW_ID = "format/row/hide";
    
    public static final HideRowAction HIDE_ROW_ACTION = new HideRowAction(new ActionState[] {
        SheetState.INSTANCE,
        ViewState.INSTANCE,
        RowState.INSTANCE,
        SelectionState.INSTANCE,
        HeaderState.INSTANCE,
        CellState.INSTANCE,
        CalcViewState.INSTANCE,
        FocusState.INSTANCE,
        InputState.INSTANCE,
        DocumentState.INSTANCE
    });
    
    public HideRowAction(ActionState[] states) {
        super(HideRowAction.HIDE_ROW_ID, states);
    }
    
    public void actionPerformed(ActionEvent e) {
        // Passing null makes hideRows use the sheet's current selection.
        hideRows((CellSelection)null);
    }
    
    public void hideRows(CellSelection range) {
        
        SpreadFrame frame = (SpreadFrame)ViewManager.getActiveFrame();
        
        if (frame == null) {
            return;
        }
        
        CalcSheet sheet = frame.getSheet();
        CalcBookView bv = frame.getBookView();
        
        // A null range falls back to the sheet's selection, so callers may pass either a specific
        // range or null.
        if (range == null) {
		    range = sheet.getSelection();
        }
        
        // The edit receives the range together with its first and last row; a selection of rows 4
        // to 9, for example, gives 4 and 9.
        HideRowsEdit edit = new HideRowsEdit(bv.getUndoTarget(),
                                sheet, range, range.getFirstRow(), range.getLastRow());
        
        // The old state is saved before setRowsHidden changes the sheet, and the new state after
        // the per-range adjustment, so undo and redo can restore both sides.
        edit.saveOldState();
        sheet.setRowsHidden(range, true);

        // Each range of a multi-range selection is adjusted separately.
        for (int i = 0; i < range.getRangeCount(); i++) {
    		ViewUtil.adjustHiddenRows(sheet, range.getRange(i), true);
    	}
    	
        edit.saveNewState();
        bv.getUndoSupport().postEdit(edit);
        // Frozen sheets are revalidated as well as repainted, while other sheets are only
        // repainted.
        if (sheet.isFrozen()) {
            bv.revalidate();
        }
        bv.repaint();
        // The frame receives the hidden range as the event's new value.
        frame.propertyChange(new CalcPropertyEvent(this, "hiddenAttributeChanged", null, range));
    }
    
    protected String getIconPath() {
        return null;
    }
    
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_HIDE_ROW");
    }
    
    protected String getTooltip() {
        return CalcResources.getString("ID_POPUP_ITEM_ROW_COL_HIDE");
    }

    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_ROW_HIDE");
    }
    
    protected int getMnemonic() {
        return CalcResources.getString("ID_MNEMONIC_MENU_FORMAT_ROW_HIDE").charAt(0);
    }
}
