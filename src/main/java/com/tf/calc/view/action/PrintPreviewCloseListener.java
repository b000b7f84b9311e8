/*
 * Listens for the print preview window closing. When an active frame exists and the preview
 * component's "print preview mode" client property is absent or false, it unchecks the picture
 * toolbar menu item. It also records the toolbar as hidden in ViewSettings, under the full-screen
 * or the normal setting depending on the current mode.
 */
package com.tf.calc.view.action;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBoxMenuItem;

import com.tf.calc.ctrl.filter.ViewSettings;
import com.tf.calc.view.util.CalcViewUtils;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.FrameManager;
import com.tf.drawing.PreviewComponent;

/**
 * Listener of print preview window close.
 */
class PrintPreviewCloseListener extends WindowAdapter {

	private final PreviewComponent component;
	
	PrintPreviewCloseListener(PreviewComponent component) {
		this.component = component;
	}

	@Override
	public void windowClosed(WindowEvent event) {
		
		Boolean isPrintPreviewModeClosed = (Boolean) component.getClientProperty("print preview mode");
		BookFrame frame = FrameManager.getActiveFrame();
		if (frame != null && (isPrintPreviewModeClosed == null || !isPrintPreviewModeClosed) ) {
			// The cast assumes the item found for PictureToolbarAction is a check box menu item.
			JCheckBoxMenuItem menuItem = ((JCheckBoxMenuItem)CalcViewUtils.findMenuItem(frame.getJMenuBar(), PictureToolbarAction.INSTANCE));
			menuItem.setState(false);
			
			if (ViewSettings.isFullScreenMode()) {
				ViewSettings.setFullScreenPictureToolbarShown(false);
			} else {
				ViewSettings.setPictureToolbarShown(false);
			}
		}
	}
}
