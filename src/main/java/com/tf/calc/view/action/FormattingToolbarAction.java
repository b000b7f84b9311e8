/*
 * Shows or hides the component named "Formatting" in the active view, using the state of the check
 * box menu item that fired the event. The chosen visibility is first stored in ViewOptions, with
 * separate flags for print preview mode and normal mode. The component is then set from that
 * stored flag rather than from the event. Events from any other source are ignored.
 */
package com.tf.calc.view.action;

import com.tf.calc.ctrl.filter.ViewOptions;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcSheetView;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.view.ComponentFinder;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.ActiveViewConstraint;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewModeConstraint;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

/**
 * 서식 도구 모음을 보이거나 숨기기 위한 액션
 */
public class FormattingToolbarAction extends CalcAction {
    public static final String ACTION_NAME = "view/formatting toolbar"; //$NON-NLS-1$

    /**
	 * Singleton instance.
	 */
    public static final FormattingToolbarAction INSTANCE = new FormattingToolbarAction(
            new ActionConstraint[] { ActiveViewConstraint.INSTANCE, ViewModeConstraint.INSTANCE });

	/**
	 * Constructor.
	 */
    public FormattingToolbarAction(ActionConstraint[] cons) {
		super(ACTION_NAME, cons);
	}

	/**
	 * ActionListener implementation.
	 */
    public void actionPerformed(ActionEvent ae) {
    	// The cast requires the active view to be a CalcSheetView.
    	CalcSheetView frame = (CalcSheetView)ViewManager.getActiveView();
		if (frame != null) {
			Object obj = ae.getSource();
			// The instanceof test already rejects null, so only check box menu items pass, and the
			// item's state is the new visibility.
			if (obj != null && obj instanceof JCheckBoxMenuItem) {
			    boolean visibility = ((JCheckBoxMenuItem) obj).getState();
			    // Preview and normal mode keep independent flags, so hiding the toolbar in preview
			    // leaves the normal-mode setting as it was.
			    if (ViewOptions.isPrintPreviewMode()) {
			    	ViewOptions.setPreviewFormattingToolbarVisible(visibility);
			    	// Visibility is read back from ViewOptions after it is set, so the component
			    	// shows whatever the option store now holds.
			    	ComponentFinder.find((Container) frame, "Formatting").setVisible(ViewOptions.isPreviewFormattingToolbarVisible()); //$NON-NLS-1$
			    } else {
			    	ViewOptions.setFormattingToolbarVisible(visibility);
			    	ComponentFinder.find((Container) frame, "Formatting").setVisible(ViewOptions.isFormattingToolbarVisible()); //$NON-NLS-1$
			    }
			}
		}
	}

    
	/**
     * 액션을 발생시킬 아이콘의 이름을 반환한다.
     * @return 아이콘 이름
     */
	@Override
    protected String getIconName(){
		return null;
	}
	
    @Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_VIEW_FORMATTING_TOOLBAR"); //$NON-NLS-1$
    }

	@Override
    protected String getPopupText() {
		return null;
	}

	@Override
    protected String getMenuText() {
		return CalcResources.getString("ID_MENU_ITEM_FORMATTING_TOOLBAR"); //$NON-NLS-1$
	}

	@Override
    protected int getMnemonic() {
		// The first character of the localized string is the mnemonic.
		return CalcResources.getString("ID_MNEMONIC_MENU_VIEW_FORMATTOOLBAR").charAt(0); //$NON-NLS-1$
	}
}
