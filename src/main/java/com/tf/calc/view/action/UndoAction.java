/*
 * Undoes the last edit through the active editor's current undo manager, then repaints the book
 * view so the restored state is shown. Every instance starts out disabled. The icon, description,
 * tooltip, menu text and mnemonic come from a fixed path and localized strings.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcStrings;
import com.tf.calc.view.CalcFileEditor;
import com.tf.calc.view.ui.UndoCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.ModifiableCondition;
import com.tf.cvcalc.view.EditorContext;
import com.tf.cvcalc.view.ui.ActiveSheetCondition;
import com.tf.cvcalc.view.ui.CVAction;
import com.tf.cvcalc.view.ui.EditorCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;

import java.awt.event.ActionEvent;

public class UndoAction extends CVAction
{
    public static final String ACTION_NAME = "edit/undo";
    
    /**
     * Shared instance built with six conditions, including UndoCondition, which are passed to
     * CVAction together with ACTION_NAME.
     */
    public static final UndoAction UNDO_INSTANCE = new UndoAction(new ActionCondition[] {
        DocumentCondition.INSTANCE,
        UndoCondition.INSTANCE,
        EditorCondition.INSTANCE,
        SelectionCondition.INSTANCE,
        ActiveSheetCondition.INSTANCE,
        ModifiableCondition.INSTANCE
    });
    
    public UndoAction(ActionCondition[] p_conditions)
	{
		super(ACTION_NAME, p_conditions);

		// Every instance begins disabled, whatever conditions it was given.
		setEnabled(false);
	}
	
    public void actionPerformed(final ActionEvent p_ev)
    {
		CalcFileEditor frame = (CalcFileEditor) EditorContext.getActiveEditor();
		if (frame != null)
		{
			// The edit that is undone belongs to whichever undo manager the editor reports as
			// active at that moment.
			frame.getActiveUndoManager().undo();
			frame.getBookView().repaint();
		}
    }

    protected String getIconPath()
	{
		return "com/tf/common/images/common_Undo_18.png";
	}

    protected String getDescription()
	{
		return CalcStrings.getString("ID_DESC_UNDO");
	}

    protected String getTooltip()
	{
    	return CalcStrings.getString("ID_TOOLTIPS_UNDO");
	}
	
	protected String getMenuText()
	{
		return CalcStrings.getString("ID_MENU_ITEM_UNDO");
	}
	
	protected int getMnemonicKey()
	{
		// The mnemonic is the first character of the localized string, which must not be empty or
		// charAt(0) throws StringIndexOutOfBoundsException.
		return CalcStrings.getString("ID_MNEMONIC_MENU_EDIT_UNDO").charAt(0);
	}
}
