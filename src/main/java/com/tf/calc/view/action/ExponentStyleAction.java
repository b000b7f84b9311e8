/*
 * Toggles exponent style in the in-place cell editor of the active book view, then gives keyboard
 * focus back to the book view. Nothing happens when no view is active, and a view that is active
 * is cast to CalcDocumentView.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcBookView;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewCondition;

public class ExponentStyleAction extends CalcAction {
    public final static String NAME = "ExponentStyleAction";
    
    /**
     * Requires the document, view and editable conditions.
     */
    public final static ExponentStyleAction INSTANCE =
	    new ExponentStyleAction(new ActionCondition[] { DocumentCondition.INSTANCE, ViewCondition.INSTANCE,
	    		EditableCondition.INSTANCE });
    
    public ExponentStyleAction(ActionCondition[] aPermissions) {
        super(NAME, aPermissions);
    }

    public void actionPerformed(ActionEvent e) {
    	com.tf.calc.view.CalcDocumentView frame = (com.tf.calc.view.CalcDocumentView)com.tf.cvcalc.view.ViewManager.getActiveView();
        if(frame == null) return;

        CalcBookView bookView = frame.getBookView(); 
		
		//Editing in Cell
		bookView.getInPlaceEditor().toggleExponent();
		// Focus is requested after the toggle, so keyboard input goes back to the book view.
		bookView.requestFocus();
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
