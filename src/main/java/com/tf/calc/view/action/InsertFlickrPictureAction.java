/*
 * Starts a picture insertion through PictureInserter.insertFromFlickr for the active view's main
 * bean, unless the current cell is locked on a protected sheet. The lock test combines the global
 * SheetProtection.CURRENT state with the cell at the row and column of the active sheet's selected
 * range. The shared instance lists nine constraints, while isAlwaysEnabled returns true. The other
 * members supply localized menu, description and mnemonic text and an icon from the drawing
 * resources.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.ui.CalcViewConstraint;
import com.tf.calc.view.util.ViewUtil;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.ctrl.DocumentConstraint;
import com.tf.cvcalc.ctrl.EditableConstraint;
import com.tf.cvcalc.ctrl.InsertConstraint;
import com.tf.cvcalc.ctrl.SheetProtection;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.SheetView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.ActiveViewConstraint;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.EditModeConstraint;
import com.tf.cvcalc.view.ui.SelectionConstraint;
import com.tf.cvcalc.view.ui.SheetConstraint;
import com.tf.cvcalc.view.ui.ViewModeConstraint;
import com.tf.drawing.PictureInserter;
import com.tf.drawing.action.DrawingActionResources;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Flickr에 있는 사진을 삽입하기 위한 액션.
 */
public class InsertFlickrPictureAction extends CalcAction {

    public static final String ACTION_NAME = "insert/picture/from flickr"; //$NON-NLS-1$

    public static final InsertFlickrPictureAction INSTANCE = new InsertFlickrPictureAction(
            new ActionConstraint[] { EditableConstraint.INSTANCE, ActiveViewConstraint.INSTANCE,
                InsertConstraint.INSTANCE, SheetConstraint.INSTANCE, SelectionConstraint.INSTANCE,
                CalcViewConstraint.INSTANCE, ViewModeConstraint.INSTANCE, EditModeConstraint.INSTANCE,
                DocumentConstraint.INSTANCE });

    /**
     * Constructor.
     */
    public InsertFlickrPictureAction(ActionConstraint[] cons) {
        super(ACTION_NAME, cons);
    }

    /**
     * Action 실행
     */
    public void actionPerformed(ActionEvent ae) {
        SheetView frame = ViewManager.getActiveView();
        // Without an active view nothing is checked or inserted.
        if(frame == null) {
            return;
        }
        
            Sheet sheet = frame.getBookView().getActiveSheet();
            // Only the cell at the range's row and column is tested; other cells of a larger
            // selection are not examined.
            CellRange range = sheet.getSelectedRange();
            
            // 보호된 시트의 잠긴 셀이면 입력할 수 없다는 메시지를 띄운다.
			if (!(SheetProtection.CURRENT.isProtected() && sheet.getCell(range.getRow(), range.getCol()).isLocked())) {
				// Insertion goes ahead when the sheet is unprotected or the tested cell is
				// unlocked.
				CalcMainBean mainbean = frame.getMainBean();
	            PictureInserter.insertFromFlickr(mainbean, true, true);            
			} else {
			    // A locked cell on a protected sheet gets a warning, and nothing is inserted.
			    ViewUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);				
			}
    }

    /**
     * 액션을 발생시킬 아이콘의 이름을 반환한다.
     * @return 아이콘 이름
     */
    protected String getIconName() {        
        // The icon is looked up under the fixed key FLICKR instead of ACTION_NAME.
        return DrawingActionResources.getIconName("FLICKR");
    }

    /**
     * Get Description text
     * @return the description of this Action.
     */
    protected String getDescription() {        
        // The resource key is looked up exactly as written.
        return CalcResources.getString("ID_DESC_INSERT_FLCIKR"); //$NON-NLS-1$
    }

    /**
     * Get the popup text.
     * @return the popup text of this Action.
     */
    protected String getPopupText() {
        return null;
    }

    /**
     * Get the menu text.
     * @return the menu text of this Action.
     */
    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_FLICKR"); //$NON-NLS-1$
    }

    @Override
    protected int getMnemonic() {
        // The first character of the localized string is the mnemonic.
        return CalcResources.getString("ID_MNEMONIC_MENU_INSERT_PICTURE_FLICKR").charAt(0); //$NON-NLS-1$
    }
    
    /**
     * 항상 enable 상태이다.
     */
    public boolean isAlwaysEnabled() {
        // Returns true regardless of the view or sheet state.
        return true;
    }
}
