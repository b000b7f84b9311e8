/*
 * Reapplies the format of the active cell to the active sheet through a FormatApplier, with the
 * format's index set to 0. The format is read at the active row and column of the cell selection
 * and is cloned before it is changed. All four boolean options passed to setFormat are false.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.doc.util.FormatApplier;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewCondition;

public class ContextAction extends CalcAction {
    public final static String NAME = "ContextAction";
    
    public final static ContextAction INSTANCE =
	    new ContextAction(new ActionCondition[] { DocumentCondition.INSTANCE, ViewCondition.INSTANCE });
        
    public ContextAction(ActionCondition[] aPermissions) {
        super(NAME, aPermissions);
    }

    public void actionPerformed(ActionEvent e) {
    	com.tf.calc.view.CalcDocumentView frame = (com.tf.calc.view.CalcDocumentView)com.tf.cvcalc.view.ViewManager.getActiveView();
        if (frame == null) return;
        
        FormatApplier applier = new FormatApplier(frame.getActiveSheet());

        int r = frame.getActiveSheet().getCellSelection().getActiveRow();
        int c = frame.getActiveSheet().getCellSelection().getActiveColumn();

        // Cloning lets setIndex(0) act on a copy rather than on the format object returned for the
        // cell.
        CellFormat format = (CellFormat) frame.getActiveSheet().getCellFormat(r, c).clone();
        format.setIndex(0);
        // The four false flags are passed as they stand; their meaning is defined by
        // FormatApplier.
        applier.setFormat(format, false, false, false, false);
        applier.apply();
        
		format = null;
        applier = null;
	}
	
	/**
	 * No icon path, description or tooltip is supplied for this action.
	 */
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
