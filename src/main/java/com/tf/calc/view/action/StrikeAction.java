/*
 * Toggles strikethrough either on text being edited in a cell or on the active sheet's formatting.
 * While the book view is editing, the editor's current attributes decide the new value, which is
 * applied through EditorAttributes with no undo edit. Otherwise the font of the active cell
 * decides the value, and the sheet change is recorded in a SheetUndoEdit that is posted to the
 * undo manager.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

import com.tf.calc.view.undo.SheetUndoEdit;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.ui.CalcAction;

public class StrikeAction extends CalcAction {
    public static final String NAME = "StrikeAction";

    /**
     * This instance is created with a null condition array.
     */
    public static StrikeAction INSTANCE = new StrikeAction(null);

    public StrikeAction(ActionCondition[] aPermissions) {
        super(NAME, aPermissions);
    }

    public void actionPerformed(ActionEvent e) {
        com.tf.calc.view.CalcDocumentView frame = (com.tf.calc.view.CalcDocumentView)com.tf.cvcalc.view.ViewManager.getActiveView();
        if(frame != null) {
            com.tf.calc.doc.CalcSheet sheet = frame.getActiveSheet();
            if (sheet != null) {
                // The active row and column are used only in the non-editing branch, to read the
                // current font.
                int r = sheet.getCellSelection().getActiveRow();
                int c = sheet.getCellSelection().getActiveColumn();
                com.tf.cvcalc.view.BookView bookView = frame.getBookView(); 
                if (bookView.isEditing()) {
                    AttributeSet attrs = com.tf.calc.view.ui.EditorAttributes.getAttributes(bookView);
                    boolean isStrike = com.tf.cvcalc.view.ui.text.TextAttributes.isStrikeThrough(attrs);
                    // The new set holds only the strikethrough attribute, with the opposite of the
                    // editor's current value; text that is struck becomes unstruck.
                    SimpleAttributeSet attrSet = new SimpleAttributeSet();
                    com.tf.cvcalc.view.ui.text.TextAttributes.setStrikeThrough(attrSet, !isStrike);
                    com.tf.calc.view.ui.EditorAttributes.setAttributes(bookView, attrSet);
                } else {
                    SheetUndoEdit edit = frame.createUndoEdit("Strike");
                    edit.saveBefore();
                    edit.end();
    
                    // The active cell alone decides the toggle: if its font is struck out, the
                    // sheet is set to false, otherwise to true.
                    boolean currentStrike = sheet.getFont(sheet.getCellFormat(r, c)).isStrikeout();
                    frame.getActiveSheet().setStrikeout(!currentStrike);
    
                    edit.saveAfter();
                    ((com.tf.calc.view.CalcBookView)bookView).getUndoManager().postEdit(edit);
                    bookView.repaint();
                    bookView.requestFocus();
                }
            }
        }
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getToolTip() {
        return null;
    }

    protected String getMenuText() {
        return null;
    }

    /**
     * Returns -1 for the mnemonic; every text getter here returns null.
     */
    protected int getMnemonic() {
        return -1;
    }
}
