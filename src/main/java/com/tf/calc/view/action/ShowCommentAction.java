/*
 * Makes the comment on the active cell of the current sheet visible. The comment is found by the
 * selection's active row and column. When one exists and is hidden, both the comment's visible
 * flag and its drawing shape's hidden flag are set, so the two stay in step. No undo edit is
 * posted and no repaint is requested here.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcBookWindow;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.WorkbookCondition;
import com.tf.cvcalc.doc.Comment;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.BookWindows;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.SingleCellCondition;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;

import java.awt.event.ActionEvent;

/**
 * 선택된 셀의 코멘트를 보이게 한다.
 */
public class ShowCommentAction extends CalcAction {

    final static public String NAME = "ShowCommentAction";

    public final static ShowCommentAction INSTANCE = 
    	new ShowCommentAction(
    		new ActionCondition [] {
    			WorkbookCondition.INSTANCE,
    	        SingleCellCondition.INSTANCE,
    		}
    	);

    public ShowCommentAction(ActionCondition[] ctrls) {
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
        CalcSheet sheet =
            frame.getSheet();
        IShapeList shapeList =
            sheet.getShapeList();
        Selection selectedRange =
            sheet.getSelection();
        // Only the active cell is checked, not the rest of the selected range.
        Comment comment =
            sheet.getComments().get(selectedRange.getActiveRow(), selectedRange.getActiveColumn());
        // A cell without a comment leaves the action with no effect.
        if (comment == null) {
            return;
        }
        // The comment's drawing shape is found through the sheet's shape list, which is passed in
        // for the lookup.
        DrawingShape shape = comment.getShape(shapeList);
        
        // An already visible comment is left as it is, so using the action again changes nothing.
        if(!comment.isVisible()) {
            comment.setVisible(true);
            shape.setHidden(false);
        }
    }

    /**
     * @see CalcAction#getIconPath()
     */
    protected String getIconPath() {
        return null;
    }

    /**
     * @return 액션의 설명.
     */
    protected String getDescription() {
        return null;
    }
    
    /**
     * @see CalcAction#getToolTipText()
     */
    protected String getToolTipText() {
        return Messages.getString("ID_POPUP_ITEM_VIEW_COMMENT");
    }

    /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
    	return Messages.getString("ID_MNEMONIC_POPMENU_SHOWCOMMENT").charAt(0);
    }
}
