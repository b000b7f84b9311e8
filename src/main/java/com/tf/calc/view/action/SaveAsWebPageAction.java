/*
 * Menu entry for saving as a web page; the saving itself is done by FileAction.SAVE_AS_WEB_PAGE.
 * Before delegating, it makes itself the event source, so the shared FileAction receives this
 * action as the origin. Labels and mnemonic come from CalcResources, and the popup text reuses the
 * menu item key.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.ui.CalcViewConstraint;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.ctrl.DocumentConstraint;
import com.tf.cvcalc.ctrl.EditableConstraint;
import com.tf.cvcalc.view.ui.ActiveViewConstraint;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewModeConstraint;

import java.awt.event.ActionEvent;

/**
 * 파일을 Web Page로 저장하기 위한 액션
 */
public class SaveAsWebPageAction extends CalcAction {
    public static final String ACTION_NAME = "file/save as web page"; //$NON-NLS-1$

     /**
      * Singleton instance.
      */
    public static final SaveAsWebPageAction INSTANCE = new SaveAsWebPageAction(
            new ActionConstraint[] { EditableConstraint.INSTANCE, ActiveViewConstraint.INSTANCE,
                CalcViewConstraint.INSTANCE, ViewModeConstraint.INSTANCE, DocumentConstraint.INSTANCE });

    /**
     * Constructor.
     */
    public SaveAsWebPageAction(ActionConstraint[] cons) {
        super(ACTION_NAME, cons);
    }
    
    @Override
    protected String getIconName() {
        return null;
    }

     @Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_SAVE_AS_HTML"); //$NON-NLS-1$
     }

    @Override
    protected String getPopupText() {
        // The popup text uses the menu item key rather than a popup key.
        return CalcResources.getString("ID_MENU_ITEM_SAVE_AS_HTML"); //$NON-NLS-1$
    }

    /**
     * ActionListener implementation.
     */
    public void actionPerformed(ActionEvent ae) {
        // 이벤트의 Source를 이 액션으로 바꾸어 저장 액션에 넘긴다.
        ae.setSource(this);
        // setSource changes the event object itself, so anything that reads it afterwards sees
        // this action as the source.
        FileAction.SAVE_AS_WEB_PAGE.actionPerformed(ae);
    }

    @Override
    protected int getMnemonic() {
        // The first character of the localized string is the mnemonic.
        return CalcResources.getString("ID_MNEMONIC_MENU_FILE_SAVEASHTML").charAt(0); //$NON-NLS-1$
    }

    /**
     * 항상 enable 상태이다.
     */
    public boolean isAlwaysEnabled() {
        // Returns true regardless of view state.
        return true;
    }
    
}
