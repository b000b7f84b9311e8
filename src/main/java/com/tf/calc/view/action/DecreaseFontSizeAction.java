/*
 * Lowers the font size by one step, choosing its target from where the user is working. While a
 * cell is being edited, it changes the editor's input attributes. When the grid itself has focus,
 * it changes the selected cells as an undoable FormatEdit. Otherwise it treats the focused
 * component as a cell text pane. Both text paths share decreaseInputFontSize, which asks
 * CellFormatHelper for the next smaller size.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcBookWindow;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.calc.view.undo.FormatEdit;
import com.tf.common.i18n.LocaleManager;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.FormatCondition;
import com.tf.cvcalc.ctrl.WorkbookCondition;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.util.CellFormatHelper;
import com.tf.cvcalc.view.BookWindows;
import com.tf.cvcalc.view.ui.AreaSelectionCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.SingleCellCondition;
import com.tf.cvcalc.view.ui.text.CellTextPane;
import com.tf.cvcalc.view.ui.text.TextUtil;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.text.MutableAttributeSet;

public class DecreaseFontSizeAction extends CalcAction{
    
    final static public String NAME = "DecreaseFontSizeAction";

    final static public DecreaseFontSizeAction INSTANCE = 
    	new DecreaseFontSizeAction(
    		new ActionCondition [] {
    			WorkbookCondition.INSTANCE,
    	        SingleCellCondition.INSTANCE,
    	        FormatCondition.INSTANCE,
    	        AreaSelectionCondition.INSTANCE,
    	        CalcViewCondition.INSTANCE,
    	        DocumentCondition.INSTANCE,
    		}
    	);

    public DecreaseFontSizeAction(ActionCondition[] ctrls) {
        super(NAME, ctrls);
    }

    /**
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        CalcBookWindow frame =
            (CalcBookWindow) BookWindows.getActive();
        if (frame == null) {
            return;
        }
        CalcBookView bookView =
            frame.getBookView();
        // An edit in progress takes priority over focus, so the text being typed shrinks rather
        // than the cell format.
        if (bookView.isEditing()) {
            decreaseInputFontSize(bookView.getCalcController().getCellEditor().getTextPane());
        } else {
            JComponent focusComponent = TextUtil.getFocusedComponent();
            // The sheet format changes only when the grid view owns focus. Any other focused
            // component reaches the cast in the else branch and must be a CellTextPane.
            if (focusComponent == bookView) {
                // The edit takes a clone of the selection and records the before state ahead of
                // decreaseFontSize, so undo brings back the previous sizes.
                final FormatEdit edit =
                    new FormatEdit("Font Size", bookView.getCalcController(), frame.getSheet(), (Selection) frame
                            .getSheet().getSelection().clone());
                edit.recordBefore();
                edit.end();
    
                frame.getSheet().decreaseFontSize();
                // Controller font and format are refreshed before the after state is recorded and
                // the edit posted, which keeps the controller in step with the changed sheet.
                bookView.getCalcController().refreshFont();
                bookView.getCalcController().refreshFormat();
                edit.recordAfter();
                bookView.getUndoSupport().postEdit(edit);
                frame.getBookView().repaint();
                bookView.requestFocus();
            } else {
                decreaseInputFontSize((CellTextPane) focusComponent);
            }
        }
    }

    
    
    private void decreaseInputFontSize(final CellTextPane beingEditedText) {
        MutableAttributeSet cellInputAttrs = beingEditedText.getInputAttributes();
        // The step starts from the size stored in the pane's input attributes. The result of
        // getSmallerFontSize is cast to int before it is written back.
        int fsize = TextUtil.getFontSize(cellInputAttrs);
        TextUtil.setFontSize(cellInputAttrs, (int) CellFormatHelper.getSmallerFontSize(fsize));
        // Passing false merges the new size into the existing character attributes instead of
        // replacing them, so other attributes of the selected text are kept.
        beingEditedText.setCharacterAttributes(cellInputAttrs, false);
    }
    
    /**
     * @see com.tf.cvcalc.view.ui.CalcAction#getIconPath()
     */
    protected String getIconPath() {

        // The Korean locale gets its own icon image; every other locale uses the default one.
        if (LocaleManager.getCurrentLocale().equals(Locale.KOREA)) {
            return "com/tf/common/images/common_DecreaseFont_ko_18.png";
        }
        return "com/tf/common/images/common_DecreaseFont_18.png";
    }

	/**
	 * @return 액션의 설명.
	 */
	protected String getDescription() {
		return Messages.getString("ID_DESC_DECREASE_FONT_SIZE");
	}
	
	/**
	 * @see com.tf.cvcalc.view.ui.CalcAction#getToolTipText()
	 */
	protected String getToolTipText(){
		return Messages.getString("ID_TOOLTIPS_DECREASE_FONT_SIZE");
	}	
}
