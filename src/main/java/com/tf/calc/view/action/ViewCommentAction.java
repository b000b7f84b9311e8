/*
 * Switches the comments of every sheet in the active book between shown and hidden. CommentDisplay
 * holds a global mode: showComments sets it to 2 and hideComments sets it from 2 to 1.
 * actionPerformed hides the comments when the mode is 2 and shows them for any other value. Both
 * paths then use setCommentVisibility to walk each comment, setting its shape's hidden flag and
 * its own visible flag to opposite values.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import com.tf.calc.ctrl.filter.CommentDisplay;
import com.tf.calc.doc.CalcMessages;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.Comment;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ReadOnlyCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

/**
 *  Toggles all comments between shown and hidden.
 */
public class ViewCommentAction extends CalcAction {
    public final static String NAME = "view/comment";
    
    /**
     * Requires the document, view, read-only and sheet conditions.
     */
    public final static ViewCommentAction INSTANCE =
	    new ViewCommentAction(new ActionCondition[] { DocumentCondition.INSTANCE, ViewCondition.INSTANCE,
			    ReadOnlyCondition.INSTANCE, SheetCondition.INSTANCE });
    
    public ViewCommentAction(ActionCondition[] aPermissions) {
        super(NAME, aPermissions);
    }

    /**
     *  Shows or Hides the Comments, depending on the current mode.
     */
    public void actionPerformed(ActionEvent e) {
	// Successive calls alternate: mode 1 leads to show and mode 2, then mode 2 leads to hide and
	// mode 1.
	if(CommentDisplay.getMode() == 2) {
	    hideComments();
	} else {
	    showComments();
	}
    }
    
    /**
     *  Show all comments.
     */
    public void showComments() {
	com.tf.calc.view.CalcDocumentView frame = (com.tf.calc.view.CalcDocumentView)com.tf.cvcalc.view.ViewManager.getActiveView();
	if(frame != null) {
	    // The mode is written only when it is not already 2.
	    if (CommentDisplay.getMode() != 2) {
		CommentDisplay.setMode((byte) 2);
	    }
	    
	    Book book = frame.getBook();	
	    // Passing false means each comment shape is not hidden and each comment is marked visible.
	    setCommentVisibility(book, false);
	    
	}
    }
    
    /**
     *  Hide all comments.
     */
    public void hideComments() {
	com.tf.calc.view.CalcDocumentView frame = (com.tf.calc.view.CalcDocumentView)com.tf.cvcalc.view.ViewManager.getActiveView();
	// The mode becomes 1 only when it was 2; any other value is left as it is.
	if(CommentDisplay.getMode() == 2) {
	    CommentDisplay.setMode((byte) 1);
	}
	Book book = frame.getBook();
	// Passing true hides each comment shape and marks each comment as not visible.
	setCommentVisibility(book, true);
    }
    
    /**
     *  Hides or shows the comments of every sheet in the book.
     */
    private void setCommentVisibility(Book book, boolean b) {	
	// Every sheet of the book is visited, not just the active one; a book with no sheets or no
	// comments is left unchanged.
	int ns = book.getSheetCount();
	for(int i=0; i < ns; i++) {
	    Sheet sheet = book.getSheet(i);
	    Iterator itr = sheet.getComments().iterator();
	    while(itr.hasNext()) {
		Comment comment = (Comment)itr.next();
		// The shape's hidden flag and the comment's visible flag are always set to opposite
		// values.
		comment.getShape(sheet.getDrawingContainer()).setHidden(b);
		comment.setVisible(!b);		
	    }	
	}
    }
    
    protected String getIconPath() {
	return null;
    }

    protected String getDescription() {
        return CalcMessages.getString("ID_DESC_VIEW_COMMENT");
    }

    protected String getToolTip() {
	return null;
    }
    
    protected String getMenuText() {
	return CalcMessages.getString("ID_MENU_ITEM_VIEW_COMMENT");
    }    

    protected int getMnemonic() {
	// The mnemonic is the first character of its message, so that message must be non-empty.
	return CalcMessages.getString("ID_MNEMONIC_MENU_VIEW_COMMMENT").charAt(0);
    }
}
