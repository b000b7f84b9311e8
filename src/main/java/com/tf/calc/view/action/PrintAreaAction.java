/*
 * Menu action that asks the active frame's sheet view to set the print area; the work itself is
 * done by CalcSheetView.setPrintArea. It is gated only by book and frame conditions.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.CalcSheetView;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.FrameCondition;

public class PrintAreaAction extends BaseAction {
    /** Action ID */
    public final static String ACTION_ID = "file/print area";

    public static final PrintAreaAction INSTANCE =
            new PrintAreaAction(
                    new ActionCondition[] { com.tf.cvcalc.ctrl.BookCondition.INSTANCE, FrameCondition.INSTANCE });
    

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private PrintAreaAction(ActionCondition[] conditions) {
        super(ACTION_ID, conditions);
    }

    @Override
    protected String getDescription() {
        return com.tf.calc.doc.Messages.getString("ID_DESC_PRINT_AREA_MENU");
    }

    @Override
    public void actionPerformed(ActionEvent anE) {
    	CalcFrame frame = (CalcFrame) com.tf.cvcalc.view.FrameRegistry.getActiveFrame();

        if (frame != null) {
            BookView bookView = frame.getBookView();
            // The sheet view must be a CalcSheetView for this cast to succeed.
            CalcSheetView sheetView = (CalcSheetView)bookView.getSheetView();
            sheetView.setPrintArea();
        }
    }

    @Override
    protected String getIconPath() {
        return null;
    }

    @Override
    protected int getMnemonic() {
        return com.tf.calc.doc.Messages.getString("ID_MNEMONIC_MENU_FILE_PRINTAREA").charAt(0);
    }

    @Override
    protected String getMenuItemText() {
        return com.tf.calc.doc.Messages.getString("ID_MENU_ITEM_PRINT_AREA");
    }
    
    @Override
    protected String getPopupItemText() {
        // A null popup text, like the null icon path, supplies no popup item text or icon.
        return null;
    }
}
