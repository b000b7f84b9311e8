/*
 * Applies left alignment either to the active sheet's cells or to the text of the selected drawing
 * shapes. When no shape is selected, the Formatting toolbar button for this action supplies a
 * selected state: selected sets left alignment, otherwise alignment 0 is set. That sheet change is
 * wrapped in a SheetUndoEdit and posted to the book view's undo manager. When shapes are selected,
 * each shape with a text model gets left alignment on its CellTextModel and its text view is
 * refreshed, and no undo edit is recorded for this path.
 */
package com.tf.calc.view.action;

import com.tf.drawing.IShapeList;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

import com.tf.calc.doc.CalcMessages;
import com.tf.calc.view.ui.SheetProtectionCondition;
import com.tf.calc.view.undo.SheetUndoEdit;
import com.tf.cvcalc.base.format.FormatConstants;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.ctrl.ShareCondition;
import com.tf.cvcalc.ctrl.TextCondition;
import com.tf.cvcalc.doc.CellTextModel;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellSelectionCondition;
import com.tf.cvcalc.view.ui.SheetToolBar;
import com.tf.cvcalc.view.ui.ViewCondition;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextModel;

public class AlignLeftAction extends CalcAction {
    public final static String NAME = "AlignLeftAction";

    /**
     * Shared instance with the document, view, editable, cell selection, text, sheet protection
     * and share conditions, the same set AlignRightAction uses.
     */
    public final static AlignLeftAction INSTANCE =
            new AlignLeftAction(new ActionCondition[] { DocumentCondition.INSTANCE, ViewCondition.INSTANCE,
                    EditableCondition.INSTANCE, CellSelectionCondition.INSTANCE, TextCondition.INSTANCE,
                    SheetProtectionCondition.INSTANCE, ShareCondition.INSTANCE });
    
    public AlignLeftAction(ActionCondition[] aPermissions) {
        super("AlignLeftAction", aPermissions);
    }

    public void actionPerformed(ActionEvent e) {
        // Nothing happens when no view is active; the cast assumes the active view is a
        // CalcDocumentView.
        com.tf.calc.view.CalcDocumentView frame = (com.tf.calc.view.CalcDocumentView)com.tf.cvcalc.view.ViewManager.getActiveView();
        if (frame == null) return;
        
		// Only the selected state of this action's button on the Formatting toolbar is used, to
		// choose between left alignment and alignment 0.
		SheetToolBar bar = (SheetToolBar)com.tf.cvcalc.view.ToolBars.findToolBar((Container)frame, "Formatting");
		AbstractButton button = bar.getButton(this);
		
		IShapeList shapeList = frame.getBook().getDrawingManager().getSelectedShapes();
		int selectionCount = shapeList.getShapeCount();
		
		// A shape count of 0 takes the sheet branch; a count of 1 or more goes to the shape loop,
		// and the sheet is left alone.
		if (selectionCount < 1) {
			// The edit's before state is saved with saveBefore and its after state with saveAfter,
			// and the finished edit is then posted to the undo manager.
			SheetUndoEdit edit = frame.createUndoEdit("Left Alignment");
			edit.saveBefore();
			edit.end();
			
			if (button.isSelected()) {
				frame.getActiveSheet().setAlignment(FormatConstants.ALIGNMENT_LEFT);
			} else {
				// A deselected button sets alignment 0 rather than another named alignment
				// constant.
				frame.getActiveSheet().setAlignment(0);
			}

			edit.saveAfter();
			frame.getBookView().getUndoManager().postEdit(edit);
			// The repaint shows the new alignment, and focus then returns to the book view.
			frame.getBookView().repaint();
			frame.getBookView().requestFocus();
		} else {
			ShapeCollection shapes = shapeList.getShapes();
			
			// The loop stops at the shape count taken from the shape list.
			for(int i=0; i<selectionCount; i++) {
				DrawingShape shape = shapes.getShape(i);
				TextModel model = shape.getTextModel();
				// Shapes without a text model are skipped. The cast assumes every text model found
				// here is a CellTextModel.
				if(model != null) {
					CellTextModel textModel = (CellTextModel)model; 
					textModel.setHorizontalAlignment(FormatConstants.ALIGNMENT_LEFT);
			        // The text view of the shape's view in the drawing view is refreshed, so its
			        // text is redrawn with the new alignment.
			        DrawingView dv = (DrawingView)frame.getBookView().getDrawingView();
			        ShapeView shapeView = dv.getShapeView(shape);
			        shapeView.getTextView().refresh();
				}
			}
		}
	}

    protected String getIconPath() {
        return "com/tf/common/images/common_AlignLeft_18.png";
    }

    protected String getDescription() {
        return CalcMessages.getString("ID_DESC_ALIGN_LEFT");
    }

    protected String getToolTip() {
        return CalcMessages.getString("ID_TOOLTIPS_ALIGN_LEFT");
    }
}
