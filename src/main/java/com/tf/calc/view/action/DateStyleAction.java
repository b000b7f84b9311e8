/*
 * Applies a date style to the cells of the active workbook window by handing the work to that
 * window's calc controller, then gives keyboard focus back to the sheet view. The icon,
 * description and tooltip are all null, so this class supplies none of them.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcBookWindow;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.FormatCondition;
import com.tf.cvcalc.ctrl.WorkbookCondition;
import com.tf.cvcalc.view.BookWindow;
import com.tf.cvcalc.view.BookWindows;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.SingleCellCondition;

import java.awt.event.ActionEvent;

public class DateStyleAction extends CalcAction {
    /**
     * 액션 이름.
     */
    final static public String NAME = "DateStyleAction";

    final static public DateStyleAction INSTANCE = 
    	new DateStyleAction(
    		new ActionCondition [] {
    			WorkbookCondition.INSTANCE,
    	        SingleCellCondition.INSTANCE,
    	        FormatCondition.INSTANCE, 
    		}
    	);

    public DateStyleAction(ActionCondition [] ctrls) {
        super(NAME, ctrls);
    }


    /**
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {        
        
        // With no active window the action has no effect.
        BookWindow window = (BookWindow) BookWindows.getActive();
        if (window != null) {
            CalcBookWindow frame = (CalcBookWindow) window;
            CalcBookView bookView = frame.getBookView();
            
            // Which cells are changed, and any undo record, are left entirely to the controller.
            bookView.getCalcController().applyDateStyle();
            // Focus is requested after the change so typing continues in the grid.
            bookView.requestFocus();
        }
    }
    
    
    /**
     * @see CalcAction#getIconPath()
     */
    protected String getIconPath() {
        return null;
    }


//////////////// 국제화를 위한 부분 ///////////////////////////////////////

	/**
	 * @return 액션의 설명.
	 */
	protected String getDescription() {
		return null;
	}
	
	/**
	 * @return toolTipText을 돌려준다. 이것은 액션의 특징을 나타낸다.
	 */
	protected String getToolTipText(){
		return null;
	}
}
