/*
 * Runs an InsertEditor on the active calc frame and repaints the book view on success. An
 * EditException goes to the view handler's handleException, and when that returns true the active
 * undo manager's undo is called once. Exception types other than EditException are not caught
 * here.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.exception.EditException;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.ViewUpdater;
import com.tf.calc.view.edit.InsertEditor;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.SheetController;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.DocumentController;

import java.awt.event.ActionEvent;

public class RowsAction extends BaseAction {
	public static final String NAME = "RowsAction";

    public static final RowsAction INSTANCE = new RowsAction(
            new ActionController[] { SheetController.INSTANCE, DocumentController.INSTANCE });

    public RowsAction(ActionController[] _ctrls) {
        super(NAME, _ctrls);
    }

    public void actionPerformed(ActionEvent e) {
    	
        CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
        
        if(frame != null) {
        	try {
        		// A new editor is built per invocation for the frame active at that moment.
        		InsertEditor editor = new InsertEditor(frame);
        		editor.insert();	
        		// The repaint is reached only when insert returns normally.
        		frame.getBookView().repaint();
        	}
        	catch (EditException ex) {
        		// The view handler is cast to ViewUpdater; a true result from handleException
        		// triggers exactly one undo step, and a false result leaves the sheet as the
        		// failed insert left it.
        		if (((ViewUpdater) (Object) frame.getBookView().getViewHandler()).handleException(ex))
        			frame.getActiveUndoManager().undo();
        	}
        	
        }
    }
    
    /**
     * Return the small icon's path of this Action
     */
    protected String getIconPath() {
        // No icon, description or tooltip is supplied; each of these three getters returns null.
        return null;
    }

    /**
     * Return Action's description
     */
    protected String getDescription() {
        return null;
    }

    /**
     * Return Element's name
     */
    protected String getTooltip() {
        return null;
    }

}
