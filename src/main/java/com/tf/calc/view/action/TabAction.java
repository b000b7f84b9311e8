/*
 * Handles the Tab key by confirming the current cell edit and then moving the cursor right. The
 * selection manipulator is read from the event source, which therefore has to be a JComponent;
 * without a manipulator, nothing happens. A RuntimeException from EditConfirmAction ends the
 * handling before any move.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.DocumentView;
import com.tf.cvcalc.view.SelectionManipulator;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewCondition;

public class TabAction extends CalcAction {
    public final static String NAME = "TabAction";
    
    /**
     * Carries only the view condition.
     */
    public final static TabAction INSTANCE =
	    new TabAction(new ActionCondition[] { ViewCondition.INSTANCE });

    protected TabAction(ActionCondition[] aPermissions) {
    	super(NAME, aPermissions);
    }

    public void actionPerformed(ActionEvent e) {
    	DocumentView view = com.tf.cvcalc.view.ViewManager.getActiveView();
    	if (view == null) return;
    	
    	// Unlike EnterAction, the manipulator comes from the event source rather than the book
    	// view.
    	Object service = ((JComponent)e.getSource()).getClientProperty("SelectionManipulationImpl");
    	
    	if(service != null
        		&& service instanceof SelectionManipulator) {
	    SelectionManipulator operator = (SelectionManipulator)service;
    		    		
	    // A failed confirmation returns before the move; the exception is printed only when
	    // debugging is enabled.
	    try {
    	        EditConfirmAction.INSTANCE.actionPerformed(e);	
    	    	} catch (RuntimeException re) {
                if (com.tf.common.debug.Debug.ENABLED) {
                    com.tf.common.debug.Debug.print( re);
                }
                return;
    	    	}
    	    	// The move does not depend on whether editing took place. In a multi-cell
    	    	// selection the cursor moves right within it; with a single cell it moves right on
    	    	// the sheet.
    	    	Sheet activeSheet = view.getBookView().getCurrentSheet();
    	    	if(activeSheet.getCellSelection().isMultiCell(activeSheet)) {
    	    	    operator.moveRightInSelection();
    	    	} else {
    	    	    operator.moveRight();
    	    	}
    	}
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
}
