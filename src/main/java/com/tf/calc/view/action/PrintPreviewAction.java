/*
 * Extends the base print-preview action. After the base behaviour runs, and only if the active
 * frame is in preview mode with a CalcBean main bean, a visible preview pane is tagged with the
 * "print preview mode" client property and hidden. Frames without a CalcBean bean, or not in
 * preview mode, get only the base behaviour.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcBean;
import com.tf.calc.view.ui.ProtectionController;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.ReadOnlyController;
import com.tf.cvcalc.ctrl.SheetController;
import com.tf.cvcalc.view.DocumentFrame;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.bean.MainBean;
import com.tf.cvcalc.view.ui.DocumentController;
import com.tf.cvcalc.view.ui.PreviewController;
import com.tf.cvcalc.view.ui.SelectionController;
import com.tf.cvcalc.view.ui.ShapeSelectionController;
import com.tf.drawing.DrawingPane;

import java.awt.event.ActionEvent;

public class PrintPreviewAction extends com.tf.cvcalc.view.action.BasePrintPreviewAction {

	public static final PrintPreviewAction INSTANCE = new PrintPreviewAction( new ActionController[] { SheetController.INSTANCE, DocumentController.INSTANCE, SelectionController.INSTANCE,
	        ShapeSelectionController.INSTANCE, SelectionController.INSTANCE, ProtectionController.INSTANCE, PreviewController.INSTANCE, ReadOnlyController.INSTANCE });

	/**
	 * Private, so INSTANCE is the only object of this class.
	 */
	private PrintPreviewAction( ActionController[] _ctrls ) {
		super(_ctrls);
	}
	
	public void actionPerformed( ActionEvent evt ) {
		
		// The base action runs first, so the preview-mode check below sees the state it leaves
		// behind.
		super.actionPerformed(evt);
		
		DocumentFrame frame = FrameManager.getActiveFrame();
		
		if( frame != null ) {
			if( frame.isPreviewMode() ) {
				MainBean bean = frame.getMainBean(); 				
				if( bean instanceof CalcBean ) {
					DrawingPane previewComp = ( (CalcBean) bean).getPreviewPane();
					// A missing or already hidden pane is left alone; a visible one gets the flag
					// set while still visible and is then hidden.
					if( previewComp != null && previewComp.isVisible() ) {
						previewComp.putClientProperty("print preview mode", new Boolean(true));  //NON-NLS
						previewComp.setVisible(false);
					}
				}
			}
		}
	}
}
