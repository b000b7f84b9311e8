/*
 * Follows the hyperlink of the active cell. actionPerformed finds the link in the sheet's
 * hyperlink table, gives the link's cell range the palette colour held in visited, notifies the
 * frame, and then branches. Internal links resolve to a formula, which GoToReferenceTask navigates
 * to later on the event thread. External links become a target string handed to the operating
 * system. Web, e-mail and file links are resolved differently, with relative paths joined to the
 * open document's folder. Telnet and ftp targets run as commands through openWithSystem, and every
 * other target goes through TFSystemUtil.openExternally.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.ui.CalcViewState;
import com.tf.calc.view.ui.HyperlinkState;
import com.tf.common.debug.Debug;
import com.tf.common.util.OSInfo;
import com.tf.common.util.TFSystemUtil;
import com.tf.cvcalc.base.CalcPropertyEvent;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.DocumentState;
import com.tf.cvcalc.ctrl.SheetState;
import com.tf.cvcalc.ctrl.formula.FormulaParser;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Hyperlink;
import com.tf.cvcalc.doc.MessageResources;
import com.tf.cvcalc.doc.ParsedFormula;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.util.FontFormatter;
import com.tf.cvcalc.doc.util.PathUtil;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.FrameView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ViewUtil;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellState;
import com.tf.cvcalc.view.ui.SelectionState;
import com.tf.cvcalc.view.ui.ViewState;
import com.tf.io.XFile;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * An action for the hyperlink.
 */
public class OpenHyperlinkAction extends CalcAction {
    
    public static final String OPEN_HYPERLINK_ID = "OpenHyperlink";
    
    /**
     * Single shared instance, registered with the sheet, view, cell, selection, calc view,
     * document and hyperlink states.
     */
    public static final OpenHyperlinkAction OPEN_HYPERLINK_ACTION = new OpenHyperlinkAction(
            new ActionState[] {
                SheetState.INSTANCE,
                ViewState.INSTANCE,
                CellState.INSTANCE,
                SelectionState.INSTANCE,
                CalcViewState.INSTANCE,
                DocumentState.INSTANCE,
                HyperlinkState.INSTANCE,
            });
    
    protected OpenHyperlinkAction(ActionState[] states) {
        super(OpenHyperlinkAction.OPEN_HYPERLINK_ID, states);
    }
    
    protected String getIconPath() {
        return null;
    }
    
    protected String getDescription() {
        return CalcResources.getString("ID_LONG_DESCRIPTION_OPEN_HYPERLINK");
    }
    
    protected String getTooltip() {
        return CalcResources.getString("ID_TOOLTIP_OPEN_HYPERLINK");
    }    
    
    protected int getPopupMnemonic() {
        // The popup mnemonic is the first character of the localized string.
        return CalcResources.getString("ID_MNEMONIC_POPMENU_OPEN_HYPERLINK").charAt(0);
    }

    public void actionPerformed(ActionEvent e) {
        
        FrameView fv = ViewManager.getActiveFrame();
        
        if (fv == null) {
            return;
        }
        
        // The active cell comes from the sheet view's selection, and if that cell has no hyperlink
        // the action does nothing.
        CellSelection selection = fv.getBookView().getSheetView().getSelection();
        
        BookView bv = fv.getBookView();
        Book book = bv.getBook();
        if (book == null) {
            return;
        }
        
        Sheet sheet = book.getActiveSheet();
        int row = selection.getActiveRow();
        int col = selection.getActiveColumn();
        Hyperlink hi = sheet.getHyperlinkTable().getHyperlink(row, col);
        
        if (hi == null) {
            return;
        }
        
        // The palette index for RGB 0x80, 0, 0x80 is looked up and applied to the whole hyperlink
        // range, not only to the active cell.
        byte visited = (byte)book.getPalette().getColorIndex(new Color(0x80, 0, 0x80));
        // update the color of hyperlink
        FontFormatter formatter = new FontFormatter(sheet);
        formatter.setFontAttributes(true, visited, false, null, false, 0, false, (byte)0, false, false,
                          false, false, false, false, false, false, false);
        formatter.apply(new CellSelection(hi.getRange()));
        // The frame is sent a cellData event once the formatting has been applied.
        fv.propertyChange (new CalcPropertyEvent(this, "cellData", null, null));
        
        if (hi.isInternal()) {
            // internal reference
            this.openInternalReference(bv, hi);
        } else {
            // external reference
            this.openExternalLink(fv, hi);
        }
    }
    
    /**
     * Open internal reference for the hyperlink.
     */
    private void openInternalReference(BookView bView,
                                                   Hyperlink hyperlink) {

        Book book = bView.getBook();
        String ref = hyperlink.getReference();
        
        // A defined name matching the reference, looked up for the active sheet index, is tried
        // first, and its stored bytes become the formula.
        byte[] data = ((CalcBook) book).getNameDefinition(ref, book.getActiveSheetIndex());
        ParsedFormula formula = null;

        if (data != null) {
            formula = ParsedFormula.fromBytes(book, data);
        } else {
            // Otherwise the reference is read as sheet!address. The text before the first '!' is
            // matched case-insensitively against sheet names, and the rest is parsed on that
            // sheet; "Data!B2", for example, gives sheet Data and the formula "=B2". A reference
            // without '!', or one naming no existing sheet, leaves the formula null.
            int idx = ref.indexOf("!");
            if (idx != -1) {
                String sheetName = ref.substring(0, idx);
                String address = ref.substring(idx + 1);
                for (int  i = 0; i < book.getSheetCount(); i++) {
                    Sheet sheet = book.getSheet(i);
                    if (sheet.getName().equalsIgnoreCase(sheetName)) {
                        FormulaParser p = new FormulaParser();
                        formula = p.parse(sheet, "=" + address);
                        break;
                    }
                }
            }
        }
        if (formula != null) {
            // invokeLater defers the navigation until the current event has finished.
            SwingUtilities.invokeLater (new GoToReferenceTask(this, bView, formula));
        } else {
            // An unresolvable reference only shows a warning.
            ViewUtil.showMessage(MessageResources.getString("ID_MSG_WRONG_REFERENCE"),
                JOptionPane.WARNING_MESSAGE);
        }
    }
    
    /**
     * Open external reference for the hyperlink.
     */
    private void openExternalLink(FrameView fv,
                                              Hyperlink hi) {
        String hyperlink = hi.getAddress();
        String tempHyperlink = "";
        /* set current folder path when relative path of bookmark */
        String docPath = fv.getBookView().getDocumentProperties().getProperty(
                "String Path", null);
        
        // The base folder for relative links is the document's String Path property up to its last
        // separator. With no separator, the base stays empty.
        String separator = PathUtil.getSeparator();
        int lastSeparator = docPath.lastIndexOf(separator);
        String parentFolderPath = "";
        if (lastSeparator != -1) {
            parentFolderPath = docPath.substring(0, lastSeparator);
        }
        
        // Absolute web links are used as given, and relative ones are resolved against the
        // document folder with toAbsolutePath.
        if (hi.isWebLink()) { // if is link to website file
            if (hi.isAbsolute()) { // if is link to internet
                tempHyperlink = hyperlink;
            } else {
                tempHyperlink = toAbsolutePath(parentFolderPath, hyperlink);
            }
        } else if (hi.isEmail()) {
            // eMail
            tempHyperlink = hi.getEmailAddress();
        } else {
            // Any link that is neither web nor e-mail is a file path. That path is checked for
            // existence first, and a missing file shows a warning and stops the action.
            if (hi.isAbsolute()) { // if is link to path out
                tempHyperlink = hi.getFilePath();
            } else {
                tempHyperlink = parentFolderPath + separator +  hi.getFilePath();
            }
            XFile f = new XFile(tempHyperlink);
            if (!f.exists()) {
                ViewUtil.showMessage(MessageResources.getString("ID_MSG_OPEN_FAILED"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        hyperlink = tempHyperlink;
        // starting hyperlink
        
        try {
            if (hyperlink.startsWith("telnet")) {
                tempHyperlink = hyperlink.substring("telnet://".length(), hyperlink.length());
                openWithSystem("telnet " + tempHyperlink);
            } else if (hyperlink.startsWith("ftp")) {
                tempHyperlink = hyperlink.substring("ftp://".length(), hyperlink.length());
                openWithSystem("ftp " + tempHyperlink);
            } else if (!TFSystemUtil.openExternally(hyperlink)) {
                // openExternally returns false when it could not open the target, and a warning is
                // shown in that case.
                ViewUtil.showMessage(MessageResources.getString("ID_MSG_OPEN_FAILED"),
                        JOptionPane.WARNING_MESSAGE);
            }
        } catch (IOException exp) {
            exp.printStackTrace();
        }
    }
    
    /**
     * Make the relative path to the absolute path.
     */
    public static String toAbsolutePath(String base, String dest) {
        
        String separator = PathUtil.getSeparator();
        // Each leading "../" drops the last segment of base. With separator "/", base "/docs/x"
        // and dest "../y.htm" become "/docs" and "y.htm", giving "/docs/y.htm". When base has no
        // separator left, Math.max turns it into an empty string.
        while (dest.startsWith("../")) {
            base = base.substring(0,Math.max(0, base.lastIndexOf(separator)));
            dest = dest.substring(dest.indexOf("../") + 3);
        }
        String result = base + separator + dest;
        System.out.println("OpenHyperlinkAction.toAbsolutePath()");
        return result;
    } 
    
    /*-----------------------------------------------------------------------*/
    public static void openWithSystem(String filepath) {
        try {
            // The OS type picks how the command is started, and an unmatched type does nothing.
            switch(OSInfo.getOSType()) {
                case 1 :
                    // In case 1 the command goes through the Windows command interpreter's start
                    // command, using command.com on Win9x and cmd on NT, after shell
                    // metacharacters are escaped.
                    if (OSInfo.isWin9x()) {
                        Runtime.getRuntime().exec("command.com /c start " + escapeForCommandShell(filepath));
                    } else if (OSInfo.isWinNT()) {
                        Runtime.getRuntime().exec("cmd /c start " + escapeForCommandShell(filepath));
                    } else {
                        if (Debug.ENABLED) {
                            Debug.log("Unknown Windows OS");
                        }
                    }
                    break;
                case 2 : 
                    if (OSInfo.isMacOSX()) {
                        // split with a limit of 3 yields at most three arguments, so "open ftp
                        // host a" becomes "open", "ftp" and "host a".
                        Runtime.getRuntime().exec(("open " + filepath).split(" ", 3));
                    } else {
                        if (Debug.ENABLED) {
                            Debug.log("Unsupported Mac OS");
                        }
                    }
                    break;
                case 3 : {
                    // Case 3 builds the same three-part open command without any version check.
                    Runtime.getRuntime().exec(("open " + filepath).split(" ", 3));
                }
                break;
            }
        } catch (IOException e) {
            // A failure to start the process is only printed.
            e.printStackTrace();
        }
    }
    
    /**
     * Escapes the characters that the Windows command interpreter treats
     * specially, so that they are passed on literally.
     */
    private static String escapeForCommandShell(String s) {
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Each character from the listed set, the double quote included, gets a caret in front
            // of it, so "a&b" becomes "a^&b".
            if ("^&|<>()%!\"".indexOf(c) != -1) {
                buf.append('^');
            }
            buf.append(c);
        }
        return buf.toString();
    }
    
}
