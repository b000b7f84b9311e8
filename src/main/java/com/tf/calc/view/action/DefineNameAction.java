/*
 * Opens the dialog for defining a named range over the active application view. actionPerformed
 * builds a DefineNameDialog owned by the frame, packs it, centres it on the frame and shows it.
 * Ten conditions, NameCondition and RangeCondition among them, are registered for the shared
 * instance, while isAvailable returns true unconditionally.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcAppView;
import com.tf.calc.view.dlg.DefineNameDialog;
import com.tf.calc.view.ui.FrameCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.BookCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.ctrl.NameCondition;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellEditCondition;
import com.tf.cvcalc.view.ui.CommandCondition;
import com.tf.cvcalc.view.ui.ModifyCondition;
import com.tf.cvcalc.view.ui.RangeCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

public class DefineNameAction extends CalcAction {
	
    public static final String ACTION_NAME = "insert/name/define";     
    /**
     * Both CellEditCondition and RangeCondition are in the list, which is the longest in these
     * actions together with SortAction's.
     */
    public static final DefineNameAction INSTANCE = new DefineNameAction( 
    													new ActionCondition[] {
																BookCondition.INSTANCE,
																ViewCondition.INSTANCE,	
																NameCondition.INSTANCE,
																ModifyCondition.INSTANCE,
																SheetCondition.INSTANCE,
																CommandCondition.INSTANCE,
																FrameCondition.INSTANCE,
																CellEditCondition.INSTANCE,
																RangeCondition.INSTANCE,
																EditableCondition.INSTANCE
					}
															);	    

	public DefineNameAction(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
	}
	
	public void actionPerformed(ActionEvent e) {
		CalcAppView frame = (CalcAppView)ViewManager.getActiveView();
		if (frame != null) {
			// The frame is passed as the owner, with true as the second constructor argument.
			DefineNameDialog dlg = new DefineNameDialog(frame, true);
    		// pack must run before setLocationRelativeTo: the dialog must already have its final
    		// size, or it will not be centred on the frame.
    		dlg.pack();
    		// CalcAppView is cast to Component because setLocationRelativeTo takes an AWT
    		// component.
    		dlg.setLocationRelativeTo((Component)frame);
    		dlg.setVisible(true);
		}
	}


	protected String getIconPath() {
		return null;
	}


	protected String getDescription() {
		return Messages.getString("ID_DESC_DEFINE_NAME");
	}


	protected String getToolTip() {
		return null;
	}


	/**
	 * The menu text key differs from the description key. Both are looked up each time they are
	 * asked for.
	 */
	protected String getMenuText() {
		return Messages.getString("ID_MENU_ITEM_NAME_DEFINE");
	}


	protected int getMnemonic() {
		return Messages.getString("ID_MNEMONIC_MENU_INSERT_NAME_DEFINE").charAt(0);
	}
	
	/**
	 * Always true, so availability here does not depend on the conditions.
	 */
	public boolean isAvailable() {
		return true;
	}
	
}
