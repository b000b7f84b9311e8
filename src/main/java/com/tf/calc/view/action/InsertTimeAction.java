/*
 * Writes the current time of day into the active cell of the active sheet as a serial time number,
 * then refreshes the page port. Only the hour, minute and second are used, so the value carries no
 * date part.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;
import java.util.Calendar;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.SheetFrame;
import com.tf.cvcalc.base.format.DateTimeConverter;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.CalcAction;

/**
 * 현재 시간을 입력한다.
 */
public class InsertTimeAction extends CalcAction {
    public static final String ACTION_ID = "InsertTimeAction";

    /**
     * The shared instance passes a null condition array to CalcAction.
     */
    public static final InsertTimeAction INSTANCE = new InsertTimeAction(null);

    public InsertTimeAction(ActionCondition[] conditions) {
        super(ACTION_ID, conditions);
	}

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getToolTip() {
    	return null;
    }
    
    /**
	 * 현재 시간을 입력한다.
	 * 
	 * @see CalcAction#actionPerformed(ActionEvent)
	 */
    public void actionPerformed(ActionEvent e) {
    	SheetFrame frame = (SheetFrame) FrameManager.getActiveFrame();
    	// Without an active frame there is no sheet to write to, so the action returns.
    	if (frame == null) {
    		return;
    	}
		
    	Calendar c = Calendar.getInstance();
    	// The hour is taken in 24-hour form from HOUR_OF_DAY, so 14:30:05 passes 14, 30 and 5.
    	// Milliseconds are dropped.
    	double val = DateTimeConverter.toSerialTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    	
        CalcBookView bookView = frame.getBookView();
    	Sheet doc = bookView.getActiveSheet();
    	
    	CellSelection sel = doc.getSelection();
    	// Only the active cell receives the value, even when the selection covers more cells.
    	doc.setValue(sel.getActiveRow(), sel.getActiveColumn(), val, (short) 0);
    	// The page port is refreshed after the write, so the view is redrawn with the new cell
    	// value.
    	bookView.getPagePort().refresh();
    }
}
