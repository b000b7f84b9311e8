/*
 * Switches the active view's status bar function to CalcStatusBar.COUNTA. It mirrors
 * StatusCountAction, which sets COUNT through the same lookup. The bar is found in the frame by
 * the component name StatusBar and cast to StatusBar before its function type is set. Popup text
 * and mnemonic come from COUNTA resource keys, while icon and description are null.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcSheetView;
import com.tf.calc.view.ui.CalcStatusBar;
import com.tf.calc.view.ui.StatusBar;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.view.ComponentFinder;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.ActiveViewConstraint;
import com.tf.cvcalc.view.ui.CalcAction;

import java.awt.Container;
import java.awt.event.ActionEvent;

/**
 * 상태표시줄의 개수세기 값(COUNTA) 설정하는 액션.
 */
public class StatusCountaAction extends CalcAction {
    public static final String ACTION_NAME = "StatusCountaAction"; //$NON-NLS-1$

    public static final StatusCountaAction INSTANCE = new StatusCountaAction(
        new ActionConstraint[] {ActiveViewConstraint.INSTANCE});

    public StatusCountaAction(ActionConstraint[] cons) {
        super(ACTION_NAME, cons);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // The cast requires the active view to be a CalcSheetView; nothing happens without one.
        CalcSheetView frame = (CalcSheetView) ViewManager.getActiveView();
        if (frame != null) {
            // Status Bar의 Function Label을 변경한다.
            StatusBar statusBar =
                (StatusBar) ComponentFinder.find((Container) frame,
                    "StatusBar"); //$NON-NLS-1$
            
            // The constant passed here is the only difference from StatusCountAction's handler,
            // and the lookup result is used without a null check.
            statusBar.setFunctionType(CalcStatusBar.COUNTA);
        }
    }
    
    protected String getIconName() {
        return null;
    }

    @Override
    protected String getDescription() {
        return null;
    }

    @Override
    protected String getPopupText() {
        return CalcResources.getString("ID_POPUP_ITEM_COUNTA"); //$NON-NLS-1$
    }

    @Override
    protected int getMnemonic() {
        // The first character of the localized popup string is the mnemonic.
        return CalcResources.getString("ID_MNEMONIC_POPMENU_STATUS_COUNTA").charAt(0); //$NON-NLS-1$
    }
}
