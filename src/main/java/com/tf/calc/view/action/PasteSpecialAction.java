/*
 * Defines the "edit/paste special" command. It is gated by validators for the document, view,
 * clipboard, edit mode, modal state and editability. When performed, it opens a PasteSpecialDialog
 * sized to its contents and centered over the current sheet view, but only when that view's
 * selection is a cell range. Drawing selections, other selection types and a missing view all
 * leave the action without effect. The remaining methods supply resource-bundle text for the menu
 * and tool tip.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.SheetView;
import com.tf.calc.view.dlg.PasteSpecialDialog;
import com.tf.cvcalc.ctrl.ActionValidator;
import com.tf.cvcalc.ctrl.DocumentValidator;
import com.tf.cvcalc.ctrl.EditableValidator;
import com.tf.cvcalc.doc.RangeSelection;
import com.tf.cvcalc.view.ViewContext;
import com.tf.cvcalc.view.ui.ClipboardValidator;
import com.tf.cvcalc.view.ui.CommandAction;
import com.tf.cvcalc.view.ui.EditModeValidator;
import com.tf.cvcalc.view.ui.ModalStateValidator;
import com.tf.cvcalc.view.ui.ViewValidator;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * PasteSpecial action command.
 */
public class PasteSpecialAction extends CommandAction {

    /**
     * The command string
     */
    public static final String pasteSpecialCommandId = "edit/paste special";

    /**
     * Singleton instance
     */
    public static final PasteSpecialAction instance = new PasteSpecialAction(new ActionValidator[] {
        DocumentValidator.INSTANCE, ViewValidator.INSTANCE, ClipboardValidator.INSTANCE, EditModeValidator.INSTANCE, ModalStateValidator.INSTANCE, EditableValidator.INSTANCE });

    /**
     * Creates the action.
     * 
     * @param validatorArr
     *        the validators of this action
     */
    public PasteSpecialAction(ActionValidator[] validatorArr) {
        super(pasteSpecialCommandId, validatorArr);
    }

    /**
     * Shows the paste special dialog when cells are selected.
     * 
     * @param ae
     *        the action event
     * @see com.tf.cvcalc.view.ui.CommandAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        // The cast assumes the current view is a SheetView. Any other view type throws
        // ClassCastException here, while having no view gives null.
        SheetView frame = (SheetView) ViewContext.getCurrentView();

        // Without a current view there is no sheet to paste into, so the action stops here.
        if (frame == null) {
            return;
        }

        Object selection = ViewContext.getCurrentView().getSelection();

        // Only cell range selections open the dialog; a null selection fails this test too.
        if (selection instanceof RangeSelection) {
            PasteSpecialDialog dialog = new PasteSpecialDialog(frame, true);
            // pack sizes the dialog to its contents first, so the centering below uses its final
            // size.
            dialog.pack();
            // The cast assumes SheetView is an AWT component; the dialog is centered over the
            // window.
            dialog.setLocationRelativeTo((Component) frame);
            // The dialog is shown last, after its size and position are set.
            dialog.setVisible(true);

        } else if (selection instanceof DrawingShape || selection instanceof IShapeList) {
            // drawing selections are not handled here
        }
    }

    /**
     * A null path means the action has no icon.
     */
    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return CalcResources.getString("ID_DESC_PASTE_SPECIAL");
    }

    /**
     * The tool tip reuses the menu item key rather than a separate tool tip key.
     */
    protected String getToolTip() {
        return CalcResources.getString("ID_MENU_ITEM_PASTE_SPECIAL");
    }

    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_PASTE_SPECIAL");
    }

    protected int getMnemonic() {
        // The mnemonic is the first character of the resource string, so an empty string would
        // throw StringIndexOutOfBoundsException.
        return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_PASTESPECIAL").charAt(0);
    }

	public boolean opensDialog()
	{
		return true;
	}
}
