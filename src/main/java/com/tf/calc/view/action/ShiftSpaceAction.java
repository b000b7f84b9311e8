/*
 * Routes one key press to one of two shared action instances, forwarding the same event. The
 * choice is made on each call from the book view's current editing state. The private constructor
 * leaves SHIFT_SPACE_INSTANCE as the only instance.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcBookView;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.CVFileEditor;
import com.tf.cvcalc.view.EditorContext;
import com.tf.cvcalc.view.action.SheetShiftSpaceAction;
import com.tf.cvcalc.view.ui.CVAction;
import com.tf.cvcalc.view.ui.EditorCondition;

import java.awt.event.ActionEvent;

/**
 * Passes Shift+Space on to the editing action while the book view is
 * editing, otherwise to the sheet action.
 */
public class ShiftSpaceAction extends CVAction {

    public static final String ACTION_NAME = "ShiftSpaceAction";
    
    public static final ShiftSpaceAction SHIFT_SPACE_INSTANCE = new ShiftSpaceAction(new ActionCondition[] {
    	EditorCondition.INSTANCE
    });
    
    /**
     * Constructor
     * @param p_conditions The conditions of the action 
     */
    private ShiftSpaceAction(ActionCondition[] p_conditions) {
        super(ACTION_NAME, p_conditions);
    }

	public void actionPerformed(ActionEvent p_ev) {
		CVFileEditor cvfe = EditorContext.getActiveEditor();
		if (cvfe == null) {
			return;
		}

		CalcBookView bookView = cvfe.getBookView();
		// The editing state is read at the moment of the key press, so the same key can reach a
		// different action from one press to the next.
		if (bookView.isEditing()) {
			EditShiftSpaceAction.INSTANCE.actionPerformed(p_ev);
		} else {
			SheetShiftSpaceAction.INSTANCE.actionPerformed(p_ev);
		}
    }
	
    protected String getIconPath() {
		return null;
	}

    protected String getDescription() {
		return null;
	}

    protected String getTooltip() {
    	return null;
	}
}
