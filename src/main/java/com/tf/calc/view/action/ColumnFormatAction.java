/*
 * Gives the column format menu entry its description, menu text and mnemonic from CalcResources,
 * while its actionPerformed does nothing.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.ctrl.EditableConstraint;
import com.tf.cvcalc.view.ui.ActiveViewConstraint;
import com.tf.cvcalc.view.ui.CalcAction;

import java.awt.event.ActionEvent;

/**
 * 열 서식 설정 액션
 */
public class ColumnFormatAction extends CalcAction {
    public static final String ACTION_NAME = "format/column/"; //$NON-NLS-1$

    /**
     * Shared instance, enabled under the editable and active-view constraints.
     */
    public static final ColumnFormatAction INSTANCE =
        new ColumnFormatAction(new ActionConstraint[] { EditableConstraint.INSTANCE, ActiveViewConstraint.INSTANCE });

    public ColumnFormatAction(ActionConstraint[] cons) {
        super(ACTION_NAME, cons);
    }

    public void actionPerformed(ActionEvent ae) {
        // 아무 작업도 하지 않는다.
    }
    
    @Override
    protected String getIconName() {
        return null;
    }

    @Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_SET_COL_FORMAT");
    }

    @Override
    protected String getPopupText() {
        return null;
    }

    @Override
    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_COL_FORMAT"); //$NON-NLS-1$
    }

    @Override
    protected int getMnemonic() {
        // The first character of the localized resource string becomes the mnemonic key code.
        return CalcResources.getString("ID_MNEMONIC_MENU_FORMAT_COL").charAt(0); //$NON-NLS-1$
    }
}
