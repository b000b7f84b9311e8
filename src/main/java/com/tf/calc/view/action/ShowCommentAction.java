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

    /**
     * Makes the active cell's comment visible if it is hidden; a visible comment is left as is.
     */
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

        CalcBookWindow sheet =
            (CalcBookWindow) BookWindows.getActive();
        if (sheet == null) {
            return;
        }
        CalcSheet bookdoc =
            sheet.getSheet();
        IShapeList sls =
            bookdoc.getShapeList();
        Selection selectedRange =
            bookdoc.getSelection();
        Comment commentHorse =
            bookdoc.getComments().get(selectedRange.getActiveRow(), selectedRange.getActiveColumn());
        if (commentHorse == null) {
            return;
        }
        DrawingShape shape = (DrawingShape) commentHorse.getShape(sls);
        
        // Both the comment's flag and its drawing shape must be updated, or the model and the
        // drawing layer would disagree about visibility.
        if(!commentHorse.isVisible()) {
            commentHorse.setVisible(true);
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
