/*
 * Opens the main bean's format dialog for the active view, passing true to showFormatDialog. Icon
 * name and popup text come from DrawingActionResources under the action name, and the description
 * is null. The shared instance is enabled under the editable and active-view constraints, and the
 * protected constructor lets subclasses pass other constraints.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcMainBean;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.ctrl.EditableConstraint;
import com.tf.cvcalc.view.SheetView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.ActiveViewConstraint;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.drawing.action.DrawingActionResources;

import java.awt.event.ActionEvent;

/**
 * 개체 서식을 설정하기 위한 액션.
 */
public class FormatObjectAction extends CalcAction {
	public static final String ACTION_NAME = "FORMATOBJECT"; //$NON-NLS-1$

	/**
	 * Singleton instance.
	 */
	public static final FormatObjectAction INSTANCE = new FormatObjectAction(
			new ActionConstraint[] { EditableConstraint.INSTANCE, ActiveViewConstraint.INSTANCE });

	/**
	 * Constructor.
	 */
	protected FormatObjectAction(ActionConstraint[] cons) {
		super(ACTION_NAME, cons);
	}
    
	/**
	 * Get icon name
	 */
	@Override
    protected String getIconName() {

		// The same ACTION_NAME key is used for both the icon and the popup lookups in the drawing
		// resources.
		return DrawingActionResources.getIconName(ACTION_NAME);
	}
	
	/**
	 * Get Description text
	 * @return the description
	 */
	@Override
    protected String getDescription()
	{
			
		return null;
	}
	
	
	/**
	 * Get the popup text.
	 * @return the popup text
	 */
	@Override
    protected String getPopupText()
	{
		return DrawingActionResources.getPopupText(ACTION_NAME);
	}	
		
	/** 
	 * ActionListener implementation.
	 */
	public void actionPerformed(ActionEvent ae) {
	    SheetView frame = ViewManager.getActiveView();
        // Without an active view the action does nothing.
        if(frame == null) {
            return;
        }
        
        CalcMainBean mainBean = frame.getMainBean();
        mainBean.showFormatDialog(true);
	}

}
