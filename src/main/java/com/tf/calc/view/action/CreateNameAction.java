/*
 * Opens CreateNameDialog over the active sheet frame. The shared instance hands eight conditions
 * to CalcAction: document, frame, unprotected, idle, calc view, sheet, selection and editable. The
 * menu text, description and mnemonic are looked up in StringTable. isAlwaysEnabled returns false.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.StringTable;
import com.tf.calc.view.SheetFrame;
import com.tf.calc.view.dlg.CreateNameDialog;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.ctrl.UnprotectedCondition;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.IdleCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;
import com.tf.cvcalc.view.ui.SheetCondition;

/**
 * 이름 정의하기
 * 
 */
public class CreateNameAction extends CalcAction {
    public static final String ACTION_ID = "insert/name/create";
    
    /**
     * The unprotected and editable conditions are among these, so the instance is tied to those
     * states as well as to having a sheet and a selection.
     */
    public static final CreateNameAction INSTANCE = new CreateNameAction(new ActionCondition[] {
    	DocumentCondition.INSTANCE, FrameCondition.INSTANCE, UnprotectedCondition.INSTANCE,
    	IdleCondition.INSTANCE, CalcViewCondition.INSTANCE, SheetCondition.INSTANCE,
    	SelectionCondition.INSTANCE, EditableCondition.INSTANCE
    });
    
	public CreateNameAction(ActionCondition[] ids) {
		super(ACTION_ID, ids);
	}
	
	/**
	 * @see CalcAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
	    // The cast comes before the null check. A null frame passes the cast and is then skipped,
	    // but a non-null frame of another CalcFrame type would throw ClassCastException here.
	    SheetFrame frame = (SheetFrame) FrameManager.getActiveFrame();
	    if (frame != null) {
	        // The dialog is built with the frame and true and is then packed. pack runs before
	        // setLocationRelativeTo, so placement uses the dialog's laid-out size.
	        CreateNameDialog dialog = new CreateNameDialog(frame, true);
	        dialog.pack();
	        dialog.setLocationRelativeTo((Component) frame);
	        dialog.setVisible(true);
	    }
	}

    protected String getIconPath() {
        return null;
    }
    
	/**
	 * @see CalcAction#getDescription()
	 */
	protected String getDescription() {
	    // The description is read from a different StringTable key than the menu text in
	    // getMenuText.
	    return StringTable.getString("ID_DESC_DEFINE_NAME_AUTOMATICALLY");
	}

	/**
	 * @see CalcAction#getToolTip()
	 */
	protected String getToolTip() {
	    return null;
	}

    /**
     * @see CalcAction#getMenuText()
     */
    protected String getMenuText() {
        return StringTable.getString("ID_MENU_ITEM_NAME_CREATE");
    }

    /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string. An empty string would make
        // charAt(0) throw StringIndexOutOfBoundsException.
        return StringTable.getString("ID_MNEMONIC_MENU_INSERT_NAME_CREATE").charAt(0);
    }

	/**
	 * @see CalcAction#isAlwaysEnabled()
	 */
	public boolean isAlwaysEnabled() {
		// Returns false, whereas the feedback, group and new-file actions in this package return
		// true.
		return false;
	}
}
