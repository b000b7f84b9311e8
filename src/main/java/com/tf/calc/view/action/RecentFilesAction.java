/*
 * Supplies the recent-files menu entry under the file/recent files ID, with its text, description
 * and mnemonic from StringTable. actionPerformed is empty, so invoking the action opens nothing by
 * itself. The shared instance has the same five conditions as NewFileAction: frame, idle, file,
 * calc view and editable.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.StringTable;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FileCondition;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.IdleCondition;

/**
 * 최근 파일 리스트를 보여준다.
 * 
 */
public class RecentFilesAction extends CalcAction {
    public static final String ACTION_ID = "file/recent files";

    public static final RecentFilesAction INSTANCE = new RecentFilesAction(new ActionCondition[] {
    	FrameCondition.INSTANCE, IdleCondition.INSTANCE, FileCondition.INSTANCE,
    	CalcViewCondition.INSTANCE, EditableCondition.INSTANCE
    });
    
	/**
	 * The caller's conditions go to CalcAction unchanged.
	 */
	public RecentFilesAction(ActionCondition[] conditions) {
		super(ACTION_ID, conditions);
	}
	
	/**
	 * @see CalcAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
        // does nothing by itself
	}

    protected String getIconPath() {
        return null;
    }

	/**
	 * @see CalcAction#getDescription()
	 */
	protected String getDescription() {
	    // Each string is looked up on every call; there is no icon or tooltip.
	    return StringTable.getString("ID_DESC_OPEN_RECENT_FILES");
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
	    return StringTable.getString("ID_MENU_ITEM_RECENT_FILES");
	}

    /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string; an empty string would throw
        // StringIndexOutOfBoundsException.
        return StringTable.getString("ID_MNEMONIC_MENU_FILE_RECENTFILE").charAt(0);
    }
}
