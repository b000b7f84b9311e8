/*
 * Groups the active sheet's single selected range for the outline. A range that spans every row,
 * from 0 to CellRange.MAX_ROW, is grouped over its columns; one that spans every column is grouped
 * over its rows; any other range opens GroupDialog instead. Each direct grouping calls
 * CalcBook.group, posts a GroupEdit to the book view's undo support, sends an outlineChanged event
 * to the frame, and then lays out and repaints the view. A selection made of several ranges only
 * produces a warning.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.StringTable;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.dlg.GroupDialog;
import com.tf.calc.view.undo.GroupEdit;
import com.tf.cvcalc.base.CalcPropertyEvent;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.CalcFrame;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ViewHelper;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.IdleCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;
import com.tf.cvcalc.view.ui.SheetCondition;

/**
 * 그룹핑 액션.
 */
public class GroupAction extends CalcAction {
    public static final String ACTION_ID = "data/filter/group and outline/group";

    /**
     * The shared instance requires a document, a frame, a sheet, a selection and the idle state.
     */
    public static final GroupAction INSTANCE = new GroupAction(new ActionCondition[] {
    	DocumentCondition.INSTANCE, FrameCondition.INSTANCE, 
        SheetCondition.INSTANCE, SelectionCondition.INSTANCE, IdleCondition.INSTANCE
    });

    
	/**
	 * 생성자
	 */
	public GroupAction(ActionCondition[] ids) {
		super(ACTION_ID, ids);
	}

	/*========== methods ==========*/
	
	/**
	 * @see CalcAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
	    // The action works on the view's active sheet and on that sheet's own selection, not on
	    // the frame's selection.
	    CalcFrame frame = FrameManager.getActiveFrame();
		BookView bookView = frame.getBookView();
		Sheet doc = bookView.getActiveSheet();
        
        CellSelection sel = doc.getSelection();
        // After this check the selection holds at most one range, and range 0 is the one used
        // below.
        if (sel.getRangeCount() > 1) {
            // multi selection not allowed
            ViewHelper.showMessage("ID_MSG_MULTI_SELECTION", JOptionPane.WARNING_MESSAGE);        
            return;
        }

        // Every decision below depends only on this range's row and column bounds.
        CellRange range = sel.getRange(0);
        
		CalcBook bookDoc = doc.getBook();
		
		boolean wholeSheet = range.isEntireRow() && range.isEntireColumn();
		boolean drawDialog = false;
		
		int startRow = range.getStartRow();
		int endRow = range.getEndRow();
		int startCol = range.getStartColumn();
		int endCol = range.getEndColumn();
		
		// The full-row test comes first, so a selection that covers both all rows and all columns
		// lands in this branch. Example: selecting all of columns 2 to 4 gives startRow 0, endRow
		// MAX_ROW, startCol 2 and endCol 4, so CellSelection(0, 2, 0, 4) is grouped with false.
		if (drawDialog == false && (startRow == 0 && endRow == CellRange.MAX_ROW)) {
			// Only the column span matters here; both row coordinates are collapsed to 0.
			CellSelection groupRange = new CellSelection(0, startCol, 0, endCol);
		    bookDoc.group(groupRange, false);

		    // The undo edit is given its own clone of the selection object rather than the live
		    // selection.
		    CellSelection areaSel = (CellSelection) sel.clone();

			// The edit is built after group has already changed the book, and its false flag
			// matches the one passed to group.
			GroupEdit group = new GroupEdit((CalcSheet) doc, areaSel, false);
			((CalcBookView) bookView).getUndoSupport().postEdit(group);

	        // The frame is notified with an outlineChanged event whose old value is null and whose
	        // new value is true. doLayout and repaint then update the view.
	        frame.propertyChange(new CalcPropertyEvent(this, "outlineChanged", null, new Boolean(true)));
	        bookView.doLayout();
		    bookView.repaint();
		    
		} else if (drawDialog == false && (startCol == 0 && endCol == CellRange.MAX_COLUMN)) {
			// This is the mirror case for full rows. Example: rows 4 to 9 across all columns group
			// CellSelection(4, 0, 9, 0) with true.
			CellSelection groupRange = new CellSelection(startRow, 0, endRow, 0);
		    // true is passed here, while the column branch passes false; the same flag goes to the
		    // GroupEdit below.
		    bookDoc.group(groupRange, true);

		    CellSelection areaSel = (CellSelection) sel.clone();

            GroupEdit group = new GroupEdit((CalcSheet) doc, areaSel, true);
		    ((CalcBookView) bookView).getUndoSupport().postEdit(group);

	        frame.propertyChange(new CalcPropertyEvent(this, "outlineChanged", null, new Boolean(true)));
	        bookView.doLayout();
		    bookView.repaint();
		    
		} else {
			// A partial range is handed to GroupDialog. Nothing is grouped or posted to undo in
			// this branch.
			GroupDialog dlg = new GroupDialog(frame, true);
	        dlg.pack();
	        dlg.setLocationRelativeTo((Component) frame);
	        dlg.setVisible(true);
		}
	}

    /**
     * @see CalcAction#getIconPath()
     */
    protected String getIconPath() {
        return null;
    }

	/**
	 * @see CalcAction#getDescription()
	 */
	protected String getDescription() {
	    return StringTable.getString("ID_DESC_GROUP");
	}

	/**
	 * @see CalcAction#getToolTip()
	 */
	protected String getToolTip() {
	    return null;
	}

	/**
	 * @see CalcAction#getMenuText()
	 */
	protected String getMenuText() {
	    return StringTable.getString("ID_MENU_ITEM_GROUP");
	}

    /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
        return StringTable.getString("ID_MNEMONIC_MENU_DATA_GROUP").charAt(0);
    }

	/**
	 * @see CalcAction#isAlwaysEnabled()
	 */
	public boolean isAlwaysEnabled() {
		// Returns true, so the method reports this action as always enabled.
		return true;
	}
}
