/*
 * Toggles cell input on the active sheet. If the book view is not editing, it starts an edit on
 * the page port and may move focus into the formula text box. If an edit is already under way,
 * focus switches between the formula text box and the book view. A read-only sheet makes the
 * action return silently. When protection is on and the active cell is locked, a warning is shown
 * instead.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.PagePort;
import com.tf.calc.view.util.MessageHelper;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.ctrl.ProtectionManager;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.CalcFrame;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FrameCondition;

/**
 * 데이터 입력을 받도록 하는 핸들러.
 */
public class InsertToggleAction extends CalcAction {

    /** Action ID */
    public static final String ACTION_ID = "InsertToggleAction";

    /**
     * The shared instance requires a document, a frame and editable state.
     */
    public static final InsertToggleAction INSTANCE = new InsertToggleAction(new ActionCondition[] {
        DocumentCondition.INSTANCE, FrameCondition.INSTANCE, EditableCondition.INSTANCE
    });

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private InsertToggleAction(ActionCondition[] conditions) {
        super(ACTION_ID, conditions);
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
        return null;
    }

    /**
     * @see CalcAction#getToolTip()
     */
    protected String getToolTip() {
        return null;
    }

    public void actionPerformed(ActionEvent event) {
        // Without an active frame there is no book view, so the action returns.
        CalcFrame frame = FrameManager.getActiveFrame();
        
        if (frame == null) {
            return;
        }
        
        CalcBookView bookView = frame.getBookView();

        PagePort pagePort = bookView.getPagePort();
        // The sheet is taken from the page port rather than from the book view's active sheet.
        Sheet doc = pagePort.getSheet();

        CellSelection sel = doc.getSelection();
        // The read-only flag is read from the sheet that owns the selection.
        if (sel.getSheet().isReadOnly()) {
            // return if the sheet is read-only
            return;
        }

        // Locking is checked only while ProtectionManager reports protection. Without protection,
        // locked cells can still be edited.
        if (ProtectionManager.INSTANCE.isProtected()) {
            // return if selected cell is locked.
            if (doc.getCell(sel.getActiveRow(), sel.getActiveColumn()).isLocked()) {
                // Only the active cell's lock state is checked, not the rest of the selection.
                MessageHelper.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        
        // state change
        if (!bookView.isEditing()) {
            // normal mode
            bookView.startEdit(pagePort, null);
            
            // The text box is read after startEdit has run.
            JTextComponent formulaTextBox = pagePort.getFormulaEditor().getTextComponent();
            // Focus moves to the text box when the action came from a real event or when the box
            // already holds text. A direct call with a null event and empty text leaves focus
            // unchanged.
            if (event != null || formulaTextBox.getText().length() != 0) {
                formulaTextBox.requestFocus();
            }
        } else {
            // cell edit mode

            JTextComponent formulaTextBox = pagePort.getFormulaEditor().getTextComponent();
            // While editing, each call swaps focus: from the text box back to the book view, or
            // from anywhere else into the text box.
            if (formulaTextBox.hasFocus()) {
                bookView.requestFocus();
            } else {
                formulaTextBox.requestFocus();
            }
        }
    }
}
