/*
 * Opens the move-or-copy-sheet dialog for the active workbook window, centred on that window. A
 * new dialog is built on every invocation, then packed, positioned and shown; the moving or
 * copying itself is left to MoveOrCopySheetDialog. Description, tooltip, menu text and mnemonic
 * come from Messages.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcBookWindow;
import com.tf.calc.view.dlg.MoveOrCopySheetDialog;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.WorkbookCondition;
import com.tf.cvcalc.view.BookWindows;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.GeneralCondition;
import com.tf.cvcalc.view.ui.ModifyCondition;
import com.tf.cvcalc.view.ui.RowColumnCondition;
import com.tf.cvcalc.view.ui.SingleCellCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * 시트 이동/복사 대화상자를 띄운다.
 */
public class MoveOrCopySheetAction extends CalcAction {
    /**
     * 액션 이름.
     */
    final static public String NAME = "edit/move or copy sheet";

    public final static MoveOrCopySheetAction INSTANCE = 
    	new MoveOrCopySheetAction(
    		new ActionCondition [] {
    			WorkbookCondition.INSTANCE,
    	        SingleCellCondition.INSTANCE,
    	        GeneralCondition.INSTANCE,
    	        RowColumnCondition.INSTANCE,
    	        CalcViewCondition.INSTANCE,
    	        ViewCondition.INSTANCE,
    	        ModifyCondition.INSTANCE,
    	        DocumentCondition.INSTANCE,
    		}
    	);

    public MoveOrCopySheetAction(ActionCondition[] ctrls) {
        super(NAME, ctrls);
    }

    /**
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        
        CalcBookWindow frame =
            (CalcBookWindow) BookWindows.getActive();
        // No dialog is built when no window is active.
        if (frame != null) {

            final MoveOrCopySheetDialog moveOrCopySheet =
                new MoveOrCopySheetDialog(frame, true);
            // pack must run before setLocationRelativeTo, because centring uses the dialog's size.
            moveOrCopySheet.pack();
            moveOrCopySheet.setLocationRelativeTo((Component) frame);
            // Shown only after its size and position are settled.
            moveOrCopySheet.setVisible(true);
        }
    }

    /**
     * @see CalcAction#getIconPath()
     */
    protected String getIconPath() {
        return null;
    }

 	/**
	 * @return 액션의 설명.
	 */
	protected String getDescription() {
		return Messages.getString("ID_DESC_MOVE_OR_COPY_SHEET");
	}

	/**
	 * @see com.tf.cvcalc.view.ui.CalcAction#getToolTipText()
	 */
	protected String getToolTipText() {
		return Messages.getString("ID_POPUP_ITEM_MOVE_OR_COPY_SHEET");
	}
	
	/**
	 * @see CalcAction#getMenuItemText()
	 */
	protected String getMenuItemText() {
		return Messages.getString("ID_MENU_ITEM_MOVE_OR_COPY_SHEET");
	}
	
	/**
	 * @see CalcAction#getMnemonic()
	 */
	protected int getMnemonic() {
		// The mnemonic is the first character of the localized string.
		return Messages.getString("ID_MNEMONIC_MENU_EDIT_MOVEORCOPYSHEET").charAt(0);
	}
	
	/**
	 * Returns true unconditionally, replacing whatever availability the base class would work out
	 * from the conditions given at construction.
	 */
	public boolean isAvailable(){
		return true;
	}
}
