/*
 * Opens the book view's context menu at a position taken from the active view's current selection.
 * For a cell range, the position is computed from the sheet's top row, left column and zoom, and 1
 * is passed to show. For a drawing shape, or the last shape of a non-empty shape list, the menu
 * opens at the bottom-right of the shape's view bounds with 9 passed, except for sheet shapes that
 * carry ControlData. Chart selections and any other selections open no menu.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcSheetView;
import com.tf.calc.view.ui.CalcViewConstraint;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.ControlData;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.SheetGeometry;
import com.tf.cvcalc.doc.SheetShape;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.ContextMenu;
import com.tf.cvcalc.view.SheetPane;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.chart.ChartSelection;
import com.tf.cvcalc.view.ui.ActiveViewConstraint;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

/**
 * 선택된 셀의 위치를 읽어와서 그 위치에 Popup를 띄우기 위한 액션.
 */
public class PopupMenuAction extends CalcAction {
    public static final String ACTION_NAME = "PopupMenuAction"; //$NON-NLS-1$

    public static final PopupMenuAction INSTANCE = new PopupMenuAction(
        new ActionConstraint[] {ActiveViewConstraint.INSTANCE, CalcViewConstraint.INSTANCE});

    public PopupMenuAction(ActionConstraint[] cons) {
        super(ACTION_NAME, cons);
    }
    
    public void actionPerformed(ActionEvent ae) {
        // The cast requires the active view to be a CalcSheetView.
        CalcSheetView frame = (CalcSheetView) ViewManager.getActiveView();
        if (frame != null) {
            BookView bookView = frame.getBookView();
            Sheet sheet = bookView.getActiveSheet();
            ContextMenu contextMenu  = bookView.getContextMenu();
            
            // ContextMenu를 바탕으로 적당한 위치를 계산하고 그 위치에 Menu를 띄운다.
            Object sel = frame.getSelection(); 
            SheetPane pane = bookView.getSheetPane();
            if(sel instanceof CellRange) {
                CellRange range = (CellRange) sel;
                // Row and column indexes one past the range's are passed. For example, a range at
                // row 4 and column 2 asks for positions 5 and 3, each measured from the top row or
                // left column at the current zoom.
                int y = SheetGeometry.getRowPosition(sheet.getTopRow(), range.getRow() + 1, 0, sheet, sheet.getZoom());
                int x = SheetGeometry.getColPosition(sheet.getLeftCol(), range.getCol() + 1, 0, sheet, sheet.getZoom());

                contextMenu.show(1, pane, x, y);

            } else if(sel instanceof ChartSelection) {
                // 여기서는 아무것도 안함.
            } else {
                DrawingShape shape;
                if(sel instanceof IShapeList) {
                    IShapeList group = (IShapeList) sel;
                    if(group.size() > 0) {
                        // For a shape list the last shape is used, e.g. index 2 in a list of
                        // three; an empty list yields no shape and therefore no menu.
                        shape = group.get(group.size() - 1);
                    } else {
                        shape = null;
                    }
                } else if(sel instanceof DrawingShape) {
                    shape = (DrawingShape) sel;
                } else {
                    shape = null;
                }
                
                
                // Sheet shapes whose client data is ControlData are excluded, so selecting such a
                // control opens no menu here.
                if(shape != null 
                        && !(shape instanceof SheetShape 
                        		&& ((SheetShape)shape).getClientData() instanceof ControlData)) {
                	// Shape bounds are converted to view coordinates, and the menu anchor is their
                	// bottom-right corner at x + width and y + height.
                	Rectangle rect = pane.toViewBounds(shape.getBounds());
                	
                	contextMenu.show(9, pane, rect.x + rect.width, rect.y + rect.height);
                } 
            }
        }
        
    }

    
    @Override
    protected String getIconName() {
        return null;
    }

    @Override
    protected String getDescription() {
        return null;
    }

    @Override
    protected String getPopupText() {
        return null;
    }

    protected String getMenuText() {
        return null;
    }
}
