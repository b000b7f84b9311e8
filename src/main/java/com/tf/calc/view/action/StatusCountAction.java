/*
 * Switches the active view's status bar function to CalcStatusBar.COUNT. The bar is found inside
 * the frame by its component name, StatusBar, cast to StatusBar, and only its function type is
 * changed. Popup text and mnemonic come from CalcResources, while icon and description are null.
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
 * 상태표시줄의 개수 값(COUNT) 설정하는 액션.
 */
public class StatusCountAction extends CalcAction {
    public static final String ACTION_NAME = "StatusCountAction"; //$NON-NLS-1$

    public static final StatusCountAction INSTANCE = new StatusCountAction(
        new ActionConstraint[] {ActiveViewConstraint.INSTANCE});

    public StatusCountAction(ActionConstraint[] cons) {
        super(ACTION_NAME, cons);
    }

    public void actionPerformed(ActionEvent ae) {
        // The cast requires the active view to be a CalcSheetView; nothing happens without one.
        CalcSheetView frame = (CalcSheetView) ViewManager.getActiveView();
        if (frame != null) {
            // Status Bar의 Function Label을 변경한다.
            StatusBar statusBar =
                (StatusBar) ComponentFinder.find((Container) frame,
                    "StatusBar"); //$NON-NLS-1$
            
            // Requires a component named StatusBar in the frame; the result of the lookup is used
            // without a null check.
            statusBar.setFunctionType(CalcStatusBar.COUNT);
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
        return CalcResources.getString("ID_POPUP_ITEM_COUNT"); //$NON-NLS-1$
    }

    @Override
    protected int getMnemonic() {
        // The first character of the localized popup string is the mnemonic.
        return CalcResources.getString("ID_MNEMONIC_POPMENU_STATUS_COUNT").charAt(0); //$NON-NLS-1$
    }
}
