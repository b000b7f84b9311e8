/*
 * Applies the font family chosen in a font combo box to whatever the user is editing: text inside
 * a shape, the active shape of a shape selection, the selected cells, or the focused in-cell text
 * pane. It acts only once the combo box reports a committed selection. At the end it gives focus
 * back to the component found at the start.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.SheetDocument;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.ui.CalcViewControl;
import com.tf.calc.view.ui.ShapeTextAttributes;
import com.tf.calc.view.undo.CellUndoEdit;
import com.tf.calc.view.util.ViewUtils;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionControl;
import com.tf.cvcalc.ctrl.DocumentControl;
import com.tf.cvcalc.ctrl.FontControl;
import com.tf.cvcalc.ctrl.MenuBarControl;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.ActionComboBox;
import com.tf.cvcalc.view.ui.ActiveViewControl;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.text.CellTextPane;
import com.tf.cvcalc.view.ui.text.TextAttributeUtil;
import com.tf.drawing.IShapeList;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.text.SimpleAttributeSet;

public class FontNameAction extends BaseAction {

  public static final String ACTION_ID = "FontNameAction";

  public static final FontNameAction INSTANCE = new FontNameAction(new ActionControl[] {
      MenuBarControl.INSTANCE, ActiveViewControl.INSTANCE, FontControl.INSTANCE,
      CalcViewControl.INSTANCE, DocumentControl.INSTANCE });

  public FontNameAction(ActionControl[] ctrls) {
    super(ACTION_ID, ctrls);
  }

  @Override
  public void actionPerformed(ActionEvent event) {

    CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
    if (frame == null) {
      return;
    }

    // check focus
    JComponent comp = TextAttributeUtil.getFocusedComponent();
    // The event source must be an ActionComboBox; any other source fails this cast.
    ActionComboBox fonts = (ActionComboBox) event.getSource();
    if (fonts.isSelectionCommitted() == false) {
      return;
    }

    String fontName = (String) fonts.getSelectedItem();

    CalcBookView bookView = frame.getBookView();
    // Shape text editing is checked before focus: the family goes into an attribute set that
    // ShapeTextAttributes applies.
    if (bookView.isShapeTextEditing()) {
      SimpleAttributeSet attr = new SimpleAttributeSet();
      TextAttributeUtil.setFontFamily(attr, fontName);
      ShapeTextAttributes.apply(bookView, attr);
    } else if (comp == bookView) {
      SheetDocument sheet = frame.getSheetDocument();

      IShapeList shapeList = sheet.getSelectedShapes();
      // With shapes selected, the font is set on the active shape's text body, and the
      // shapeTextCommitRequest is sent to the shape text listener; both steps are grouped between
      // beginUpdate and endUpdate on the undo support.
      if (shapeList.getShapeCount() > 0) {
        bookView.getUndoSupport().beginUpdate();

        ViewUtils.getTextBody(shapeList.getActiveShape(), bookView.getSheetPane()).setFontName(fontName);
        CalcPropertyChangeEvent prop = new CalcPropertyChangeEvent(this, "shapeTextCommitRequest", null, null);
        bookView.getShapeTextListener().propertyChange(prop);
        bookView.getUndoSupport().endUpdate();
      } else {
        // undo start
        CellUndoEdit undo = frame.createUndoEdit("Font Name");
        // On the cell path the before state is saved ahead of setFontName, and the after state
        // only once the pane has refreshed its cells and size, just before the edit is posted.
        undo.saveBeforeState();
        undo.end();

        sheet.setFontName(fontName);
        CalcSheetPane pane = ((CalcSheetPane) (Object) frame.getBookView().getSheetPane());
        pane.refreshCells();
        pane.refreshSize();

        undo.saveAfterState();
        bookView.getUndoSupport().postEdit(undo);
        // undo end

        bookView.repaint();
      }
    } else {

      // Otherwise the focused component is cast to CellTextPane, and the family is set on its
      // character attributes with replace false, so the text keeps its other attributes.
      CellTextPane inputPane = (CellTextPane) comp;
      SimpleAttributeSet attr = new SimpleAttributeSet();
      TextAttributeUtil.setFontFamily(attr, fontName);
      inputPane.setCharacterAttributes(attr, false);
    }

    // comp is the component captured before the combo box was read, so focus goes back to it on
    // every path.
    comp.requestFocus();
  }

  @Override
  protected String getIconPath() {

    return null;
  }

  @Override
  protected String getDescription() {

    return CalcResources.getString("ID_DESC_SET_FONT_TYPE");
  }

  @Override
  protected String getTooltip() {

    return CalcResources.getString("ID_TOOLTIPS_FONT_TYPE");
  }
}
