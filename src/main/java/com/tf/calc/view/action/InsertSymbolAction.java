/*
 * Opens a symbol dialog aimed at the text component being edited in the active view. One dialog is
 * kept in a static field and rebuilt only when it is missing or when its parent is not the active
 * view. resetDialog clears the field so that the next call builds a new dialog. If a drawing shape
 * with text is selected, the dialog targets the component of the shape's text handler and the
 * shape's text view is put into editing. For any other selection, in-place cell editing is started
 * and the dialog targets the cell editor's field.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

import com.tf.calc.doc.CalcMessages;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.ui.SheetProtectionCondition;
import com.tf.common.dlg.DialogConfig;
import com.tf.common.font.FontManager;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.ctrl.ShareCondition;
import com.tf.cvcalc.ctrl.TextCondition;
import com.tf.cvcalc.doc.ShapeKeys;
import com.tf.cvcalc.view.DocumentView;
import com.tf.cvcalc.view.chart.util.WindowUtil;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewCondition;
import com.tf.cvcalc.view.ui.text.ShapeTextHandler;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeView;

public class InsertSymbolAction extends CalcAction {
    public final static String NAME = "insert/symbol";
    /**
     * Static, so every instance and every view share it; actionPerformed replaces it when its
     * parent changes.
     */
    private static com.tf.calc.view.dlg.SymbolDialog symbolDialog = null;

	public final static InsertSymbolAction INSTANCE =
		new InsertSymbolAction(new ActionCondition[] { DocumentCondition.INSTANCE, ViewCondition.INSTANCE,
									 EditableCondition.INSTANCE, TextCondition.INSTANCE,
									 SheetProtectionCondition.INSTANCE, ShareCondition.INSTANCE });

    public InsertSymbolAction(ActionCondition[] aPermissions) {
        super(NAME, aPermissions);
    }

    public void actionPerformed(ActionEvent e) {
        DocumentView view = com.tf.cvcalc.view.ViewManager.getActiveView();

        if(view == null) {
            return;
        }
		// A dialog whose parent is not the active view is replaced by a new one owned by that
		// view's frame.
		if (symbolDialog == null
				|| symbolDialog.getParent() != view) {
            symbolDialog = new com.tf.calc.view.dlg.SymbolDialog(WindowUtil.getFrame(view), 1);
        }
        Object selection = view.getSelection();
        
        CalcBookView bookView = view.getBookView(); 
        if(selection instanceof DrawingShape) {
            DrawingShape shape = (DrawingShape)selection;
            
            // A selected shape without a text model neither changes the dialog's text component
            // nor starts text editing.
            if(shape.getTextModel() != null) {
            	ShapeView shapeView = bookView.getInPlaceEditor().findShapeView(shape);
        		ShapeTextHandler textHandler = (ShapeTextHandler)shape.getProperty(ShapeKeys.TEXT_HANDLER); 
        		
        		// Without a text handler the dialog keeps whatever text component it had before,
        		// but the shape's text view still enters editing.
        		if(textHandler != null) {
        			JTextComponent text = textHandler.getTextComponent();
        			symbolDialog.setTextComponent(text);
            	}
        		shapeView.getTextView().setEditing(true);
        	}
        }else {
        	// InPlaceEdit Mode
            bookView.startEditing(bookView.getInPlaceEditor());
            // In-place editing is started first, so the editor field handed to the dialog belongs
            // to an active edit.
            symbolDialog.setTextComponent(bookView.getInPlaceEditor().getEditorField().getTextComponent());
        }
		// Font names and the default font are set again on each call, before sizing, positioning
		// and showing.
		symbolDialog.setFonts(FontManager.getFontNames(), DialogConfig
				.getDefaultFont());
        symbolDialog.pack();
        symbolDialog.positionDialog(symbolDialog);
        symbolDialog.show();
    }
    
    /**
     * Drops the shared dialog; the next actionPerformed builds a new one.
     */
    public void resetDialog() {
    	symbolDialog = null;
    }
    
	protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return CalcMessages.getString("ID_DESC_INSERT_SYMBOL");
    }

    protected String getToolTip() {
        return CalcMessages.getString("ID_TOOLTIPS_SYMBOL");
    }
    
    protected String getMenuText() {
	return CalcMessages.getString("ID_MENU_ITEM_SYMBOL");
    }    

    protected int getMnemonic() {
	// The mnemonic is the first character of its message, so that message must be non-empty.
	return CalcMessages.getString("ID_MNEMONIC_MENU_INSERT_SYMBOL").charAt(0);
    }
	
	/**
	 * Returns true for this action.
	 */
	public boolean isAlwaysEnabled() {
		return true;
	}
}
