/*
 * Describes the protect menu entry under the tools/protect ID, with the menu text, description and
 * mnemonic taken from StringTable. Its actionPerformed is empty, so invoking the action changes no
 * protection by itself. The shared instance requires a document, a frame, a sheet and a selection.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.StringTable;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;
import com.tf.cvcalc.view.ui.SheetCondition;

/**
 * 시트 보호와 시트 보호 해제를 위한 액션.
 * 
 */
public class ProtectSheetAction2 extends CalcAction {
    public static final String ACTION_ID = "tools/protect";
    
    /**
     * The conditions do not include the idle or editable conditions that UnprotectSheetAction
     * requires.
     */
    public static final ProtectSheetAction2 INSTANCE = 
            new ProtectSheetAction2(new ActionCondition[] {
                DocumentCondition.INSTANCE, FrameCondition.INSTANCE,
                SheetCondition.INSTANCE, SelectionCondition.INSTANCE
            });
	
    /**
     * The caller's conditions go to CalcAction unchanged.
     */
    public ProtectSheetAction2(ActionCondition[] conditions) {
        super(ACTION_ID, conditions);
    }
    
    /**
     * @see CalcAction#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // does nothing by itself
    }
    
    protected String getIconPath() {
        return null;
    }
    
    /**
     * @see CalcAction#getDescription()
     */
    protected String getDescription() {
        // Description and menu text use separate StringTable keys; the tooltip is null.
        return StringTable.getString("ID_DESC_PROTECT_SHEET");
    }
    
    /**
     * @see CalcAction#getToolTip()
     */
    protected String getToolTip() {
        return null;
    }
    
    /**
     * @see CalcAction#getMenuText()
     */
    protected String getMenuText() {
        return StringTable.getString("ID_MENU_ITEM_PROTECT");
    }

    /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string; an empty string would throw
        // StringIndexOutOfBoundsException.
        return StringTable.getString("ID_MNEMONIC_MENU_TOOL_PROTECTION").charAt(0);
    }
}
