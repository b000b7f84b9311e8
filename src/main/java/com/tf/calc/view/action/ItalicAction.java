/*
 * Toggles italic on whatever holds the edit focus: the text of a cell being edited, the text of
 * selected shapes, the format of the selected cells, or another focused text component.
 * actionPerformed picks the branch from the book view's editing state, the component reported by
 * FocusTracker and the number of selected shapes. Text targets are driven through their
 * "font-italic" action, while shapes and cells are flipped directly inside undo edits.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcDocumentView;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.CellEditorPanel;
import com.tf.calc.view.ui.ViewModeController;
import com.tf.calc.view.undo.CellFormatEdit;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.common.i18n.LocaleManager;
import com.tf.cvcalc.base.PropertyEvent;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.ctrl.DocumentController;
import com.tf.cvcalc.ctrl.EditableController;
import com.tf.cvcalc.ctrl.FormatController;
import com.tf.cvcalc.ctrl.TextController;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.WindowController;
import com.tf.cvcalc.view.ui.text.FocusTracker;
import com.tf.cvcalc.view.ui.text.TextAttributes;
import com.tf.drawing.IShapeList;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

/**
 * A class which implements Italic action.
 * 
 * 
 */
public class ItalicAction extends BaseAction {

	public static final String ACTION_NAME = "ItalicAction";//$NON-NLS-1$

	public static final ItalicAction INSTANCE = new ItalicAction(new Controller[] { DocumentController.INSTANCE,
			WindowController.INSTANCE, FormatController.INSTANCE, TextController.INSTANCE, ViewModeController.INSTANCE,
			EditableController.INSTANCE }); 

	/**
	 * Constructor.
	 * 
	 * @param conts controllers which is activated when this action is activated.
	 */
	public ItalicAction(Controller[] conts) {
        super(ACTION_NAME, conts);
    }

    @Override
    protected String getIconPath() {
    	if(LocaleManager.getLocale().equals(Locale.KOREA)){
    		return "com/tf/common/images/common_CharItalic_ko_18.png";
    	}
    	return "com/tf/common/images/common_CharItalic_18.png";
    }

    @Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_ITALIC_FONT");
    }

    @Override
    protected String getToolTip() {
        return CalcResources.getString("ID_TOOLTIPS_ITALIC");
    }

    public void actionPerformed(ActionEvent evt) {
		CalcDocumentView view = (CalcDocumentView)ViewManager.getActiveView();

		if(view == null)
			return;

		CalcSheet sheetDoc = view.getSheet();
		
		if (sheetDoc != null) {
			
			Selection selectionModel = sheetDoc.getSelection();
			int rIdx = selectionModel.getActiveRow();
			int cIdx = selectionModel.getActiveColumn();

			// The active cell's format is read up front; only the cell branch uses it, to decide
			// the new italic state.
			CellFormat format = sheetDoc.getCellFormat(rIdx, cIdx);

			CalcBookView bookView = view.getBookView();
			
			if (bookView.isCellEditing()) {
				
				CalcMainBean mainBean = view.getMainBean();
				JTextArea formulaArea = mainBean.getFormulaBar().getTextArea();
				boolean isFormulaAreaFocused = formulaArea.hasFocus();
				
				CellEditorPanel cellEditor = bookView
						.getCellEditor();
				JTextPane textPane = cellEditor.getEditor().getTextPane();
				// When the formula bar has focus, its selection range is copied onto the in-cell
				// text pane so italic applies to the same character span.
				if (isFormulaAreaFocused) {
					int selStart = formulaArea.getSelectionStart();
					int selEnd = formulaArea.getSelectionEnd();
					
					textPane.select(selStart, selEnd);
				}
				
				
				// The source is replaced with the text pane because the Swing text action finds
				// its target editor from the event.
				evt.setSource(textPane);
				
				textPane.getActionMap().get("font-italic").actionPerformed(
						evt);
				
			} else {
				JComponent comp = FocusTracker.getFocusedComponent();
				
				if (comp == bookView) { // focus is on the sheet
					IShapeList shapeList = sheetDoc.getShapeList();
					if (shapeList.getSelectedCount() > 0) {
						// beginUpdate and endUpdate group the attribute change and the commit
						// request into one undoable step.
						bookView.getUndoSupport().beginUpdate();
						TextAttributes textPart = CalcViewUtil.getTextAttributes(
								shapeList.getSelectedShapes(), bookView.getCellEditor());
						// The new state is the inverse of what getTextAttributes reports for the
						// selected shapes.
						textPart.setItalic(!textPart.isItalic());
						PropertyEvent commitEvt = new PropertyEvent(this,
								"shapeTextCommitRequest", null, null);
						bookView.getShapeTextListener().propertyChange(commitEvt);
						bookView.getUndoSupport().endUpdate();
						
					} else { // selected cell
						// The sheet's setItalic receives the opposite of the active cell's italic
						// state; for example, an italic active cell leads to setItalic(false).
						boolean italic = sheetDoc.getFont(format).isItalic();
						CellFormatEdit edit = view.createUndoEdit("Italic");
						edit.storeBefore();
						edit.end();
						view.getSheet().setItalic(!italic);
						edit.storeAfter();
						
						bookView.getUndoSupport().postEdit(edit);
						bookView.repaint();
					}

				} else {
					
					// Any other focused component gets the event retargeted to it and runs its own
					// font-italic action.
					evt.setSource(comp);
					comp.getActionMap().get("font-italic").actionPerformed(evt);

				}

				// Focus is handed back to the component that held it when the action ran.
				comp.requestFocus();
			}
		}
	}

}
