/*
 * Fills the selection rightward in the active sheet as an undoable step. actionPerformed refuses
 * when sheet protection is on and the active cell is locked. Otherwise it creates a FillEdit over
 * a clone of the selection, runs FillDownAction's shared fill routine with the RIGHT direction,
 * posts the edit and refreshes the view. Description, menu text and mnemonic come from Messages;
 * the icon and tooltip are null.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcBookWindow;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.calc.view.undo.FillEdit;
import com.tf.calc.view.util.DialogUtil;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.LineSelectionCondition;
import com.tf.cvcalc.ctrl.ProtectionController;
import com.tf.cvcalc.ctrl.WorkbookCondition;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.BookWindows;
import com.tf.cvcalc.view.ui.AreaSelectionCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.GeneralCondition;
import com.tf.cvcalc.view.ui.ModifyCondition;
import com.tf.cvcalc.view.ui.RowColumnCondition;
import com.tf.cvcalc.view.ui.SingleCellCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class FillRightAction extends CalcAction{
    
    public final static String NAME = "edit/fill/right";

    public final static FillRightAction INSTANCE = 
    	new FillRightAction( 
    		new ActionCondition [] {
    			WorkbookCondition.INSTANCE,
    	        SingleCellCondition.INSTANCE,
    	        LineSelectionCondition.INSTANCE,
    	        AreaSelectionCondition.INSTANCE,
    	        RowColumnCondition.INSTANCE,
    	        GeneralCondition.INSTANCE,
    	        CalcViewCondition.INSTANCE,
    	        ViewCondition.INSTANCE,
    	        ModifyCondition.INSTANCE,
    	        DocumentCondition.INSTANCE,
    		}
    	);

    public FillRightAction(ActionCondition[] ctrls) {
        super(NAME, ctrls);
    }

    /**
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        CalcBookWindow frame = (CalcBookWindow) BookWindows.getActive();
        if (frame == null) {
            return;
        }
        final CalcBookView bookView =
            frame.getBookView();
        
        final CalcSheet sheet = frame.getSheet();
        final Selection selection = sheet.getSelection();

        // Both conditions must hold, and only the active cell's lock flag is checked, not the
        // other cells of the selection. With protection off, the lock flag is ignored here.
        if (ProtectionController.INSTANCE.isProtected()
                && sheet.getCellFormat(selection.getActiveRow(), selection.getActiveColumn()).isLocked()) {

            // The user gets a warning, and nothing is filled or posted to undo.
            DialogUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // The edit is built before the fill runs, from a clone of the selection, so it holds the
        // range as it was before filling.
        final FillEdit edit =
                new FillEdit("fill down undo !", bookView, sheet, (Selection) selection
                        .clone());

        // fillDown receives only a direction, so it finds its own window and selection rather than
        // using the sheet and selection read above.
        FillDownAction.fillDown(com.tf.calc.view.edit.FillEdit.RIGHT);

        // Posted after the fill, so the whole fill is undone as one step.
        bookView.getUndoSupport().postEdit(edit);
      
        // The view is updated last so the display shows the filled cells.
        bookView.updateView();
        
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
        return Messages.getString("ID_DESC_FILL_RIGHT");
    }

    /**
     * @see CalcAction#getToolTipText()
     */
    protected String getToolTipText() {
        return null;
    }

    /**
     * @see CalcAction#getMenuItemText()
     */
    protected String getMenuItemText() {
        return Messages.getString("ID_MENU_ITEM_FILL_RIGHT");
    }

    /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string.
        return Messages.getString("ID_MNEMONIC_MENU_EDIT_FILL_RIGHT").charAt(0);
    }

}
