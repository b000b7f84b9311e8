package com.tf.calc.view.action;

import com.tf.calc.ctrl.filter.ViewSettings;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcFrame;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.UIUtil;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.DocumentController;
import com.tf.cvcalc.view.ui.PreviewController;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

/**
 * ViewStandardToolbarAction<br>
 * this action is fired when click view standard toolbar menu item<br>
 */
public class ViewStandardToolbarAction extends BaseAction {
	
	/** ViewStandardToolbarAction name */
	public static final String NAME = "view/standard toolbar";
	/** ViewStandardToolbarAction instance */
	public static final ViewStandardToolbarAction INSTANCE = new ViewStandardToolbarAction(
	    new ActionController[] {DocumentController.INSTANCE, PreviewController.INSTANCE});

	/**
	 * Constructor
	 * @param ctrls ctrl
	 */
	public ViewStandardToolbarAction(ActionController[] ctrls)
	{
		super(NAME, ctrls);
	}
	
	/**
	 * actionPerformed
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e)
	{
		CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
		if (frame == null)
		    return;
		    
		Object src = e.getSource();
		if(src == null || !(src instanceof JCheckBoxMenuItem))
			return;
		
		// The menu item's check state is stored in the preview setting or the normal setting,
		// depending on which mode is active.
		boolean checked = (  (JCheckBoxMenuItem) src).getState();
		if(ViewSettings.isPreviewMode())
		{
			ViewSettings.setPreviewStandardToolbarVisible(checked);
			// set visible for act. frame
			UIUtil
			    .findToolBar((Container) frame, "Standard")
			    .setVisible(ViewSettings.isPreviewStandardToolbarVisible());
		}
		else
		{
			ViewSettings.setStandardToolbarVisible(checked);
			// set visible for act. frame
			UIUtil.findToolBar((Container) frame, "Standard")
			    .setVisible(ViewSettings.isStandardToolbarVisible());
			}		
		
	}
	
	/**
	 * get Icon Path
	 */
	protected String getIconPath()
	{
		return null;
	}
	
	/**
	 * get Description
	 * 
	 * @return String
	 */
	protected String getDescription()
	{
		return CalcResources.getString("ID_DESC_VIEW_STANDARD_TOOLBAR");
	}
	
	/**
	 * get tooltip
	 */
	protected String getTooltip()
	{
		return null;
	}
	
	/**
	 * get menu text
	 */
	protected String getMenuText()
	{
		return CalcResources.getString("ID_MENU_ITEM_STANDARD_TOOLBAR");
	}
	
	/**
	 * get MNEMONIC
	 */
	protected int getMnemonic()
	{
		return CalcResources.getString("ID_MNEMONIC_MENU_VIEW_STANDARDTOOLBAR").charAt(0);	
	}
	
}
