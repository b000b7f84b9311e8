/*
 * Applies the font colour picked in a colour chooser to whatever currently takes input: the cell
 * being edited, the text of selected drawing shapes, the selected cells, or a focused cell text
 * pane. Each event first copies the chosen index to the matching chooser in the other toolbar,
 * which keeps the Formatting and Drawing choosers in step. The chosen value is a palette byte that
 * the active book's palette turns into a Color. For text attributes, that byte is also stored
 * under "ColorIndex" beside the foreground. The selected-cells path records its own FormatEdit for
 * undo.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.SpreadFrame;
import com.tf.calc.view.ui.CalcViewState;
import com.tf.calc.view.ui.CellEditorSupport;
import com.tf.calc.view.undo.FormatEdit;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFToolBar;
import com.tf.common.i18n.LocaleManager;
import com.tf.cvcalc.base.CalcPropertyEvent;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.SheetState;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ViewUtil;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewState;
import com.tf.cvcalc.view.ui.text.CellTextPane;
import com.tf.cvcalc.view.ui.text.TextInputSupport;
import com.tf.drawing.IShapeList;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * This action will be invoked by font color chooser.
 * It will set the font attributes to a selected cell(s) and text input widget.
 */
public class FontColorAction extends CalcAction {
    
    public static final String FONT_COLOR_ID = "FONTCOLOR";
    
    /**
     * Single shared instance, registered with the sheet, view and calc view states.
     */
    public static final FontColorAction FONT_COLOR_ACTION = new FontColorAction(
            new ActionState[] {
                SheetState.INSTANCE,
                ViewState.INSTANCE,
                CalcViewState.INSTANCE
            });
            
            
    /*===============================================================
     *
     * Constructor and initializer.
     *
     ===============================================================*/
    
    /**
     * Create a new instance of FontColorAction.
     */
    public FontColorAction(ActionState[] states) {
        super(FontColorAction.FONT_COLOR_ID, states);
    }
    
    

    /*===============================================================
     *
     * Event Handling.
     *
     ===============================================================*/
    /**
     * Handling the ActionEvent it received.
     */
    public void actionPerformed(ActionEvent e) {
        
        // The active frame is cast to SpreadFrame, and without one nothing happens.
        SpreadFrame frame = (SpreadFrame)ViewManager.getActiveFrame();
        
        if (frame == null) {
            return;            
        }

        CalcBookView bView = frame.getBookView();
        
        /*-----------------------------------------------------------------------*/
        /** Sync synchronization between Chooser in FormattingToolBar and Chooser in DrawingToolBar **/
        /*-----------------------------------------------------------------------*/
        
        TFColorChooser fontColorChooser = (TFColorChooser)e.getSource();
        
        // The sync runs before the colour-chosen check, so the peer chooser follows every event
        // from this chooser.
        syncChooserColor(frame, fontColorChooser);
        
        /*-----------------------------------------------------------------------*/
        byte color = (byte)fontColorChooser.getColorIndex();
        
        if (fontColorChooser != null) {
            // Only events that TFColorChooser reports as an actual colour choice change any text
            // or cells.
            if (TFColorChooser.isColorChosen(e)) {
                // Focus is returned to the focused text component before the colour is applied.
                TextInputSupport.getFocusedComponent().requestFocus();
                // While a cell is in edit mode, the colour goes to the editor's text as attributes
                // instead of to the cell format.
                if (frame.getBookView().isCellEditing()) {
                    MutableAttributeSet attribs = new SimpleAttributeSet();
                    TextInputSupport.setForeground(attribs, frame.getBook().getPalette().getColor(color));
                    attribs.addAttribute("ColorIndex", new Byte(color));
                    CellEditorSupport.applyAttributes(bView, attribs);
                } else {
                    JComponent focused = TextInputSupport.getFocusedComponent();
                    // With the book view itself focused, the target is the text of the selected
                    // shapes when any shape is selected, and the cell selection otherwise.
                    if (focused == frame.getBookView() ) {
                        IShapeList sl = frame.getSheet().getShapeList();
                        if (sl.getSelectedCount() > 0) {
                            // A shape text editor sets the colour on the selected shapes. A
                            // shapeTextCommitRequest event then goes to the view's shape edit
                            // listener.
                            CalcViewUtil.createShapeTextEditor(sl.getSelectedShapes(), bView.getSheetView())
                                    .setTextColor(frame.getBook().getPalette().getColor(color));
                            CalcPropertyEvent propertyEvent = new CalcPropertyEvent(this, "shapeTextCommitRequest", null, null);
                            bView.getShapeEditListener().propertyChange(propertyEvent);
                        } else {
                            FormatEdit edit = frame.createFormatEdit("Color");
                            // The old state is saved before setFontColor and the new state after
                            // it, so the posted edit holds the format on both sides of the change.
                            edit.saveOldState();
                            edit.end();
                            frame.getSheet().setFontColor(color);         
                            edit.saveNewState();
                            bView.getUndoSupport().postEdit(edit);
                        }
                    } else {
                        // Any other focused component is handled as a CellTextPane. Passing false
                        // to setCharacterAttributes merges the colour into the existing attributes
                        // instead of replacing them.
                        CellTextPane textView = (CellTextPane)focused;
                        MutableAttributeSet attribs = new SimpleAttributeSet();
                        TextInputSupport.setForeground(attribs, frame.getBook().getPalette().getColor(color));
                        attribs.addAttribute("ColorIndex", new Byte(color));
                        textView.setCharacterAttributes(attribs, false);
                    }
                    // This repaint runs for the shape, cell and text-pane paths, but not for the
                    // cell-editing path.
                    frame.getBookView().repaint();
                }
            }
        }
    }
    
    /*-----------------------------------------------------------------------*/
    private void syncChooserColor(SpreadFrame frame, TFColorChooser fontColorChooser) {
        TFColorChooser colorChooser = null;
        
        // The chooser's component name picks its peer. The Formatting chooser updates the one
        // found in the Drawing toolbar, and the Drawing chooser updates the one in the Formatting
        // toolbar; both lookups go by name inside the frame.
        if (fontColorChooser.getName().equals("FontColorChooserInFormatting")) {
            TFToolBar autoShapesToolBar = (TFToolBar) ViewUtil.findToolBar((Container)frame, "Drawing");
            colorChooser = (TFColorChooser)ViewUtil.findComponent(autoShapesToolBar, "FontColorChooserInDrawing");
        } else if (fontColorChooser.getName().equals("FontColorChooserInDrawing")) {
            TFToolBar formattingToolBar = (TFToolBar) ViewUtil.findToolBar((Container)frame, "Formatting");
            colorChooser = (TFColorChooser)ViewUtil.findComponent(formattingToolBar, "FontColorChooserInFormatting");
        }
        // The peer receives the same colour index, cast to a byte.
        colorChooser.setColorIndex((byte)fontColorChooser.getColorIndex());
    }
    
    /*-----------------------------------------------------------------------*/
    /*===============================================================
     *
     * Resource.
     *
     ===============================================================*/
    protected String getIconPath() {
        // The Korean locale gets its own icon image, and every other locale uses the default one.
        return ((LocaleManager.getLocale().equals(Locale.KOREA)) ?
            "com/tf/common/images/common_CharColor_ko_18.png":
            "com/tf/common/images/common_CharColor_18.png");
    }

    protected String getDescription() {
        return CalcResources.getString("ID_DESC_SET_FONT_COLOR");
    }

    protected String getTooltip() {
        return CalcResources.getString("ID_TOOLTIPS_FONT_COLOR");
    }
}
