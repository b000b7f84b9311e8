/*
 * Writes today's date, as the double returned by TODAY.evaluate, into the cell at the row and
 * column of the active sheet's selected range, then updates the book view's input bar. The
 * instance is built with null constraints, and the action has no icon, description or popup text.
 */
package com.tf.calc.view.action;

import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.basic.date.TODAY;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcSheetView;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.SheetView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;

import java.awt.event.ActionEvent;

/**
 * 날짜를 입력하는 액션.
 */
public class InsertDateAction extends CalcAction {
    public static final String ACTION_NAME = "InsertDateAction"; //$NON-NLS-1$

    public static final InsertDateAction INSTANCE = new InsertDateAction(null);
    
    public InsertDateAction(ActionConstraint[] cons) {
        super(ACTION_NAME, cons);
    }
    
    public void actionPerformed(ActionEvent ae) {
        SheetView view = ViewManager.getActiveView();
        // The cast that follows requires the active view to be a CalcSheetView.
        if(view != null) {
            CalcSheetView frame = (CalcSheetView) view;
            
            // If evaluation throws FunctionException, the stack trace is printed and the initial 0
            // is still written to the cell.
            double date = 0;
            try {
                date = TODAY.evaluate(false);
                
            } catch (FunctionException e) {
                e.printStackTrace();
            }
            
            CalcBookView bookView = frame.getBookView(); 
            Sheet sheet = bookView.getActiveSheet();
            
            // Only the row and column are taken from the selected range, so a multi-cell selection
            // still receives one value.
            sheet.setCellValue(sheet.getSelectedRange().getRow(), sheet.getSelectedRange().getCol(), date, (short) 0);
            
            // The input bar is updated after the write so it shows the new cell content.
            bookView.getInputBar().update();
       }
    }
    
    protected String getIconName() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getPopupText() {
        return null;
    }
}
