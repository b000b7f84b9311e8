/*
 * Routes a Delete command to the delete action that fits the current selection. The text of the
 * invoking button is checked first. After that, the selection's shape decides: whole sheet, whole
 * columns, whole rows, or otherwise single cells. The action also keeps a dialogInvoked flag, and
 * a change to it is reported to the action's listeners as a "DialogInvoker" property change.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.ui.SharedWorkbookCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.CellEditingCondition;
import com.tf.cvcalc.ctrl.DocumentEditableCondition;
import com.tf.cvcalc.ctrl.FilterModeCondition;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BookViewCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ChartSelectionCondition;
import com.tf.cvcalc.view.ui.ChartSheetCondition;
import com.tf.cvcalc.view.ui.GroupEditCondition;
import com.tf.cvcalc.view.ui.ProtectedSheetCondition;
import com.tf.cvcalc.view.ui.ShapeSelectionCondition;

public class DeleteAction extends CalcAction {
    public static final String NAME = "edit/delete";
    public static final DeleteAction INSTANCE = new DeleteAction(new ActionCondition[] { DocumentEditableCondition.INSTANCE, BookViewCondition.INSTANCE,
            CellEditingCondition.INSTANCE,GroupEditCondition.INSTANCE, ChartSheetCondition.INSTANCE, ProtectedSheetCondition.INSTANCE, SharedWorkbookCondition.INSTANCE, ShapeSelectionCondition.INSTANCE, ChartSelectionCondition.INSTANCE, FilterModeCondition.INSTANCE });
    
    /**
     * dialogInvoked invokes flag..
     */
    private boolean dialogInvoked = false;

    public DeleteAction(ActionCondition[] adds) {
        super(NAME, adds);
    }

    public void actionPerformed(ActionEvent e) {
        CalcView view = (CalcView) ViewManager.getCurrentView();
        if (view == null) return;
        CalcBookView bookView = view.getBookView();
        CellSelection rgn = bookView.getCurrentSheet().getSelection();
        
        if (view != null) {
            // The event source is cast to AbstractButton, so the action expects to be fired from a
            // button or menu item. A label that contains "..." always takes the cell-delete path,
            // whatever the selection.
            if (((AbstractButton) e.getSource()).getText().indexOf(
                    "...") > -1) {
                DeleteCellAction.INSTANCE.actionPerformed(e);
            } else if (rgn.isWholeSheet()) {
                DeleteAllAction.DELETE_ALL_ACTION.actionPerformed(e);
            } else if (rgn.isWholeColumns()) {
                DeleteColumnAction.INSTANCE.actionPerformed(e);
            } else if (rgn.isWholeRows()) {
                DeleteRowAction.INSTANCE.actionPerformed(e);
            } else {
                // Any remaining selection, such as a plain block of cells, deletes cells.
                DeleteCellAction.INSTANCE.actionPerformed(e);
            }
        }
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return CalcResources.getString("ID_DESC_DELETE");
    }

    @Override
    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_DELETE");
    }

    @Override
    protected String getToolTip() {
        return CalcResources.getString("ID_POPUP_ITEM_DELETE");
    }
    
    @Override
    protected int getMnemonic() {
        return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_DELETE").charAt(0);
    }
    
    /**
     * @param newValue The dialogInvoked to set.
     */
    public void setDialogInvoked(boolean newValue) {
        boolean oldValue = this.dialogInvoked;
        this.dialogInvoked = newValue;
        // The event fires only when the value really changes, with the old and new values boxed as
        // Boolean constants.
        if(oldValue != newValue){
            firePropertyChange("DialogInvoker", oldValue?Boolean.TRUE:Boolean.FALSE, 
            		newValue?Boolean.TRUE:Boolean.FALSE);
        }
    }
    /**
     * @return Returns the dialogInvoked.
     */
    public boolean isDialogInvoked() {
        return dialogInvoked;
    }
}
