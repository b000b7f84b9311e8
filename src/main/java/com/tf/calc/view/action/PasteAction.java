/*
 * Pastes into the active document frame and picks the target from focus and selection. An active
 * text component gets a plain text paste, a range selection goes through CellPasteCommand, and a
 * shape selection goes through ShapePasteCommand. Each command receives bookView, sheet and ranges
 * in a CommandParams map and runs inside an UndoHelper transaction. Cell pastes also run inside an
 * UndoableEditSupport update with a CommentUndoListener attached. Every completed paste ends with
 * a "cellData" property change on the frame.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBean;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.edit.CellPasteCommand;
import com.tf.calc.view.edit.Command;
import com.tf.calc.view.edit.CommandParams;
import com.tf.calc.view.edit.ShapePasteCommand;
import com.tf.calc.view.undo.CommentUndoListener;
import com.tf.calc.view.util.ViewUtil;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.MergedCellController;
import com.tf.cvcalc.ctrl.ReadOnlyController;
import com.tf.cvcalc.ctrl.SheetController;
import com.tf.cvcalc.doc.CommentManager;
import com.tf.cvcalc.doc.RangeSelection;
import com.tf.cvcalc.doc.RangeUtil;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.DocumentFrame;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.edit.EditConstants;
import com.tf.cvcalc.view.edit.Editor;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.ClipboardController;
import com.tf.cvcalc.view.ui.DocumentController;
import com.tf.cvcalc.view.ui.EditModeController;
import com.tf.cvcalc.view.ui.PreviewController;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.undo.UndoHelper;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * Action used to paste in the current book
 */
public class PasteAction extends BaseAction implements EditConstants {
    public static final String NAME = "edit/paste";
    
    public static final PasteAction INSTANCE = new PasteAction(
            new ActionController[] {
                SheetController.INSTANCE,
                DocumentController.INSTANCE,
                ClipboardController.INSTANCE,
                PreviewController.INSTANCE,
                EditModeController.INSTANCE,
                ReadOnlyController.INSTANCE 
            }
    );

    /**
     * Construct this class with the specified controller.
     * @param _ctrls the <code>Object</code> to be set as this <code>Action</code>'s controller.
     */
    public PasteAction(ActionController[] _ctrls) {
        super(NAME, _ctrls);
    }

    public void actionPerformed(ActionEvent e) {
        DocumentFrame frame = FrameManager.getActiveFrame();

        if(frame == null)
            return;

        // An active text component takes the clipboard through JTextComponent.paste and bypasses
        // the sheet commands entirely.
        JTextComponent textComp = frame.getActiveTextComponent();
        if(textComp == null) {
	        CalcBookView bv = frame.getBookView();
	        
	        CalcSheet sheet = frame.getBook().getCurrentSheet();
	        // The sheet's selected ranges are read here and passed to both paste paths, the shape
	        // path included.
	        RangeSelection ranges = sheet.getSelectedRanges();
	        
			Object sel = FrameManager.getActiveFrame().getSelection();
			if (sel instanceof RangeSelection) {
				pasteRanges(bv, sheet, ranges);
			} else if (sel instanceof DrawingShape || sel instanceof IShapeList) {
				pasteShapes(bv, sheet, ranges);	
			} else {
			    // Any other selection type returns here, skipping layout, repaint and the property
			    // change.
			    return;
			}
	
			bv.doLayout();
	        bv.repaint();
        } else {
        	textComp.paste();
        }
        
		// Fired after both the text and the sheet paths; the "fromPaste" propagation id is added
		// only when the last tracked editor reports type 0.
		CalcPropertyChangeEvent evt = new CalcPropertyChangeEvent(
				PasteAction.class, "cellData", null, null);
		Editor lastEditor = EditConstants.EDITOR_TRACKER.getLastEditor();
		if (lastEditor != null && lastEditor.getType() == 0)
			evt.setPropagationId("fromPaste");
        frame.propertyChange(evt);
    }
    /**
     * Return the small icon's path of this Action
     */
    protected String getIconPath() {
        return "com/tf/common/images/common_Paste_18.png";
    }

    /**
     * Return Action's description
     */
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_PASTE");
    }
    
    /**
     * Return Element's popup menu name
     */
    protected String getTooltip() {
    	return CalcResources.getString("ID_POPUP_ITEM_PASTE");
    }

    /**
     * Return Element's name
     */
    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_PASTE");
    }

    /**
     * Return Menu's Mnemonic.
     */
    protected int getMnemonic() {
    	return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_PASTE").charAt(0);    	
    }
    
    public void pasteShapes(BookView bookView, Sheet sheet, RangeSelection ranges) {
        // The shape path takes the UndoHelper from the view's bean, while the cell path asks the
        // frame's main bean.
        CalcBean bean = (CalcBean)bookView.getBean();
        UndoHelper undoManager = bean.getUndoHelper();
        // Without an UndoHelper nothing is pasted.
        if(undoManager == null)
            return;
        
        CommandParams params = new CommandParams();
        params.put("bookView", bookView);
        params.put("sheet", sheet);
        params.put("ranges", RangeUtil.copy(ranges.getRanges()) );

        Command cmdImpl = new ShapePasteCommand();
        // A disabled command is skipped without opening a transaction.
        if(cmdImpl.isEnabled()) {
            undoManager.beginTransaction();
            
            cmdImpl.execute(params);
            
            // The transaction is ended and flushed right after execute; this path posts no edit to
            // the UndoableEditSupport itself.
            undoManager.endTransaction();
            undoManager.flush();
        }
    }
    
    public void pasteRanges(CalcBookView bookView, Sheet sheet, RangeSelection ranges) {
        CommandParams params = new CommandParams();
        params.put("bookView", bookView);
        params.put("sheet", sheet);
        params.put("ranges", RangeUtil.copy(ranges.getRanges()) );

        // 머지 된 셀에 붙여 넣기를 할때..
		if (MergedCellController.INSTANCE.isActive() && sheet.getCell(ranges.getActiveRow(),
				ranges.getActiveCol()).isMerged()) {
			// When merged-cell control is active and the selection's active cell is merged, a
			// warning is shown and nothing is pasted; this check comes before any undo state is
			// opened.
			ViewUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
			return;
		}
        
        Command cmdImpl = new CellPasteCommand();
        if(cmdImpl.isEnabled()) {
            UndoableEditSupport undoEditSupport = null;
            
            try {
                undoEditSupport = bookView.getUndoSupport();
                
                UndoHelper undoManager = ((CalcBean)bookView.getFrame().getMainBean()).getUndoHelper();
                // Returns before beginUpdate when no UndoHelper exists, so no update is left open.
                if(undoManager == null)
                    return;
                // beginUpdate is paired with the endUpdate below.
                undoEditSupport.beginUpdate();
                
                CommentManager commentManager = sheet.getCommentManager();
                CommentUndoListener commentListener = new CommentUndoListener(commentManager, undoEditSupport);

                // The comment listener is attached only for the span of this paste and removed
                // after endUpdate.
                commentManager.addUndoListener(commentListener);

                // The UndoHelper transaction nests inside the edit-support update: it begins after
                // beginUpdate and is ended and flushed before the command's edit is posted.
                undoManager.beginTransaction();
                
                cmdImpl.execute(params);
                
                undoManager.endTransaction();
                undoManager.flush();
                
            	// The command's own undoable edit, when present, is posted before endUpdate, so it
            	// joins one compound edit with anything the flush and the comment listener posted.
            	AbstractUndoableEdit edit = cmdImpl.getUndoableEdit();
                
            	if (edit != null)
            		undoEditSupport.postEdit(edit);
            	
                undoEditSupport.endUpdate();

                commentManager.removeUndoListener(commentListener);
                
                // The selection model is refreshed only on success, after the undo bookkeeping is
                // closed.
                bookView.getSelectionModel().refresh();
                
                
            } catch (Exception ex_) {
            	// Exceptions are printed to standard error and not rethrown, so the action returns
            	// normally.
            	ex_.printStackTrace();
            }
        }
    }
    
    /**
     * Runs a CellPasteCommand with parameters the caller builds, without an UndoHelper transaction
     * or update grouping; its edit goes straight to the undo support of the active frame's book
     * view.
     */
    public void executePaste(CommandParams arg) {
        Command command = new CellPasteCommand();
        if (command.isEnabled()) {
        	command.execute(arg);
        	CalcBookView bookView = FrameManager.getActiveFrame().getBookView();
            AbstractUndoableEdit undoableEdit = command.getUndoableEdit();
            // When the command yields no edit, nothing is posted.
            if (undoableEdit != null)
            	bookView.getUndoSupport().postEdit(undoableEdit);
        }
    }
}
