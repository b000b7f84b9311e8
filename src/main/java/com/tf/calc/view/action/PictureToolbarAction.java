/*
 * Shows or hides the picture toolbar of the active view and creates it on first use. A check box
 * menu item passes its own state. A toolbar toggle button instead flips the state of the matching
 * check box item in the frame's menu bar and uses that value. applyVisibility stores the choice in
 * ViewOptions, with a separate flag for print preview, and then applies it to the toolbar held by
 * the main bean. getMenuLabel reads the same menu item state, so the label and the toggle path
 * agree on the current visibility.
 */
package com.tf.calc.view.action;

import com.tf.calc.ctrl.filter.ViewOptions;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.CalcSheetView;
import com.tf.calc.view.util.ViewUtil;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.ctrl.DocumentConstraint;
import com.tf.cvcalc.view.SheetView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.ActiveViewConstraint;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ToolbarToggleButton;
import com.tf.cvcalc.view.ui.ViewModeConstraint;
import com.tf.drawing.PictureToolbarFactory;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

/**
 * 이미지 Toolbar를 보이거나 숨기기 위한 액션
 */
public class PictureToolbarAction extends CalcAction {
    public static final String ACTION_NAME = "view/picture toolbar"; //$NON-NLS-1$
    //인쇄 미리 보기 모드 일 때를 구분하기 위한 값
    public static final String PRINT_PREVIEW_MODE_KEY = "print preview mode"; //$NON-NLS-1$

    /**
     * Singleton instance.
     */
    public static final PictureToolbarAction INSTANCE = new PictureToolbarAction(
        new ActionConstraint[] { ActiveViewConstraint.INSTANCE, ViewModeConstraint.INSTANCE, DocumentConstraint.INSTANCE });

    /**
     * Constructor.
     */
    private PictureToolbarAction(ActionConstraint[] cons) {
        super(ACTION_NAME, cons);
    }

    /**
     * ActionListener implementation.
     */
    public void actionPerformed(ActionEvent ae) {
        SheetView view = ViewManager.getActiveView();
        if (view != null) {
        	CalcSheetView frame = (CalcSheetView) view;
            Object src = ae.getSource();
            if(src != null) {
            	if (src instanceof JCheckBoxMenuItem) { // Menu에서 호출한 경우
                    // A JCheckBoxMenuItem has already toggled its state when it fires, so that
                    // state is applied as it is.
                    this.applyVisibility(frame, ((JCheckBoxMenuItem) src).getState());
                } else if (src instanceof ToolbarToggleButton) { // Toolbar에서 호출한 경우
                    // Example: a checked menu item gives visibility false, which unchecks it and
                    // hides the toolbar; if no menu item is found, the state reads false, so the
                    // toolbar is shown.
                    boolean visibility = !isToolbarVisible();
                    setToolbarVisible(visibility);
                    this.applyVisibility(frame, visibility);
                }
            }
        }
    }

    private void applyVisibility(CalcSheetView frame, boolean visibility) {
    	// Preview and normal mode keep separate flags, so a change made in one mode leaves the
    	// other mode's stored setting alone.
    	if (ViewOptions.isPrintPreviewMode()) {
    		ViewOptions.setPreviewPictureToolbarVisible(visibility);
    	} else {
    		ViewOptions.setPictureToolbarVisible(visibility);
    	}
    	// The toolbar is updated after the option is stored, so both stay in step for the current
    	// mode.
    	setPictureToolbarVisible(frame.getMainBean(), visibility);
    }
    
    /**
     * 이미지 툴바가 없으면 만들어 등록한 뒤 보이거나 숨긴다.
     * 
     * @param bean
     * @param visibility
     */
    private static void setPictureToolbarVisible(CalcMainBean bean, boolean visibility) {
    	com.tf.drawing.PictureToolbar toolbar = bean.getPictureToolbar();
        if (toolbar == null) {
            // A new toolbar gets a PrintPreviewCloseListener and is stored in the bean, so later
            // calls reuse it rather than create another.
            toolbar = PictureToolbarFactory.create(bean);
            toolbar.addListener(new PrintPreviewCloseListener(toolbar));
            bean.setPictureToolbar(toolbar);
        }
        
        toolbar.setVisible(visibility);
    }
    
    protected String getIconName() {
        return null;
    }

    protected String getDescription() {
        return CalcResources.getString("ID_DESC_SHOW_PICTURE_TOOLBAR"); //$NON-NLS-1$
    }

    protected String getPopupText() {
        return null;
    }

    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_PICTURE_TOOLBAR"); //$NON-NLS-1$
    }

    protected int getMnemonic() {
        return CalcResources.getString("ID_MNEMONIC_MENU_VIEW_PICTURETOOLBAR").charAt(0); //$NON-NLS-1$
    }

    public String getMenuLabel() {
        boolean isToolbarVisible = isToolbarVisible();
        // The label shows the hide text when the menu item is checked, and the show text
        // otherwise, including when no item is found.
        return getToggleLabel(isToolbarVisible);
    }

    public String getToggleLabel(boolean isToolbarVisible) {
        return isToolbarVisible ? CalcResources.getString("ID_POPUP_ITEM_HIDE_PICTURE_TOOLBAR") //$NON-NLS-1$
            : CalcResources.getString("ID_POPUP_ITEM_SHOW_PICTURE_TOOLBAR"); //$NON-NLS-1$
    }

    private boolean isToolbarVisible() {
        // The check box menu item is the state that is read here; with no active view or no
        // matching item, the result is false.
        JCheckBoxMenuItem toggleButton = findToolbarMenuItem();
        if (toggleButton != null) {
            return toggleButton.getState();
        }
        return false;
    }

    private void setToolbarVisible(boolean visibility) {
        JCheckBoxMenuItem toggleButton = findToolbarMenuItem();
        if (toggleButton != null) {
            toggleButton.setSelected(visibility);
        }
    }

    private JCheckBoxMenuItem findToolbarMenuItem() {
        SheetView frame = ViewManager.getActiveView();
        if (frame != null) {
            // Finds the menu item bound to the shared INSTANCE in the active frame's menu bar; the
            // cast requires it to be a check box item.
            return (JCheckBoxMenuItem) ViewUtil.findMenuItem(frame.getJMenuBar(), INSTANCE);
        }
        return null;
    }
}
