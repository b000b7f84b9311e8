/*
 * Handles the Enter key for the active view, choosing the behaviour from the selection type and
 * the current drawing handler. With a cell range selected, a mouse drawing handler receives the
 * release. Otherwise the cell edit is confirmed through EditConfirmAction, and if the book view
 * was editing, the cursor moves down, staying inside the selection when it covers several cells.
 * For other selections except charts, a path handler holding a path, or any mouse drawing handler,
 * receives the release. The two static helpers turn the book view's last mouse event into the
 * event a handler expects.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import com.tf.calc.view.CalcBookView;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.DocumentView;
import com.tf.cvcalc.view.SelectionManipulator;
import com.tf.cvcalc.view.chart.ChartSelection;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewCondition;
import com.tf.drawing.handler.HandlerManager;
import com.tf.drawing.handler.MouseDrawingHandler;
import com.tf.drawing.handler.ObjectEditHandler;
import com.tf.drawing.handler.PathHandler;
import com.tf.drawing.handler.TextEditHandler;

public class EnterAction extends CalcAction {
    public final static String NAME = "EnterAction";
    
    /**
     * The shared instance carries only the view condition.
     */
    public final static EnterAction INSTANCE =
 	new EnterAction(new ActionCondition[] { ViewCondition.INSTANCE });

    protected EnterAction(ActionCondition[] aPermissions) {
    	super(NAME, aPermissions);
    }

    public void actionPerformed(ActionEvent e) {
    	DocumentView view = com.tf.cvcalc.view.ViewManager.getActiveView();
    	if (view == null) return;

    	// The type of the selection decides which branch below runs.
    	Object selection = view.getSelection();
        // Without a handler manager nothing happens.
        Object handlerManager = view.getMainBean().getHandlerManager();
    	// Without a handler manager the method returns before any branch runs.
    	if(handlerManager == null) return;
        
	Object handler = ((HandlerManager)handlerManager).getCurrentHandler();
        BookView bookView = view.getBookView();
        
        // The book view's last mouse event is reused as the event given to handlers;
        // dispatchMouseRelease does nothing when it is null.
        MouseEvent me = bookView.getMouseHandler().getLastMouseEvent();
        if(selection instanceof CellRange) {
	    // In a cell range, an active mouse drawing handler is given the release, and the edit is
	    // not confirmed.
	    if(handler instanceof MouseDrawingHandler) {
		dispatchMouseRelease((MouseDrawingHandler)handler, me);
	        return;
	    }
    	    // The selection manipulator is a client property of the book view; if it is missing or
    	    // of another type, Enter does nothing for a cell range.
    	    Object obj = bookView.getClientProperty("SelectionManipulationImpl");
    	    
    	    if(obj != null && obj instanceof SelectionManipulator) {
    		SelectionManipulator operator = (SelectionManipulator)obj;
    		// A RuntimeException while confirming ends the handling, so the cursor does not move.
    		// The exception is printed only when debugging is enabled.
    		try {
        	        EditConfirmAction.INSTANCE.actionPerformed(e);
    		} catch(RuntimeException re) {
                        if (com.tf.common.debug.Debug.ENABLED) {
                            com.tf.common.debug.Debug.print( re);
                        }
                        return;
    		}
    		//There was an editing.
    		if(((CalcBookView)bookView).wasEditing()) {
                    Sheet activeSheet = bookView.getCurrentSheet();
                    // In a multi-cell selection the cursor moves down within the selection; with a
                    // single cell it moves down the sheet.
                    if(activeSheet.getCellSelection().isMultiCell(activeSheet)) {
            		operator.moveDownInSelection();
                    } else {
            		operator.moveDown();
                    }
    		}
    	    }
    	} else if(!(selection instanceof ChartSelection)) {
                        // A path handler is checked first and receives a plain release, but only
                        // while it holds a path.
                        if(handler instanceof PathHandler && ((PathHandler)handler).getPath() != null) {
                            PathHandler pathHandler = (PathHandler)handler;
                            pathHandler.mouseReleased(me);
                            return;
                        }
    		
    		if(handler instanceof MouseDrawingHandler) {
    		    dispatchMouseRelease((MouseDrawingHandler)handler, me);
    		    return;
    		}
    	}
    }
    
    /**
     * Does nothing when either argument is null. Text edit and object edit handlers receive a
     * press carrying a click count of 2; every other handler receives the original event as a
     * release.
     */
    public final static void dispatchMouseRelease(MouseDrawingHandler handler, MouseEvent me) {
	if(handler != null && me != null) {
	    // Text and object edit handlers take Enter as a double click.
	    if(handler instanceof TextEditHandler ||
	       handler instanceof ObjectEditHandler) {
		handler.mousePressed(toDoubleClickEvent(me));	
	    } else {
		handler.mouseReleased(me);		
	    }	
	}
    }
    
    /**
     * Copies the source, id, modifiers, position, popup flag and button of the given event, but
     * uses the current time and a click count of 2. The source must be a Component.
     */
    public final static MouseEvent toDoubleClickEvent(MouseEvent me) {
	return new MouseEvent((Component)me.getSource(), me.getID(), System.currentTimeMillis(), 
		me.getModifiers(), me.getX(), me.getY(), 2, me.isPopupTrigger(), me.getButton());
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
}
