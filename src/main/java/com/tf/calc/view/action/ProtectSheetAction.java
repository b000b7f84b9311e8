/*
 * Opens the protect-sheet dialog for the active calc document view, placed relative to that view.
 * The action carries nine conditions: document, view, protection, cell selection, chart, sheet
 * protection, read-only, sheet and share. It also reports that it is always enabled. Its
 * description, menu text and mnemonic come from CalcMessages, and it has no tooltip.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcMessages;
import com.tf.calc.view.ui.SheetProtectionCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.ProtectionCondition;
import com.tf.cvcalc.ctrl.ShareCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellSelectionCondition;
import com.tf.cvcalc.view.ui.ChartCondition;
import com.tf.cvcalc.view.ui.ReadOnlyCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

public class ProtectSheetAction extends CalcAction {
    public final static String NAME = "tools/protect/protect sheet";
    
    public final static ProtectSheetAction INSTANCE =
            new ProtectSheetAction(new ActionCondition[] { DocumentCondition.INSTANCE, ViewCondition.INSTANCE,
                    ProtectionCondition.INSTANCE, CellSelectionCondition.INSTANCE, ChartCondition.INSTANCE,
                    SheetProtectionCondition.INSTANCE, ReadOnlyCondition.INSTANCE, SheetCondition.INSTANCE,
                    ShareCondition.INSTANCE });

    public ProtectSheetAction(ActionCondition[] aPermissions) {
        super(NAME, aPermissions);
    }

    public void actionPerformed(ActionEvent e) {
    	com.tf.calc.view.CalcDocumentView frame = (com.tf.calc.view.CalcDocumentView)com.tf.cvcalc.view.ViewManager.getActiveView();
    	// When no view is active, nothing is shown.
    	if (frame!=null) {
    		// A new dialog is built on every call, so no dialog instance is kept between calls.
    		com.tf.calc.view.dlg.ProtectSheetDialog dialog = new com.tf.calc.view.dlg.ProtectSheetDialog(frame, true);
            dialog.pack();
            // The dialog is packed before it is placed, so it is positioned at its final size,
            // then shown.
            dialog.setLocationRelativeTo((Component)frame);
            dialog.setVisible(true);
    	}
    }
    
	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_SheetProtection.png";
	}

	
	/**
	 * The description comes from CalcMessages, but no tooltip is supplied.
	 */
	protected String getDescription() {
		return CalcMessages.getString("ID_DESC_PROTECT_SHEET");
	}

	
	protected String getToolTip() {
		return null;
	}
	
    protected String getMenuText() {
    	return CalcMessages.getString("ID_MENU_ITEM_PROTECT_SHEET");
    }
    
    protected int getMnemonic() {
    	// The mnemonic is the first character of its message, so that message must be non-empty.
    	return CalcMessages.getString("ID_MNEMONIC_MENU_TOOL_PROTECTION_SHEETPROTECT").charAt(0);
    }


	/**
	 * Returns true no matter which conditions INSTANCE carries.
	 */
	public boolean isAlwaysEnabled() {
		return true;
	}
}
