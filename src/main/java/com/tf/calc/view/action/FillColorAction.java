/*
 * Applies the color picked in a TFColorChooser, either to the selected cells or, when shapes are
 * selected, to each selected shape's fill. actionPerformed first mirrors the chosen index into the
 * matching chooser on the other toolbar. The cell path wraps setFillColor in a CellFormatEdit and
 * posts it to the book view's undo support. The shape path rewrites each shape's FillFormat while
 * the main bean's shared resources are locked, then records one ShapeAttributeEdit. The event
 * source must be the TFColorChooser itself.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcDocumentView;
import com.tf.calc.view.ui.ViewModeController;
import com.tf.calc.view.undo.CellFormatEdit;
import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFToolBar;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.ctrl.DocumentController;
import com.tf.cvcalc.ctrl.EditableController;
import com.tf.cvcalc.ctrl.FormatController;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.UIUtil;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.SelectionController;
import com.tf.cvcalc.view.ui.SheetController;
import com.tf.cvcalc.view.ui.WindowController;
import com.tf.drawing.ClientShape;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingBean;
import com.tf.drawing.DrawingInfo;
import com.tf.drawing.FillFormat;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.handler.ShapeAttributeEdit;
import com.tf.drawing.util.FillUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.HashMap;

/**
 * Fill Color action permit user to choose a color for filling the shape.
 * 
 * 
 */
public class FillColorAction extends BaseAction {

	public static final String ACTION_NAME = "FILLCOLOR";//$NON-NLS-1$

	/** Shared instance of the action. */
	public static final FillColorAction INSTANCE = new FillColorAction(new Controller[] { DocumentController.INSTANCE,
			WindowController.INSTANCE, SelectionController.INSTANCE, SheetController.INSTANCE, ViewModeController.INSTANCE,
			FormatController.INSTANCE, EditableController.INSTANCE });

	public FillColorAction(Controller[] ctrls) {
		super(ACTION_NAME, ctrls);
	}

	@Override
	protected String getIconPath() {
		return "com/tf/common/images/common_FillColor_18.png"; //$NON-NLS-1$
	}

	@Override
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_SET_FILL_COLOR"); //$NON-NLS-1$
	}

	@Override
	protected String getToolTip() {
		return CalcResources.getString("ID_TOOLTIPS_FILL_COLOR"); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		CalcDocumentView view = (CalcDocumentView)ViewManager.getActiveView();
		if (view == null) {
			return;
		}
		CalcSheet sheet = view.getSheet();

		// If there are any shapes selected, change their fill color.
		ShapeSelection shapes = sheet.getShapeList().getSelectedShapes();
		// The cast requires the event to come from a color chooser; its selected index is the
		// color applied below.
		TFColorChooser newChooser = (TFColorChooser)evt.getSource();

		syncFillColorChooser(view, newChooser);
		
		// With no selected shapes, whether null or empty, the color goes to the cell selection
		// instead.
		if (shapes == null || shapes.size() == 0) {
			CellFormatEdit undo = new CellFormatEdit("Color", view.getBookView().getCellEditor(), sheet,
					(Selection) sheet.getSelection().clone());
			
			// The order matters for undo: the before-state is captured, end() is called, the cells
			// change, then the after-state is stored and the edit is posted.
			undo.storeBefore();
			
			undo.end();
			
			// The cell fill is stored as the chooser's index cast to a byte, not as a color value.
			sheet.setFillColor((byte) newChooser.getSelectedIndex());
			
			undo.storeAfter();
			
			view.getBookView().getUndoSupport().postEdit(undo);
			
			((Component) view).requestFocus();
			
			view.getBookView().repaint();
			view.getBookView().requestFocus();
			
			return;
		}
		
		
		// set multiple shapes
		HashMap addAttrs = new HashMap();
		FillFormat fillColor = null;
		// The color scheme stays null when the sheet has no DrawingInfo, and it is passed to
		// FillUtil either way.
		DrawingInfo drawingInfo = sheet.getDrawingInfo();
		ColorScheme colorEnv = null;
		
		if (drawingInfo != null) {
			colorEnv = drawingInfo.getColorScheme();
		}
		
		// Lock the shared resources of the sheet.
		DrawingBean mainBean = (DrawingBean) view.getMainBean();
		// Shape attributes are changed only between lock() and unlock(); refresh() runs after
		// unlocking.
		mainBean.getSharedResources().lock();
		
		for (int i = 0; i < shapes.size(); i++) {
			ClientShape clientShape = shapes.get(i);
			
			FillFormat shapeColor = clientShape.getFillFormat();
			
			// An existing fill format is copied so the new attributes are a separate object, and a
			// shape without one gets a fresh FillFormat(false). Either way the fill is switched on
			// before the color is applied.
			if (shapeColor != null) {
				fillColor = shapeColor.copy();

			} else {
				fillColor = new FillFormat(false);
			}
			
			fillColor.setFilled(true);			

			FillUtil.applyFillColor(fillColor, newChooser, colorEnv, mainBean);
			
			// The same map is reused for every shape; each pass overwrites its FILL_FORMAT entry
			// before setAttributes.
			addAttrs.put(ClientShape.FILL_FORMAT, fillColor);	
			clientShape.setAttributes(addAttrs);
		}
		// Unlock the shared resources of the sheet.
		mainBean.getSharedResources().unlock();
		
		mainBean.getSharedResources().refresh();
		// One undo edit is recorded for the whole shape selection after the loop.
		mainBean.getEditHandler().addEdit(new ShapeAttributeEdit(this, sheet, shapes, 2));
	}

	/**
	 * Synchronizes the other <code>TFColorChooser</code> to current chooser.
	 * 
	 * @param frame
	 * @param newChooser
	 */
	private void syncFillColorChooser(CalcDocumentView frame, TFColorChooser newChooser) {
		
		// The two chooser names map to each other by component name: the formatting chooser looks
		// up its counterpart on the Drawing toolbar, and the drawing chooser looks up the one on
		// the Formatting toolbar.
		TFColorChooser syncChooser = null;

		if (newChooser.getName().equals("FillColorChooserInFormatting")) {
			
			TFToolBar drawToolBar = (TFToolBar) UIUtil.findToolBar(
							(Container) frame, "Drawing");
			syncChooser = (TFColorChooser) UIUtil.findComponent(
					drawToolBar, "FillColorChooserInDrawing");
			
		} else if (newChooser.getName().equals("FillColorChooserInDrawing")) {
			
			TFToolBar formatToolBar = (TFToolBar) UIUtil.findToolBar(
							(Container) frame, "Formatting");
			syncChooser = (TFColorChooser) UIUtil.findComponent(
					formatToolBar, "FillColorChooserInFormatting");
		}
		
		syncChooser.setSelectedIndex((byte) newChooser.getSelectedIndex());
	}
	
}
