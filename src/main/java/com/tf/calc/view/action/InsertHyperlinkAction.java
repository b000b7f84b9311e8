/*
 * Inserts a hyperlink on the active cell through a dialog and records it as one undoable step.
 * actionPerformed gathers the active cell's text, its existing hyperlink and whether the display
 * text may be rewritten. It builds a four-slot target vector in collectLinkTargets: header, sheet
 * names, header, defined names. populateDialog and containsLinkTarget read that vector by index.
 * When the dialog returns 0, a new Hyperlink over the first selected range is filled by
 * readDialogValues. The cell then gets the workbook's hyperlink style inside one compound undo
 * update.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.undo.UndoableEditSupport;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.dlg.CalcHyperlinkDialog;
import com.tf.calc.view.ui.CalcFrameCondition;
import com.tf.calc.view.undo.FormatEdit;
import com.tf.calc.view.undo.HyperlinkEdit;
import com.tf.common.dlg.HyperlinkDialog;
import com.tf.common.dlg.ListHeader;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.IdleCondition;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.DefinedName;
import com.tf.cvcalc.doc.Hyperlink;
import com.tf.cvcalc.doc.HyperlinkTable;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.FrameRegistry;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

/**
 * The 'Insert Hyperlink' menu processor.
 */
public class InsertHyperlinkAction extends BaseAction {

    /** Action ID */
    public final static String ACTION_ID = "InsertHyperLink";

    /**
     * Shared instance, gated by eight conditions, including hyperlink and selection conditions.
     */
    public static final InsertHyperlinkAction INSTANCE =
            new InsertHyperlinkAction(
                    new ActionCondition[] { com.tf.cvcalc.ctrl.BookCondition.INSTANCE, FrameCondition.INSTANCE,
                            ViewCondition.INSTANCE, com.tf.cvcalc.view.ui.EditCondition.INSTANCE,
                            CalcFrameCondition.INSTANCE, IdleCondition.INSTANCE,
                            com.tf.calc.view.ui.HyperlinkCondition.INSTANCE, SelectionCondition.INSTANCE });

    protected InsertHyperlinkAction(ActionCondition[] conditions) {
        super(ACTION_ID, conditions);
    }

    /**
     * Returns action icon path.
     */
    @Override
    protected String getIconPath() {
        return "com/tf/common/images/common_DoHyperlink_18.png";
    }

    /**
     * Returns action description.
     */
    @Override
    protected String getDescription() {
        return com.tf.calc.doc.Messages.getString("ID_LONG_DESCRIPTION_HYPERLINK");
    }

    /**
     * Returns action popup item text.
     */
    @Override
    protected String getPopupItemText() {
        return com.tf.calc.doc.Messages.getString("ID_TITLE_INSERT_HYPERLINK");
    }

    /**
     * Returns menu item text.
     */
    @Override
    protected String getMenuItemText() {
        return com.tf.calc.doc.Messages.getString("ID_TOOLTIP_HYPERLINK");
    }

    /**
     * Returns menu mnemonic.
     */
    @Override
    protected int getMnemonic() {
        return com.tf.calc.doc.Messages.getString("ID_MNEMONIC_MENU_INSERT_HYPERLINK").charAt(0);
    }

    /**
     * Returns popup menu mnemonic.
     */
    @Override
    protected int getPopupMnemonic() {
        // The popup menu uses its own mnemonic key, and usesPopupMnemonic returning true tells the
        // caller to use it.
        String s = com.tf.calc.doc.Messages.getString("ID_MNEMONIC_POPMENU_EDIT_HYPERLINK");

        return s.charAt(0);
    }

    @Override
    public boolean usesPopupMnemonic() {
        return true;
    }

    public void actionPerformed(ActionEvent inE) {

        BookFrame calcFrame = FrameRegistry.getActiveFrame();

        if (calcFrame == null) {
            return;
        }

        Book calcBook = calcFrame.getBook();
        Sheet calcSheet = calcBook.getActiveSheet();
        BookView bookView = calcFrame.getBookView();

        CellSelection selection = bookView.getSheetView().getSelection();

        int currentRow = selection.getActiveRow();
        int currentCol = selection.getActiveCol();

        HyperlinkTable hyperlinkSet = calcSheet.getHyperlinks();
        Hyperlink hyperlink = hyperlinkSet.getHyperlink(currentRow, currentCol);

        boolean isLabel = false;
        
        // The cell's current text becomes the dialog's initial display text.
        String cellReference = calcSheet.getCellText(currentRow, currentCol);
        
        // Cell types 0 and 2 mark the display text as writable back to the cell; every other type
        // leaves isLabel false.
        if (calcSheet.getCellType(currentRow, currentCol) == 0 || calcSheet.getCellType(currentRow, currentCol) == 2) {
            isLabel = true;
        }
        
        CellFormat cellFormat = calcSheet.getCellFormat(currentRow, currentCol);
        // A locked cell format overrides the type check, so the display text is never written into
        // a locked cell.
        if (cellFormat.isLocked()) {
            isLabel = false;
        }


        HyperlinkDialog editDialog = new CalcHyperlinkDialog(calcFrame, CalcHyperlinkDialog.CELL);
        editDialog.setDisplayText(cellReference, isLabel);

        Vector hyperlinkTargets = collectLinkTargets(calcBook);

        populateDialog(calcBook, hyperlink, editDialog, hyperlinkTargets);

        editDialog.setLocationRelativeTo((Component) calcFrame);
        editDialog.setVisible(true);

        // Result 0 is taken as confirmation; any other result leaves the sheet and the hyperlink
        // table unchanged.
        if (editDialog.getResult() == 0) {
            // The range is cloned, so later changes to the selection do not move the hyperlink.
            Hyperlink newHyperlink =
                    new Hyperlink((CellRange)selection.getRange(0).clone());

            hyperlinkSet.add(newHyperlink);

            readDialogValues(newHyperlink, editDialog, hyperlinkTargets);

            ArrayList hyperlinkList = new ArrayList();
            hyperlinkList.add(newHyperlink);

            UndoableEditSupport undoSupport = ((CalcBookView)bookView).getUndoSupport();

            // beginUpdate and endUpdate group the HyperlinkEdit and the FormatEdit into one undo
            // step.
            undoSupport.beginUpdate();

            undoSupport.postEdit(new HyperlinkEdit(hyperlinkSet, hyperlinkList, true));

            // A copy of the cell's format is given the hyperlink style and registered in the
            // format table; the returned index, cast to short, is used for both setCell and
            // setFormat.
            CellFormat newFormat = cellFormat.copy();

            newFormat.setStyle(calcBook.getStyleTable().getHyperlinkStyle());

            short formatIdx =
                    (short)calcBook.getFormatTable().addFormat(newFormat);

            FormatEdit styleEdit =
                    ((CalcFrame)calcFrame).createFormatEdit("HyperlinkFormat");

            // The format edit is posted, then saveBefore captures the state before setCell and
            // setFormat, and saveAfter captures the state after them.
            undoSupport.postEdit(styleEdit);

            styleEdit.saveBefore();
            styleEdit.end();

            // Only when isLabel is true is the cell content replaced, with the shared-string index
            // of the dialog's display text.
            if (isLabel) {
                calcSheet.setCell(currentRow, currentCol,
                    calcSheet.getSharedStrings().addString(editDialog.getDisplayText()), formatIdx);
            }

            // The new format covers the whole first selected range, not only the active cell.
            calcSheet.setFormat(selection.getRange(0), formatIdx);

            if (cellFormat.isLocked()) {
                ((CalcSheet)calcSheet).setMessageType((byte)1);
                ((CalcSheet)calcSheet).setMessageCode((byte) 0x0d);
            }

            styleEdit.saveAfter();

            undoSupport.endUpdate();
        }
    }

    /**
     * Builds the target list. Sheet names keep workbook order. Defined names that are deleted,
     * hidden or have no definition are skipped. A global name is added as is, and a sheet-local
     * name gets its sheet prefixed, so "Total" on sheet "Data" becomes "Data!Total".
     */
    private Vector collectLinkTargets(Book anWorkbook) {

        Vector hyperlinkTargetsV = new Vector();

        int sheetCnt = anWorkbook.getSheetCount();
        Vector sheetNamesV = new Vector();
        for (int i = 0; i < sheetCnt; i++) {
            Sheet sheet = anWorkbook.getSheet(i);
            sheetNamesV.add(sheet.getName());
        }

        int nameCnt = anWorkbook.getNameCount();
        Vector definedNamesV = new Vector();
        for (int i = 0; i < nameCnt; i++) {
            DefinedName definedName = anWorkbook.getDefinedName(i);
            if (definedName.isDeleted()) {
                continue;
            } // end if-deleted name check
            if (definedName.getDefinition() == null) {
                continue;
            }

            if (definedName.isHidden()) {
                continue;
            }

            if (definedName.getDefinition() == null) {
                continue;
            }

            if (definedName.isGlobal()) {
                definedNamesV.add(definedName.getName());
            } else {
                StringBuffer namebuf = new StringBuffer();

                namebuf.append(anWorkbook.getSheet(definedName.getSheetIndex()).getName());
                namebuf.append("!");
                namebuf.append(definedName.getName());

                definedNamesV.add(namebuf.toString());
            }
        }

        // Only the defined names are sorted, in natural String order, which is case-sensitive.
        Collections.sort(definedNamesV);

        String cellRefStr = com.tf.calc.doc.Messages.getString("ID_CELL_REFERENCE");

        String definedNameStr = com.tf.calc.doc.Messages.getString("ID_DEFINED_NAME");

        // Slot positions 0 to 3 are fixed; populateDialog and containsLinkTarget fetch slots 1 and
        // 3 by index.
        hyperlinkTargetsV.add(new ListHeader(cellRefStr)); // hyperlinkTarget[0]
        hyperlinkTargetsV.add(sheetNamesV); // hyperlinkTarget[1]
        hyperlinkTargetsV.add(new ListHeader(definedNameStr)); // hyperlinkTarget[2]
        hyperlinkTargetsV.add(definedNamesV); // hyperlinkTarget[3]

        return hyperlinkTargetsV;
    }

    /**
     * Fills the dialog with the link targets and, if given, the hyperlink being edited.
     */
    private void populateDialog(Book anBook, Hyperlink hyperlinkToEdit, HyperlinkDialog editDlog,
            Vector hyperlinkTargetV) {

        // Defaults are cell reference "A1" and the active sheet as target. For a new link, the
        // type is 1, the workbook. For an existing link, a location without "!" is matched against
        // defined names, and one with "!" is split at the first "!". For example, "Sheet2!B4"
        // gives sheet "Sheet2" and cell "B4".
        Vector sheetNamesV = (Vector)hyperlinkTargetV.get(1);
        Vector definedNamesV = (Vector)hyperlinkTargetV.get(3);

        editDlog.setLinkTargets(hyperlinkTargetV);

        editDlog.setCellReference("A1");

        for (int i = 0; i < sheetNamesV.size(); i++) {
            Object sheetName = sheetNamesV.get(i);
            if (sheetName.equals(anBook.getActiveSheet().getName())) {
                editDlog.selectLinkTarget(sheetName);
                break;
            }
        }

        if (hyperlinkToEdit == null) {
            editDlog.setTitle(com.tf.calc.doc.Messages.getString("ID_TITLE_INSERT_HYPERLINK"));
            editDlog.setLinkType(1);
        } else {
            editDlog.setTitle(com.tf.calc.doc.Messages.getString("ID_TOOLTIP_EDIT_HYPERLINK"));

            editDlog.setScreenTip(hyperlinkToEdit.getScreenTip());

            if (hyperlinkToEdit.hasLocation()) {
                String tokenAddress = hyperlinkToEdit.getLocation();
                int bangIndex = tokenAddress.indexOf("!");
                if (bangIndex == -1) {
                    for (int i = 0; i < definedNamesV.size(); i++) {
                        Object definedName = definedNamesV.get(i);
                        if (definedName.equals(tokenAddress)) {
                            editDlog.selectLinkTarget(definedName);
                            break;
                        }
                    }
                } else {
                    String sheetName = tokenAddress.substring(0, bangIndex);
                    String address = tokenAddress.substring(bangIndex + 1);
                    editDlog.setCellReference(address);
                    for (int i = 0; i < sheetNamesV.size(); i++) {
                        Object sheetName2 = sheetNamesV.get(i);
                        if (sheetName2.equals(sheetName)) {
                            editDlog.selectLinkTarget(sheetName2);
                            break;
                        }
                    }
                }
            }

            // The address is taken as a UNC path, a URL or a file path, in that order. A "mailto"
            // prefix gives type 2, any other address gives type 0, and no address gives type 1.
            if (hyperlinkToEdit.hasAddress()) {
                String address = "";
                if (hyperlinkToEdit.isUncPath()) {
                    address = hyperlinkToEdit.getUncPath();
                } else if (hyperlinkToEdit.isUrl()) {
                    address = hyperlinkToEdit.getUrl();
                } else {
                    address = hyperlinkToEdit.getFilePath();
                }

                if (address.startsWith("mailto")) {
                    editDlog.setLinkType(2);
                } else {
                    editDlog.setLinkType(0);
                }
                editDlog.setAddress(address);
            } else {
                editDlog.setLinkType(1);
            }
        }

    }

    /**
     * Only slot 3, the defined names, is searched, so a sheet name always yields false.
     */
    private boolean containsLinkTarget(Vector hyperlinkTargetsV, Object anCellOrName) {
        Vector definedNamesV = (Vector)hyperlinkTargetsV.get(3);

        for (int i = 0; i < definedNamesV.size(); i++) {
            Object definedName = definedNamesV.get(i);
            if (definedName.equals(anCellOrName)) {
                return true;
            }
        }

        return false;
    }

    private boolean isInternalLink(String address) {
        String clientPath = com.tf.cvcalc.doc.util.PathUtils.getClientPath();

        String unc = address;

        unc = unc.toLowerCase();
        if (unc.startsWith("http") || unc.startsWith("ftp") || unc.startsWith("telnet")
                || unc.startsWith("mailto")) {
            return true;
        }

        if (unc.startsWith("\\\\")) {
            return false;
        }

        if (unc.indexOf(":") == 1) {
            return false;
        }

        if (unc.indexOf(clientPath) != -1) {
            return true;
        }

        return false;

    }

    /**
     * Web and mail schemes, "\\" UNC paths and drive-letter paths count as external; relative
     * paths such as "docs/a.xls" do not.
     */
    private boolean isExternalLink(String address) {
        String unc = address;

        unc = unc.toLowerCase();
        if (unc.startsWith("http") || unc.startsWith("ftp") || unc.startsWith("telnet")
                || unc.startsWith("mailto")) {
            return true;
        }

        if (unc.startsWith("\\\\")) {
            return true;
        }

        if (unc.indexOf(":") == 1) {
            return true;
        }

        return false;

    }

    /**
     * An empty display text or screen tip is left unset on the link. For types 0 and 2, an
     * external address marks the link absolute. The address is then stored as a UNC path, as a URL
     * when isInternalLink says so, or otherwise as file path and path part 0. For type 1, a
     * defined name becomes the location directly; anything else is taken as a sheet name and
     * joined with the cell reference, as in "Sheet1!A1".
     */
    private void readDialogValues(Hyperlink newHyperlink, HyperlinkDialog editDlog, Vector anHyperlinkTargets) {
        String display = editDlog.getDisplayText();
        if (display != null && !display.equals("")) {
            newHyperlink.setDisplayText(display);
        }

        String tip = editDlog.getScreenTip();
        if (tip != null && !tip.equals("")) {
            newHyperlink.setScreenTip(tip);
        }

        if (editDlog.getLinkType() == 0 || editDlog.getLinkType() == 2) {
            // file or web
            String url = editDlog.getAddress();
            if (isExternalLink(url)) {
                newHyperlink.setAbsolute(true);
            }

            if (url.startsWith("\\\\")) {
                newHyperlink.setUncPath(url);
            } else if (isInternalLink(url)) {
                newHyperlink.setUrl(url);
            } else {
                newHyperlink.setFilePath(url);
                newHyperlink.setPathPart(0, url);
            }

        } else if (editDlog.getLinkType() == 1) {
            // This Workbook

            Object target = editDlog.getSelectedTarget();

            if (containsLinkTarget(anHyperlinkTargets, target)) {
                newHyperlink.setLocation((String)target);
            } else {
                String sheetName = (String)target;
                String cellRef = editDlog.getCellReference();
                newHyperlink.setLocation(sheetName + "!" + cellRef);
            }
        }
    }
}
