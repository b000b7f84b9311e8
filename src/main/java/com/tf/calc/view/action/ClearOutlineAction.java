/*
 * Clears the grouping outline of the active book view's sheet, empties the active frame's undo
 * history, then lays out and repaints the view. The shared INSTANCE is built with the sheet,
 * document and selection controllers.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.Outline;
import com.tf.calc.view.CalcFrame;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.SheetController;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.DocumentController;
import com.tf.cvcalc.view.ui.SelectionController;

import java.awt.event.ActionEvent;

public class ClearOutlineAction extends BaseAction {
	public static final String NAME = "data/filter/group and outline/clear outline";
	public static final ClearOutlineAction INSTANCE = new ClearOutlineAction(
	        new ActionController[] { SheetController.INSTANCE, DocumentController.INSTANCE, SelectionController.INSTANCE });

	public ClearOutlineAction(ActionController[] _ctrls) {
		super(NAME, _ctrls);
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		BookView bv = FrameManager.getActiveFrame().getBookView();
		// The sheet's outline is cleared in place, so the change applies to the sheet the book
		// view is showing at this moment.
		Outline outline = (Outline) (Object) bv.getSheet().getOutline();
		outline.clear();
		
		CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
		
		
		if (frame != null) {
			// The undo history is emptied after the clear, so no earlier edit can be undone across
			// the outline change.
			frame.getActiveUndoManager().discardAllEdits();
		}
		
		// doLayout runs before repaint, so the paint uses the freshly laid-out view.
		bv.doLayout();
		bv.repaint();
	}
	
	protected String getIconPath() {
		return null;
	}
	
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_CLEAR_OUTLINE");
	}
	
	protected String getTooltip() {
		return null;
	}

    /**
     * Return Element's name
     */
    protected String getMenuText() {
    	return CalcResources.getString("ID_MENU_ITEM_GROUP_CLEAR");
    }

    /**
     * Return Menu's Mnemonic.
     */
    protected int getMnemonic() {
    	// The mnemonic is the first character of the resource string, returned as its char code.
    	return CalcResources.getString("ID_MNEMONIC_MENU_DATA_GROUP_CLEAR").charAt(0);
    }
}
