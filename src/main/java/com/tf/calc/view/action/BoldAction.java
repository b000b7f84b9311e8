/*
 * Toggles bold on whatever the user is working with, choosing one of three routes. While the book
 * view is editing, the formula bar's selection is copied onto the cell editor's text pane and that
 * pane's "font-bold" action is fired. When the book view itself has focus, it flips bold either on
 * the selected shape's text style, grouped into one undo update, or on the sheet's cell
 * formatting, recorded as a FormatUndoEdit. Otherwise the focused component is treated as a
 * CellTextPane and its own "font-bold" action runs. The icon is chosen by locale.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CalcStrings;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFileEditor;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.CalcSheetView;
import com.tf.calc.view.ui.CalcSheetCondition;
import com.tf.calc.view.ui.FormulaBar;
import com.tf.calc.view.undo.FormatUndoEdit;
import com.tf.calc.view.util.CalcViewUtils;
import com.tf.common.i18n.LocaleManager;
import com.tf.cvcalc.base.CVPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.CellEditCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.FontCondition;
import com.tf.cvcalc.ctrl.ModifiableCondition;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.EditorContext;
import com.tf.cvcalc.view.ui.CVAction;
import com.tf.cvcalc.view.ui.EditorCondition;
import com.tf.cvcalc.view.ui.text.CellTextPane;
import com.tf.cvcalc.view.ui.text.ShapeTextStyle;
import com.tf.cvcalc.view.ui.text.TextStyles;
import com.tf.drawing.IShapeList;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

public class BoldAction extends CVAction {

	public static final String ACTION_NAME = "BoldAction";

	/**
	 * Shared instance built with six conditions, which are passed to CVAction together with
	 * ACTION_NAME.
	 */
	public static final BoldAction BOLD_INSTANCE	=
			new BoldAction(new ActionCondition[] {
				DocumentCondition.INSTANCE,
                EditorCondition.INSTANCE,
				CellEditCondition.INSTANCE,
				FontCondition.INSTANCE,
				CalcSheetCondition.INSTANCE,
                ModifiableCondition.INSTANCE
			});
	
	public BoldAction(ActionCondition[] conditions) {
		super(ACTION_NAME, conditions);

	}

	public void actionPerformed(final ActionEvent ev) {
		CalcFileEditor frame = (CalcFileEditor) EditorContext.getActiveEditor();

		if (frame == null) {
			return;
		}
		
		CalcSheet sheet = frame.getSheet();		
		if (sheet != null) {
			
			CellSelection range = sheet.getCellSelection();
			// The active cell's row and column are used only later, to read the current bold state
			// in the cell-format branch.
			int row = range.getActiveRow();
			int col = range.getActiveColumn();

			CalcBookView bookview = frame.getBookView();
			// Editing mode sends bold to the in-cell text; otherwise it applies to shapes, cells
			// or the focused text pane.
			boolean formulabar_visible = bookview.isEditing();
			
			if (formulabar_visible) {

				CalcMainBean calc = frame.getMainBean();
				FormulaBar formula_bar = calc.getFormulaBar();
				
				// With no formula bar, nothing happens in editing mode.
				if ( formula_bar != null ) {
					
					JTextArea text_area = formula_bar.getTextArea();
					boolean text_area_has_focus = text_area.hasFocus();
					JTextPane text_pane = ((CalcSheetView) (Object) bookview.getSheetView()).getCellEditor().getTextPane();
					
					// If the formula bar has focus, its selection offsets are copied to the cell
					// editor pane so bold applies to the same characters. For example, selecting
					// characters 2 to 5 in the bar selects 2 to 5 in the pane.
					if (text_area_has_focus) {
						int text_area_start_sel = text_area.getSelectionStart();
						int text_area_end_sel = text_area.getSelectionEnd();
						text_pane.select(text_area_start_sel, text_area_end_sel);
					}
					
					// Styled editor kit actions act on the editor found in the event source, so
					// the source is pointed at the text pane first.
					ev.setSource(text_pane);					
					// "font-bold" is the styled editor kit's key for its bold toggle.
					Action action = text_pane.getActionMap().get("font-bold");
					action.actionPerformed(ev);
				}
				
			} else {
				
				JComponent focusComponent = TextStyles.getFocusedComponent();
				
			    // An identity check: the book view itself having focus means sheet-level
			    // formatting rather than a text component.
			    if (focusComponent == bookview) {

					IShapeList selectedShapeList = sheet.getShapeList();
					if(selectedShapeList.getSelectedCount() > 0){
						// beginUpdate and endUpdate group the style change and the commit request
						// into one undoable unit.
						bookview.getUndoSupport().beginUpdate();
						
						ShapeTextStyle style = CalcViewUtils.getShapeTextStyle(selectedShapeList.getSelectedShape(), bookview.getSheetView());
						// The new state is the opposite of the selected shape's current style.
						style.setBold(!style.isBold());
						// This property event asks the book view's listener to commit the shape
						// text change.
						CVPropertyChangeEvent e = new CVPropertyChangeEvent(this, "shapeTextCommitRequest", null, null);
						bookview.getPropertyChangeListener().propertyChange(e);
						
						bookview.getUndoSupport().endUpdate();
						
					}else{
				
				
						// Only the active cell's font decides the new state. If the active cell is
						// bold, setBold(false) is called whatever the other cells hold.
						boolean wasBold = sheet.getFont(sheet.getCellFormat(row, col)).isBold();
						
						FormatUndoEdit undoEdit = frame.createFormatEdit("Bold");
						// The before-state is stored before setBold and the after-state after it,
						// so the posted edit holds both sides of the change.
						undoEdit.storeBefore();
						undoEdit.end();
		
						frame.getSheet().setBold(!wasBold);
		
						undoEdit.storeAfter();
						bookview.getUndoSupport().postEdit(undoEdit);
						bookview.repaint();
					}

				} else {
					// Any other focused component is cast to CellTextPane; a component of another
					// type would throw ClassCastException.
					CellTextPane textComp = (CellTextPane) focusComponent;
					ev.setSource(textComp);
					Action action = textComp.getActionMap().get("font-bold");
					action.actionPerformed(ev);
				}

			    // Puts focus back on the component that was found focused when the action ran.
			    // This step is reached only outside editing mode.
			    focusComponent.requestFocus();
			}
		}
	}

	@Override
	protected String getIconPath() {
		// The Korean locale uses its own icon image.
		return LocaleManager.getLocale().equals(Locale.KOREA) 
			? "com/tf/common/images/common_CharBold_ko_18.png"
			: "com/tf/common/images/common_CharBold_18.png";
	}

	@Override
	protected String getDescription() {
		return CalcStrings.getString("ID_DESC_BOLD_FONT");
	}

	@Override
	protected String getTooltip() {
		return CalcStrings.getString("ID_TOOLTIPS_BOLD");
	}
}
