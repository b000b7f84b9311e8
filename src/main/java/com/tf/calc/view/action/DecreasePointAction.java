/*
 * Toolbar action that removes one decimal place from the number display on the active sheet.
 * actionPerformed casts the active view to CalcAppView and its sheet panel to SheetView. It calls
 * decreaseDecimal and then gives focus back to the book view. It supplies only an icon, a
 * description and a tooltip, with no menu text or mnemonic override.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcAppView;
import com.tf.calc.view.SheetView;
import com.tf.calc.view.ui.FrameCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.BookCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.ctrl.FormatCondition;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CommandCondition;
import com.tf.cvcalc.view.ui.ModifyCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

public class DecreasePointAction extends CalcAction {

    public static final String ACTION_NAME = "DecreasePointAction";   
    
    /**
     * Eight conditions are passed to the base class. They include FormatCondition, ModifyCondition
     * and EditableCondition, which are not needed by read-only actions such as FindAction.
     */
    public static final DecreasePointAction INSTANCE = new DecreasePointAction( 
			new ActionCondition[] {
					BookCondition.INSTANCE,
					ViewCondition.INSTANCE,
					FormatCondition.INSTANCE,
					ModifyCondition.INSTANCE,
					CommandCondition.INSTANCE,
					SheetCondition.INSTANCE,
					FrameCondition.INSTANCE,
					EditableCondition.INSTANCE
				}
			);

	public DecreasePointAction(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
	}

	public void actionPerformed(ActionEvent e) {
		CalcAppView frame = (CalcAppView)ViewManager.getActiveView();
		// null check against empty view
		if (frame != null) {
			// The cast assumes that the sheet panel of a CalcAppView's book view is always a
			// SheetView.
			SheetView sheetView = (SheetView)frame.getBookView().getSheetPanel();		
			sheetView.decreaseDecimal();
			// Focus goes back to the book view after the change, so keyboard input goes to the
			// sheet again and not to the control that fired the action.
			frame.getBookView().requestFocus();
		}
	}
	

	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_DecreasePoint.png"; 
	}

	protected String getDescription() {
		return Messages.getString("ID_DESC_DECREASE_DECIMAL");	
	}

	protected String getToolTip() {
		return Messages.getString("ID_TOOLTIPS_DECREASE_DECIMAL");			
	}
}
