/*
 * Starts in-place renaming of a sheet by calling startRename on the sheet tab of the active sheet
 * frame's book view. The shared instance requires eight conditions, including idle, file, sheet,
 * selection and editable state. Unlike most actions here, it also has a tooltip, taken from the
 * sheet-tab popup item's string.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.StringTable;
import com.tf.calc.view.SheetFrame;
import com.tf.calc.view.SheetTab;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FileCondition;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.IdleCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;
import com.tf.cvcalc.view.ui.SheetCondition;

public class RenameSheetAction extends CalcAction {
    public static final String ACTION_ID = "format/sheet/rename";
    
    /**
     * These are the same eight conditions as CreateNameAction's, except that FileCondition takes
     * the place of UnprotectedCondition.
     */
    public static final RenameSheetAction INSTANCE = new RenameSheetAction(new ActionCondition[] {
    	DocumentCondition.INSTANCE, FrameCondition.INSTANCE, IdleCondition.INSTANCE,
    	FileCondition.INSTANCE, CalcViewCondition.INSTANCE, SheetCondition.INSTANCE,
    	SelectionCondition.INSTANCE, EditableCondition.INSTANCE
    });
    
    public RenameSheetAction(ActionCondition[] conditions) {
        super(ACTION_ID, conditions);
    }

    /**
     * @see CalcAction#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    	// A null frame passes the cast and is skipped. An active frame of another CalcFrame type
    	// would throw ClassCastException.
    	SheetFrame frame = (SheetFrame) FrameManager.getActiveFrame();
        if (frame != null) {
	    	// The sheet tab belongs to the frame's book view.
	    	SheetTab sheetTab = frame.getBookView().getSheetTab();
	        // The action ends once startRename returns and does not read or check a name itself.
	        sheetTab.startRename();
        }
    }

    protected String getIconPath() {
        return null;
    }
    
    /**
     * @see CalcAction#getDescription()
     */
    protected String getDescription() {
        return StringTable.getString("ID_DESC_RENAME_SHEET");
    }
    
    /**
     * @see CalcAction#getToolTip()
     */
    protected String getToolTip() {
        // The tooltip reuses the popup item's string rather than a tooltip key.
        return StringTable.getString("ID_POPUP_ITEM_RENAME_SHEET");
    }
    
    /**
     * @see CalcAction#getMenuText()
     */
    protected String getMenuText() {
        return StringTable.getString("ID_MENU_ITEM_SHEET_RENAME");
    }
    
    /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string; an empty string would throw
        // StringIndexOutOfBoundsException.
        return StringTable.getString("ID_MNEMONIC_MENU_FORMAT_SHEET_RENAME").charAt(0);
    }
}
