/*
 * Makes the first shape in the current sheet's selection the source of the auto-shape defaults.
 * The sheet is used as a DrawingDocument, and that shape plus the document's drawing context are
 * passed to AutoShapeDefaults.apply. Nothing happens when there is no active frame or the
 * selection is empty.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcFrame;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.drawing.AutoShapeDefaults;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeCollection;

/**
 * Uses the first selected shape as the auto-shape defaults.
 */
public class SetAutoShapeDefaultsAction extends BaseAction {
    
    public static final String ACTION_ID = "SetAutoShapeDefaultsAction";
    
    /**
     * Shared instance, gated only by the book and frame conditions.
     */
    public static final SetAutoShapeDefaultsAction INSTANCE =
            new SetAutoShapeDefaultsAction(
                    new ActionCondition[] { com.tf.cvcalc.ctrl.BookCondition.INSTANCE, FrameCondition.INSTANCE });


    /**
     * Constructor
     */
    public SetAutoShapeDefaultsAction(ActionCondition[] anArgs) {
        super(ACTION_ID, anArgs);
    }
    
    public void actionPerformed(ActionEvent inE) {
        CalcFrame calcFrame = (CalcFrame)com.tf.cvcalc.view.FrameRegistry.getActiveFrame();

        if (calcFrame != null) {
            DrawingDocument drawing = calcFrame.getCurrentSheet();
            ShapeCollection shapeList = drawing.getShapeList().getSelection();
            
            // An empty selection returns early; with several shapes selected, only the one at
            // index 0 is used.
            if (shapeList.getCount() == 0) return;
            
            DrawingShape sp = shapeList.getShape(0);
            AutoShapeDefaults.apply(drawing.getDrawingContext(), sp);
        }
    }
    
    /**
     * Null description, icon and popup text give this action no tooltip, icon or popup entry of
     * its own.
     */
    @Override
    protected String getDescription() {
        return null;
    }
    
    @Override
    protected String getIconPath() {
        return null;
    }
    
    @Override
    protected String getPopupItemText() {
        return null;
    }
    
}
