/*
 * Inserts columns at the selection of the active sheet. When the cell clipboard holds cell
 * content, the request is passed on to InsertCellsAction and this action does nothing more. After
 * SheetEditor.insertColumns, a frozen pane is moved right by the width of the selected ranges that
 * start left of it. The frame then receives an insertDelete event and the book view is refreshed.
 * canInsertColumns is a static check that asks the user to confirm when the affected ranges
 * contain multiple data.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.SpreadFrame;
import com.tf.calc.view.edit.SheetEditor;
import com.tf.calc.view.ui.CalcViewState;
import com.tf.calc.view.ui.ColumnInsertState;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.base.CalcPropertyEvent;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.ColumnState;
import com.tf.cvcalc.ctrl.DocumentState;
import com.tf.cvcalc.ctrl.SheetState;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.FrameView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.edit.CellClipContent;
import com.tf.cvcalc.view.edit.CellClipboard;
import com.tf.cvcalc.view.edit.ClipContent;
import com.tf.cvcalc.view.ui.CellState;
import com.tf.cvcalc.view.ui.FocusState;
import com.tf.cvcalc.view.ui.HeaderState;
import com.tf.cvcalc.view.ui.InputState;
import com.tf.cvcalc.view.ui.SelectionState;
import com.tf.cvcalc.view.ui.ViewState;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
* Insert Columns Action 
*/
public class InsertColumnsAction extends SpreadsheetAction {
    
    public static final String INSERT_COLUMNS_ID = "insert/columns"; 
    /**
     * Single shared instance, registered with the sheet, view, column, insert, selection, header,
     * cell, focus, input and document states.
     */
    public static final InsertColumnsAction INSERT_COLUMNS_ACTION = 
    new InsertColumnsAction(
        new ActionState[] {
            SheetState.INSTANCE,
            ViewState.INSTANCE,
            ColumnState.INSTANCE,
            ColumnInsertState.INSTANCE,
            SelectionState.INSTANCE,
            HeaderState.INSTANCE,
            CellState.INSTANCE,
            CalcViewState.INSTANCE,
            FocusState.INSTANCE,
            InputState.INSTANCE,
            DocumentState.INSTANCE
        });
    
    protected InsertColumnsAction(ActionState[] states) {
        super(INSERT_COLUMNS_ID, states);
    }
    
    public void actionPerformed(ActionEvent e) {
        
        FrameView fv = ViewManager.getActiveFrame();
        if (null == fv) {
            return;
        }
        
        // Clipboard content of type CellClipContent diverts the whole request to
        // InsertCellsAction.
        ClipContent ce = CellClipboard.INSTANCE.getContents();
        if (null != ce && ce instanceof CellClipContent) {
            InsertCellsAction.INSTANCE.actionPerformed(e);
            return;
        }
        
        SheetEditor editor = new SheetEditor((SpreadFrame) fv);
        
        try {
        
        Sheet sheet  = fv.getBook().getActiveSheet();
        // The selection is read before insertColumns runs, and its ranges measure the frozen-pane
        // shift below.
        CellSelection selection  = sheet.getSelection();

        
        editor.insertColumns();
        
        // shift the frozen column past columns inserted before it
        int offset = 0;
        // Only a frozen sheet whose frozen column is above 0 gets the shift.
        if (sheet.isFrozen()
        && ((sheet.getFrozenColumn() > 0)
            )) {
            int frozenColumn = sheet.getFrozenColumn();
            // Each range that starts left of the frozen column adds its column count. For example,
            // with frozen column 3 and ranges starting at column 1 (2 wide) and column 5 (1 wide),
            // the offset is 2 and both values become 5.
            for (int i = 0; i < selection.getRangeCount(); i++) { 
                CellRange col = selection.getRange(i);
                if (col.getFirstColumn() < frozenColumn) {
                    offset += col.getColumnCount();
                }
            }
            if (offset > 0) {
                // The frozen column and the split column are both set to the same shifted value.
                sheet.setFrozenColumn(frozenColumn + offset);
                sheet.setSplitColumn(frozenColumn + offset);
            }
        }
		} catch (Exception exp) {
			// An error is printed, and the event and refresh below still run.
			exp.printStackTrace();
		}
		        
        fv.propertyChange(new CalcPropertyEvent(this, "insertDelete", null, null));
        BookView bookView = fv.getBookView();
        // The sheet is fetched again here because the earlier variable exists only inside the try
        // block.
        Sheet sheet = bookView.getSheet();
        if (sheet.isFrozen()) {
            bookView.revalidate();
        }
        bookView.repaint();
    }
    
    static boolean canInsertColumns(int type, BookView bView, 
                                            Sheet sheet, CellRange[] boundary) {
                                            
        // Any type other than 1 passes without checks.
        if (type != 1) {
            return true;
        }
        
        // checking multiple data only.
        boolean containsMultipleData = false;
        // The scan stops at the first boundary range holding multiple data. An empty array means
        // no prompt and a result of true.
        for (int i = 0; i < boundary.length; i++) {
            if (sheet.getCellTable().hasMultipleData(boundary[i])) {
                containsMultipleData = true;
                break;
            }
        }
        
        if (containsMultipleData == true) {
            int rc = 
            CalcViewUtil.showConfirmMessage("ID_MSG_SELECTION_CONTAINS_MULTIPLE_DATA", JOptionPane.YES_NO_OPTION);
            // Answering No or Cancel refuses the insertion, and any other answer allows it.
            if (rc == JOptionPane.CANCEL_OPTION || rc == JOptionPane.NO_OPTION) {
                return false;
            }
        }
        
        return true;
    } 
    
    protected String getIconPath() {
        return "com/tf/calc/view/images/calc_InsertCol.gif";
    }
    
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_INSERT_COL");
    }
    
    protected String getTooltip() {
        return CalcResources.getString("ID_POPUP_ITEM_ROW_COL_INSERT");
    }
    
    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_INSERT_COL");
    }
    
    protected int getMnemonic() {
        return CalcResources.getString("ID_MNEMONIC_MENU_INSERT_COL").charAt(0);
    }
}
