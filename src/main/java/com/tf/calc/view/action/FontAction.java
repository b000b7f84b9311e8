/*
 * Shows a font dialog for the text being typed into a cell and applies the chosen attributes back
 * to that entry. It acts only while the book view is editing a cell. It reads the character
 * attributes of the input pane and loads font name, size, style, sub/superscript, strike-through
 * and underline into the dialog's font page. On approval it builds a SimpleAttributeSet and hands
 * it to CellInputPanel. The dialog is kept in a field between calls, and dispose clears that
 * field.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.ui.CellInputPanel;
import com.tf.cvcalc.base.format.dlg.TabPageFont;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.CellEditingCondition;
import com.tf.cvcalc.ctrl.Disposable;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BookViewCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.text.CellTextPane;
import com.tf.cvcalc.view.ui.text.TextAttributeUtil;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * 폰트에 관련된 패널을 보여주는 Action.
 */
public class FontAction extends CalcAction implements Disposable {
    public static final String NAME = "FontAction";
    public static final FontAction INSTANCE = new FontAction(new ActionCondition[] { BookViewCondition.INSTANCE });

    protected FontAction(ActionCondition[] adds) {
        super(NAME, adds);
    }
    
    /**
     * Created on first use and then reused until dispose clears the field; each call sets
     * fontPage from the entry's attributes.
     */
    com.tf.calc.view.dlg.FontDialog fontDialog;

    public void actionPerformed(ActionEvent e) {
        CalcView view = (CalcView) ViewManager.getCurrentView();
        if (view == null) return;

        CalcBookView bookView = view.getBookView();
        // Outside cell editing the action does nothing.
        if (bookView.isCellEditing()) {
            CellInputPanel inputPanel = bookView.getSheetController().getInputPanel();
            
            if (fontDialog == null) {
            	fontDialog = new com.tf.calc.view.dlg.FontDialog(view, true);
            }
            // Preview is turned off on every call, before the current values are loaded.
            fontDialog.fontPage.setPreviewEnabled(false);
            

            // 현재 속성을 가져와 폰트 탭 페이지로 넘겨준다.
            CellTextPane textPane = inputPanel.getTextPane();
            AttributeSet attrs = textPane.getCharacterAttributes();

            // 폰트 명 설정
            String fontName = StyleConstants.getFontFamily(attrs);
            fontDialog.fontPage.setFontName(fontName);

            // 폰트 사이즈 설정
            String fontSize = String.valueOf(TextAttributeUtil.getFontSize(attrs));
            fontDialog.fontPage.setFontSize(fontSize);

            // character style 설정
            int charStyle = TextAttributeUtil.getCharStyle(attrs);
            fontDialog.fontPage.setCharStyle(charStyle);

            // subscript 설정
            fontDialog.fontPage.setSubscript(StyleConstants.isSubscript(attrs));

            // superscript 설정
            fontDialog.fontPage.setSuperscript(StyleConstants.isSuperscript(attrs));

            // 취소선 설정
            boolean strikeThrough = StyleConstants.isStrikeThrough(attrs);

            // The font page takes strike-through as an int, 1 for on and 0 for off.
            fontDialog.fontPage.setStrikeThrough(((strikeThrough) ? 1 : 0));

            // 밑줄 설정
            byte underlined = TextAttributeUtil.getUnderline(attrs);
            // The entry's own underline (0 none, 1 single, 2 double) is shown on every call.
            fontDialog.fontPage.setUnderline(underlined);
            
            int retCode = fontDialog.showDialog();
            
            // A return code of 0 counts as approval; any other code skips applying the attributes.
            boolean isApproved = retCode == 0;
            if (isApproved) {
            	TabPageFont fontPanel = fontDialog.fontPage; 
                Font f = fontPanel.getFont();

                SimpleAttributeSet as = new SimpleAttributeSet();
                StyleConstants.setFontFamily(as, f.getName());
                // The cast supplies the int point size that StyleConstants.setFontSize takes.
                StyleConstants.setFontSize(as, (int) fontPanel.getFontSize());
                // Example: style 3 (BOLD 1 | ITALIC 2) sets both flags true, and style 1 sets bold
                // only.
                int style = fontPanel.getCharStyle();
                // Bold and italic follow their bits: a cleared bit turns the style off.
                StyleConstants.setBold(as, (style & Font.BOLD) > 0);
                StyleConstants.setItalic(as, (style & Font.ITALIC) > 0);
                StyleConstants.setSubscript(as, fontPanel.isSubscript());
                StyleConstants.setSuperscript(as, fontPanel.isSuperscript());
                StyleConstants.setStrikeThrough(as, fontPanel.isStrikeThrough());
                TextAttributeUtil.setUnderline(as, (byte) fontPanel.getUnderline());

                // With no text yet, the set is also merged into the paragraph attributes; false
                // means merge, not replace.
                if(textPane.getText().length() == 0)
                textPane.setParagraphAttributes(as, false);
                // The attributes are applied through the static helper, and focus goes to the
                // component TextAttributeUtil reports.
                CellInputPanel.applyAttributes(bookView, as);
                TextAttributeUtil.getFocusComponent().requestFocus();

                // Only the window is disposed here; the field still holds the dialog, so the next
                // call shows it again without rebuilding it.
                fontDialog.dispose();
            }
        }
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getToolTip() {
        return CalcResources.getString("ID_POPUP_ITEM_MODIFY_FONT");
    }

    protected int getPopupMnemonic() {
        return CalcResources.getString("ID_MNEMONIC_POPMENU_MODIFYFONT").charAt(0);
    }

    @Override
    public void dispose() {
    	// Clearing the reference makes the next invocation build a new dialog.
    	fontDialog = null;
    }
}
