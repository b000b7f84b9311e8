/*
 * Applies the size chosen in the font size combo box to whatever has focus. While a cell is
 * edited, that is the in-cell editor. When the book view has focus, it is the selected shapes or
 * else the sheet, and otherwise it is another focused text pane. The text must parse to a value
 * from 1 to 409 before anything changes; otherwise a warning is shown. Sheet changes are recorded
 * as a FormatUndoEdit, and shape changes are grouped by the view's undo support.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.ViewUpdater;
import com.tf.calc.view.ui.CellEditorUtil;
import com.tf.calc.view.ui.ProtectionController;
import com.tf.calc.view.undo.FormatUndoEdit;
import com.tf.calc.view.util.ViewUtil;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.base.format.dlg.FormatMessages;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.FontController;
import com.tf.cvcalc.ctrl.ReadOnlyController;
import com.tf.cvcalc.ctrl.SheetController;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.UIUtil;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CalcComboBox;
import com.tf.cvcalc.view.ui.DocumentController;
import com.tf.cvcalc.view.ui.text.CalcTextPane;
import com.tf.cvcalc.view.ui.text.TextAttributeUtil;
import com.tf.drawing.IShapeList;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.SimpleAttributeSet;

public class FontSizeAction extends BaseAction {
    public static final String NAME = "FontSizeAction";
    public static final com.tf.calc.view.action.FontSizeAction INSTANCE = 
        new com.tf.calc.view.action.FontSizeAction(
           new ActionController[] {
               SheetController.INSTANCE,
               DocumentController.INSTANCE,
               FontController.INSTANCE,
               ProtectionController.INSTANCE,
               ReadOnlyController.INSTANCE 
           }
        );

    public FontSizeAction(ActionController[] _ctrls) {
        super(NAME, _ctrls);
    }

    public void actionPerformed(ActionEvent e) {
        CalcFrame frame = (CalcFrame)FrameManager.getActiveFrame();
        if(frame == null)
            return;
            
        // The event source is assumed to be the combo box; an event whose value is not yet
        // committed returns at once.
        CalcComboBox combo = (CalcComboBox) e.getSource();
        if( ! combo.isCommitted())
            return;

        CalcBookView bv = frame.getBookView();
        // Nothing is applied when the book view is missing or hidden.
        if (bv == null || !bv.isVisible())
            return;

        CalcSheet sheet = frame.getActiveSheet();

        try {
            // Tracing the parse: "12" gives 12 and passes, "0" or "410" fail the range test, and
            // "abc" throws NumberFormatException, which the catch below turns into the same
            // warning.
            int fontSize = new Integer((String) combo.getSelectedItem()).intValue();
            if (fontSize < 1 || fontSize > 409 ) {
                UIUtil.showMessage(FormatMessages.getMessage(
                        0
                ), JOptionPane.WARNING_MESSAGE);
                // 만약 에러가 발생하였다면 무조건 글자 전체를 선택해 주어
                // 아 틀렸습니다. 이라고 알려 주자.
                combo.getEditor().selectAll();
                return;
            }
            
            // A second parse yields the short that the attribute and sheet calls take; after the
            // range test it always fits, since 409 is far below Short.MAX_VALUE.
            short size = Short.parseShort((String) combo.getSelectedItem());
            
            // In edit mode the size goes to the editor's text as a character attribute, not to the
            // cell format, and focus goes back to the focused text component.
            if (bv.isEditing()) {
                SimpleAttributeSet attr = new SimpleAttributeSet();
                TextAttributeUtil.setFontSize(attr, size);
                
                
                CellEditorUtil.applyAttributes( bv, attr );
                TextAttributeUtil.getFocusedComponent().requestFocus();
            } else {
                
                JComponent comp = TextAttributeUtil.getFocusedComponent();
                // When the book view itself has focus, selected shapes take priority over the
                // sheet; any other focused component is cast to CalcTextPane.
                if (comp == bv) {
                    IShapeList shapeList = sheet.getShapeList();
                    if(shapeList.getSelectedShapeCount() > 0) {
                        // beginUpdate and endUpdate group the edits posted by the shape formatting
                        // into one undo step.
                        bv.getUndoSupport().beginUpdate();
                        ViewUtil.getShapeFormatter(shapeList.getSelectedShapes(), bv.getViewHandler()).setFontSize(fontSize);
                        // The commit request is sent to the frame before endUpdate, so any edit it
                        // posts joins the same compound edit.
                        CalcPropertyChangeEvent evt = new CalcPropertyChangeEvent(this, "shapeTextCommitRequest", null, null);
                        bv.getFrame().propertyChange(evt);
                        bv.getUndoSupport().endUpdate();
                    } else {
                        FormatUndoEdit undoEdit = frame.createUndoEdit(
                                "Font Size");
                        // The before state is recorded ahead of sheet.setFontSize, and the after
                        // state only once rows and columns are updated, so the edit covers both
                        // the size and the resulting layout.
                        undoEdit.recordBefore();
                        
                        undoEdit.end();
                        sheet.setFontSize(size);


                        ViewUpdater updater = bv.getViewUpdater();
                        updater.updateRows();
                        updater.updateColumns();
                        undoEdit.recordAfter();

                        // The finished FormatUndoEdit is posted as a single undo step, then the
                        // view is repainted.
                        bv.getUndoSupport().postEdit(undoEdit);
                        bv.repaint();
                    }
                } else {
                    SimpleAttributeSet attr = new SimpleAttributeSet();
                    TextAttributeUtil.setFontSize(attr, size);
                    
                    
                    CalcTextPane text = (CalcTextPane) comp;
                    // Passing false merges the size into the existing character attributes instead
                    // of replacing them, so bold, colour and other attributes stay.
                    text.setCharacterAttributes(attr, false);
                }
                comp.requestFocus();
            }
        } catch (Exception ex) {
            // Any exception in the block, including a failed parse or cast, shows the same warning
            // as an out-of-range size.
            UIUtil.showMessage(FormatMessages.getMessage(
                    0
            ), JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Focus returns to the book view after a change; after an error the size box keeps it.
        bv.requestFocus();
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return CalcResources.getString("ID_DESC_SET_FONT_SIZE");
    }

    protected String getTooltip() {
        return CalcResources.getString("ID_TOOLTIPS_FONT_SIZE");
    }

}
