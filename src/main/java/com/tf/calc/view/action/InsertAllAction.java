/*
 * Runs an InsertEditor on the active calc frame and then repaints the book view. Any failure from
 * the editor is swallowed and printed only when debugging is enabled. The repaint happens whether
 * or not the insert succeeded.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.edit.InsertEditor;
import com.tf.common.debug.Debug;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.CellSelectionController;
import com.tf.cvcalc.ctrl.ReadOnlyController;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.edit.EditConstants;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.DocumentController;

import java.awt.event.ActionEvent;

public class InsertAllAction extends BaseAction implements EditConstants {
    public static final String NAME = "InsertAllAction";

    public static final InsertAllAction INSTANCE = new InsertAllAction(
            new ActionController[] { DocumentController.INSTANCE, CellSelectionController.INSTANCE, ReadOnlyController.INSTANCE });

    /**
     * Protected, so code outside this package and its subclasses goes through the shared INSTANCE.
     */
    protected InsertAllAction(ActionController[] _ctrls) {
        super(NAME, _ctrls);
    }

    public void actionPerformed(ActionEvent e) {
        CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
        
        if (frame == null)
            return;

        // A new editor is built for each invocation and bound to the frame that is active at that
        // moment.
        InsertEditor editor = new InsertEditor(frame);
        try {
        	editor.insert();
        } catch (Exception ex) {
        	// Every exception is caught here, so the action never propagates an error; with
        	// Debug.ENABLED false it is dropped without trace.
        	if (Debug.ENABLED)
        		Debug.print(ex);
        }
        // Repaint runs after both success and failure, so a partial change is still drawn.
        frame.getBookView().repaint();
    }
    
    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    /**
     * Return Element's name
     */
    protected String getTooltip() {
        return CalcResources.getString("ID_POPUP_ITEM_INSERT");
    }

    /**
     * Return Element's popup menu mnemonic
     */
    protected int getPopupMnemonic() {
    	// The popup mnemonic is the first character of its resource string.
    	return CalcResources.getString("ID_MNEMONIC_POPMENU_INSERTCELL").charAt(0);
    }
}
