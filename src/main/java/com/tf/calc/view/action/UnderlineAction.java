/*
 * Toggles underline on whatever the user is working with, using one of three routes. While the
 * book view is editing, it reads underline from the cell editor's character attributes and sets
 * the opposite. When the book view has focus, it flips underline on the selected shape's text
 * style, grouped into one undo update, or on the sheet via a FormatUndoEdit. Otherwise it flips
 * the focused CellTextPane's character attributes. Throughout, an underline value of 1 counts as
 * underlined and the toggle writes 0 or 1.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CalcStrings;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFileEditor;
import com.tf.calc.view.ui.CalcSheetCondition;
import com.tf.calc.view.ui.CellEditorStyles;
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

import javax.swing.JComponent;
import javax.swing.text.SimpleAttributeSet;

public class UnderlineAction extends CVAction {

	public static final String ACTION_NAME = "UnderlineAction";

	/**
	 * Shared instance built with six conditions, which are passed to CVAction together with
	 * ACTION_NAME.
	 */
	public static final UnderlineAction UNDERLINE_INSTANCE	=
		new UnderlineAction(new ActionCondition[] {
			DocumentCondition.INSTANCE,
			EditorCondition.INSTANCE,
			CellEditCondition.INSTANCE,
			FontCondition.INSTANCE,
			CalcSheetCondition.INSTANCE,
			ModifiableCondition.INSTANCE
		});

	public UnderlineAction(ActionCondition[] p_conditions) {
		super(ACTION_NAME, p_conditions);
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		CalcFileEditor frame = (CalcFileEditor) EditorContext.getActiveEditor();
		if (frame != null) {

			CalcSheet sheet = frame.getSheet();
			
			if (sheet != null) {
				CellSelection range = sheet.getCellSelection();
				// Read from the active cell's font before branching, but used only in the sheet
				// branch. Any value other than 1 counts as not underlined, so the toggle then
				// writes 1.
				boolean wasUnder = sheet.getFont(sheet.getCellFormat(range.getActiveRow(), range.getActiveColumn())).getUnderline() == 1;
				CalcBookView view = frame.getBookView();

				if (view.isEditing()) {

					// In editing mode, the current state comes from the cell editor's attributes,
					// not from the cell format.
					boolean underlined = TextStyles.getUnderline(CellEditorStyles.getCharacterAttributes(view)) == 1;
					SimpleAttributeSet style = new SimpleAttributeSet();
					// The new attribute set holds only the underline attribute.
					TextStyles.setUnderline(style, underlined ? (byte) 0 : (byte) 1);
					CellEditorStyles.setCharacterAttributes(view, style);

				} else {

					JComponent focusCmp = TextStyles.getFocusedComponent();
					// An identity check: the book view itself having focus means shapes or cells
					// rather than a text pane.
					if(focusCmp == view){
						IShapeList selectedShapeList = sheet.getShapeList();
						if(selectedShapeList.getSelectedCount() > 0){
							// beginUpdate and endUpdate group the style change and the commit
							// request into one undoable unit.
							view.getUndoSupport().beginUpdate();
							
							ShapeTextStyle pane = CalcViewUtils.getShapeTextStyle(selectedShapeList.getSelectedShape(), view.getSheetView());
							pane.setUnderline(!pane.isUnderline());
							// This property event asks the book view's listener to commit the
							// shape text change.
							CVPropertyChangeEvent e = new CVPropertyChangeEvent(this, "shapeTextCommitRequest", null, null);
							view.getPropertyChangeListener().propertyChange(e);
							
							view.getUndoSupport().endUpdate();
							
						}else{
							// The before-state is stored before setUnderline and the after-state
							// after it, so the posted edit holds both sides of the change.
							FormatUndoEdit undoEdit = frame.createFormatEdit("Underline");
							undoEdit.storeBefore();
							undoEdit.end();

							frame.getSheet().setUnderline(wasUnder
									? (byte) 0
									: (byte) 1);

							undoEdit.storeAfter();
							view.getUndoSupport().postEdit(undoEdit);
							view.repaint();
						}

					} else{
						// Any other focused component is cast to CellTextPane; a component of
						// another type would throw ClassCastException.
						CellTextPane textComp = (CellTextPane) focusCmp;
						boolean underlined = TextStyles.getUnderline(textComp.getCharacterAttributes()) == 1;
						SimpleAttributeSet style = new SimpleAttributeSet();
						TextStyles.setUnderline(style, underlined ? (byte) 0 : (byte) 1);
						// With replace set to false, JTextPane merges the underline attribute into
						// the existing attributes instead of replacing them.
						textComp.setCharacterAttributes(style, false);
					}
					
					// Repaints the focused component after either sub-branch; this step is not
					// reached in editing mode.
					focusCmp.repaint();
				}
			}
		}
	}

	@Override
	protected String getIconPath() {
		// The Korean locale uses its own icon image.
		return LocaleManager.getLocale().equals(Locale.KOREA) 
			? "com/tf/common/images/common_CharUnderline_ko_18.png"
			: "com/tf/common/images/common_CharUnderline_18.png";
	}

	@Override
	protected String getDescription() {
		return CalcStrings.getString("ID_DESC_TEXT_UNDERLINE");
	}

	@Override
	protected String getTooltip() {
		return CalcStrings.getString("ID_TOOLTIPS_UNDERLINE");
	}
}
