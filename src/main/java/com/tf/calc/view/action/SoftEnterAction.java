/*
 * Inserts a line break into the cell being edited instead of committing the entry. It runs only
 * while the active book view is editing. It takes the cell editor's text component, looks up
 * Swing's standard insert-break action in that component's action map, and runs it. The
 * constructor is private, so INSTANCE is the only instance.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

import com.tf.calc.view.SheetView;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.CalcView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewCondition;

public class SoftEnterAction extends CalcAction {
	
    public static final String ACTION_NAME = "softEnterAction";
	
    /** Singleton */
    public static final SoftEnterAction INSTANCE = new SoftEnterAction( 
			new ActionCondition[] {
					ViewCondition.INSTANCE
				}
			);

	private SoftEnterAction(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected String getDescription() {
		return null;
	}

	@Override
	protected String getToolTip() {
		return null;
	}

	public void actionPerformed(ActionEvent e) {
		CalcView frame = ViewManager.getActiveView();
		if (frame == null) {
			return;
		}
        BookView bookView = (BookView)frame.getBookView();
        // When no edit is in progress, the event is ignored.
        if (bookView.isEditing()) {
        	// The casts assume the sheet panel is a SheetView whose cell editor exposes a
        	// JTextComponent.
        	JTextComponent cell = ((SheetView)bookView.getSheetPanel()).getCellEditor().getEditorComponent();
        	Action insertBreakAction = cell.getActionMap().get(DefaultEditorKit.insertBreakAction);
        	// Swing text actions find their target through the event source. The source is
        	// therefore set to the editor component before the insert-break action runs, so the
        	// break goes into that component.
        	e.setSource(cell);
			insertBreakAction.actionPerformed(e);                                                          
        }
	}

}
