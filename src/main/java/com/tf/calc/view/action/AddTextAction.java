/*
 * Starts or stops in-place text editing on the one selected shape of the active sheet.
 * actionPerformed takes the active frame's book and active sheet and requires exactly one selected
 * shape. A shape with no text first gets an empty rich text. If the shape's view is a
 * TextShapeView, it is asked to prepare its text, and then the text view's editing flag is
 * flipped.
 */
package com.tf.calc.view.action;

import com.tf.drawing.IShapeList;

import java.awt.event.ActionEvent;

import com.tf.cvcalc.base.text.FormatRun;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.RichText;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.FrameRegistry;
import com.tf.cvcalc.view.TextShapeView;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeView;
import com.tf.drawing.ShapeViewContainer;
import com.tf.drawing.TextView;

public class AddTextAction extends BaseAction {
    public final static String ACTION_ID = "ADDTEXT";
    
    /**
     * Shared instance, built with a null conditions array instead of a list of conditions.
     */
    public static final AddTextAction INSTANCE =
            new AddTextAction(null);

    /**
     * Constructor
     */
    public AddTextAction(ActionCondition[] args) {
        super(ACTION_ID, args);
    }

    @Override
    protected String getIconPath() {
        return null;
    }

    @Override
    protected String getDescription() {
        return null;
    }

    @Override
    protected String getPopupItemText() {
        return com.tf.drawing.action.DrawingActionTexts.getText(ACTION_ID);
    }
    
    @Override
    protected int getMnemonic() {
        return com.tf.drawing.action.DrawingActionTexts.getMnemonic(ACTION_ID);
    }

    @Override
    public void actionPerformed(ActionEvent anE) {
        BookFrame calcFrame = FrameRegistry.getActiveFrame();

        if (calcFrame == null) {
            return;
        }
        
        Book calcBook = calcFrame.getBook();
        Sheet calcSheet = calcBook.getActiveSheet();
        
        IShapeList shapes = calcSheet.getShapeList();
        // Zero selected shapes or more than one is an error here, not a silent no-op, so callers
        // must make sure exactly one shape is selected.
        if (shapes.getSelectionCount() != 1) throw new IllegalStateException(com.tf.calc.doc.Messages.getString("ID_MSG_SELECTED_SHAPE_MUST_BE_ONE"));
        DrawingShape shape = shapes.getSelection().getShape(0);
        // A shape without text gets an empty RichText with a single FormatRun, so that the view
        // below has text content to prepare and edit.
        if (shape.getText() == null) {
        	FormatRun range = new FormatRun((short)0, (short)0);
        	shape.setText(new RichText("", new FormatRun[]{ range }));
        }
        
        BookView bookView = calcFrame.getBookView();
        ShapeViewContainer sheetComp = (ShapeViewContainer)bookView.getSheetView();
        ShapeView sv = sheetComp.getShapeView(shape);
        // Only a TextShapeView needs prepareText; any other view goes straight to the toggle.
        if (sv instanceof TextShapeView) {
            TextShapeView tsv = (TextShapeView)sv;
            tsv.prepareText();
        }
        
        // Toggle the text editing state
        TextView textView = sv.getTextView();
        // Toggling means a second invocation on the same shape ends the editing that the first one
        // started.
        textView.setEditing(!textView.isEditing());
    }
}
