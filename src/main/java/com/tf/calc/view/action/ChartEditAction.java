/*
 * Starts in-place editing of the chart that is selected first on the active sheet. actionPerformed
 * gets the active view and its book view, then takes the object at index 0 of the active sheet's
 * floating-object selection. It finds that object's element view on the sheet panel and calls
 * startEdit on it. The menu strings come from Messages, but the mnemonic is a fixed letter.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.Messages;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.doc.ChartObject;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.CalcView;
import com.tf.cvcalc.view.GraphicElementView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;

public class ChartEditAction extends CalcAction {

    public static final String ACTION_NAME = "ChartEditAction";
    /**
     * The shared instance is built with a null condition array and, unlike the other instances, is
     * not final.
     */
    public static ChartEditAction INSTANCE = new ChartEditAction(null);    
    
    public ChartEditAction(ActionCondition[] acts) {
        super(ACTION_NAME, acts);
    }

    public void actionPerformed(ActionEvent e) {
        CalcView vw = ViewManager.getActiveView();
        if (vw == null) {
            return;
        }
        BookView cv = (BookView)vw.getBookView();
        // first selected chart of the active sheet
        ChartObject fo = (ChartObject)cv.getSheetBook().getActiveSheet().getFloatingObjectManager().getSelection().getObject(0);
        // Returns without doing anything when index 0 of the selection yields no object. The cast
        // on the line above assumes that any selected object is a ChartObject.
        if (fo == null) {
            return;
        }
        // Maps the chart object from the document to the view element that draws it. Editing
        // starts on that view, not on the model object.
        GraphicElementView graphicElement = (GraphicElementView)cv.getSheetPanel().getElementView(fo);
        graphicElement.startEdit();
    }

    protected String getIconPath() {
        return null;
    }

    @Override
    protected String getDescription() {
        return Messages.getString("ID_DESC_EDIT_CHART");
    }

    protected String getToolTip() {
        return Messages.getString("ID_POPUP_ITEM_EDIT_CHART");
    }
    
    protected String getMenuText() {
        return null;
    }
    
    @Override
    protected int getMnemonic() {
        return 'A';
    }
    /**
     * Reports the action as available whatever the current state.
     */
    public boolean isAvailable() {
		return true;
	}
}
