/*
 * Inserts a comment at the active cell. It creates a text-box shape with comment defaults and adds
 * it to the sheet's drawing container. It then writes an author header whose leading run is bold
 * and anchors the box one row below the active cell. Finally it records a CommentInfo in the
 * sheet's comment list and opens editing through EditCommentAction. The shape changes sit inside a
 * drawing-undo transaction, and the whole insert is wrapped in one compound undoable edit posted
 * as a CommentInsertEdit. The static helpers build the shape, its default line and shadow formats,
 * the two font-format indexes and the anchor.
 */
package com.tf.calc.view.action;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.undo.UndoableEditSupport;

import com.tf.calc.ctrl.filter.SpreadsheetFilterService;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.BookView;
import com.tf.calc.view.CalcComposer;
import com.tf.calc.view.StandardCalcBook;
import com.tf.calc.view.ui.CalcContext;
import com.tf.calc.view.undo.CommentInsertEdit;
import com.tf.common.font.FontManager;
import com.tf.common.manager.UserManager;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.FontFormatList;
import com.tf.cvcalc.base.format.FormatDefaults;
import com.tf.cvcalc.base.text.FormatRun;
import com.tf.cvcalc.ctrl.ActionContext;
import com.tf.cvcalc.ctrl.BookContext;
import com.tf.cvcalc.ctrl.EditContext;
import com.tf.cvcalc.ctrl.WindowContext;
import com.tf.cvcalc.doc.CellPoint;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.RangeAnchor;
import com.tf.cvcalc.doc.RichText;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.SheetBook;
import com.tf.cvcalc.doc.SheetRangeAnchor;
import com.tf.cvcalc.view.AbstractBookView;
import com.tf.cvcalc.view.BookRegistry;
import com.tf.cvcalc.view.SheetView;
import com.tf.cvcalc.view.ViewUtils;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellContext;
import com.tf.cvcalc.view.ui.CommentContext;
import com.tf.cvcalc.view.ui.DocumentContext;
import com.tf.cvcalc.view.ui.SelectionContext;
import com.tf.cvcalc.view.ui.SheetContext;
import com.tf.cvcalc.view.ui.ViewContext;
import com.tf.drawing.AnchorObject;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.ShadowFormat;
import com.tf.drawing.ShapeProperties;
import com.tf.drawing.undo.DocumentManager;

public class InsertCommentAction extends CalcAction {

	public static final String ACTION_ID = "insert/comment";

	// the singleton instance
	public static final InsertCommentAction INSTANCE = new InsertCommentAction(new ActionContext[] {BookContext.INSTANCE,
		ViewContext.INSTANCE, EditContext.INSTANCE, SelectionContext.INSTANCE, CommentContext.INSTANCE, SheetContext.INSTANCE,
		CalcContext.INSTANCE, DocumentContext.INSTANCE, CellContext.INSTANCE, WindowContext.INSTANCE });

	public InsertCommentAction(ActionContext[] contexts) {
		super(ACTION_ID, contexts);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
        
        StandardCalcBook book = (StandardCalcBook) BookRegistry.getCurrentBook();
        // Both early returns happen before beginUpdate and startTransaction, so no compound edit
        // or transaction is left open on these paths.
        if (book == null) {
            return;
        }
        DocumentManager undoMgr = ((CalcComposer)book.getMainBean()).getDrawingUndoManager();
        if ( undoMgr == null )
            return;
        
        BookView bookView = (BookView)book.getBookView();

        // make compound edit
        UndoableEditSupport undoSupport = bookView.getUndoSupport();
        // These calls are closed by endTransaction and endUpdate further down, and every shape and
        // list change happens between them.
        undoSupport.beginUpdate();
        undoMgr.startTransaction();

        CalcSheet sheet = book.getActiveSheet();
        Selection selection = sheet.getSelection();
        int editMode = selection.getEditMode();
        int editOption = selection.getEditOption();

        // TF Comment Shape 생성
        DrawingShape comment;

        comment = createCommentShape(sheet);

        // add the shape
        sheet.getDrawingContainer().addShape(comment);

        // Masking with 0x3ff keeps the low 10 bits. For example, shape id 0x401 (1025) is stored
        // as 1.
        short shapeID = (short)(comment.getShapeId() & 0x3ff);    // 쉐이프 ID의 하위 10비트를 short 타입으로 저장 합니다.
        CommentInfo cInfo = new CommentInfo(shapeID, editMode, editOption, UserManager.getInstance().getUserName());
        // For author "abc" the text is "abc:\n", length 5.
        String text = cInfo.getAuthor() + ":\n";

        // 텍스트 포맷을 설정 합니다.
        short boldFmtIdx = InsertCommentAction.getBoldFormatIndex(bookView.getBook());
        FormatRun range = new FormatRun((short)0, boldFmtIdx);

        // The second run starts at text.length() - 1, which is 4 in that example, the newline. So
        // "abc:" uses the bold format, and the newline and anything typed after it use the default
        // font format.
        FormatRun range2 = new FormatRun((short)(text.length() - 1), getDefaultFormatIndex(bookView.getBook()));

        // comment 텍스트를 설정 합니다.
        comment.setText(new RichText(text, new FormatRun[] { range, range2 }));

		// 드로잉 객체를 만든 후 쉐이프를 설정합니다.
        Selection si = sheet.getSelection();
        int editCol = si.getActiveCell().getCol();
        int editRow = si.getActiveCell().getRow();
        // If the active cell lies in a merged range, the last row of that range is used, so the
        // comment is anchored below the whole merged block.
        CellRange mergedRg = sheet.getMergeTable().findMergedRange(editCol, editRow);
        if (mergedRg != null) {
	        editRow = mergedRg.getLastRow();
        }        
        CellPoint cellPt = new CellPoint(editCol, editRow);        
        AnchorObject drawingObj = createCommentObject(bookView, cellPt);        
		comment.setAnchor(drawingObj);

		sheet.getCommentList().add(cInfo);
		// Display mode 2 makes the comment visible, matching the shape's hidden flag set in
		// createCommentShape.
		if (SpreadsheetFilterService.getCommentDisplayMode() == 2) {
			cInfo.setVisible(true);
		}

        undoMgr.endTransaction();
        // The drawing transaction is ended and flushed before the compound edit is posted.
        undoMgr.flush();

        // fire event for undo
        undoSupport.postEdit(new CommentInsertEdit(sheet.getCommentList(), cInfo, true));

        // end compound edit
        undoSupport.endUpdate();

        // Passes a null event to open the new comment for editing.
        EditCommentAction.INSTANCE.actionPerformed(null);
	}

	/**
	 * Looks up the index of a font format built from the default font name and size, with every
	 * other attribute false or zero, and narrows it to short.
	 */
	private static short getDefaultFormatIndex(SheetBook book) {
        FontFormatList fmtList = book.getFontFormats();
        String fontName = FontManager.getDefaultFontName();
        float fontSize = FormatDefaults.getDefaultFontSize();
        return (short)fmtList.indexOf(new FontFormat (fontName, fontSize, (byte) 0, false, false, (byte) 0, false, (byte) 0));
	}

	/**
	 * 할당되지 않은 TF Comment Shape를 생성 합니다.
	 * @param sheet 해당 DrawingContainer
	 */
	public static DrawingShape createCommentShape(CalcSheet sheet) {
		// Creates a text-box shape, copies the default line and shadow formats into a fresh map,
		// then sets the fill colour to 0xFFFFFFFF before applying everything at once.
		DrawingShape comment = sheet.createShape(DrawingShape.TYPE_TEXT_BOX, true, false);

        Map properties = new HashMap();

        // 기본속성으로 채워준다.
        ShapeProperties.copyProperties(createCommentProperties(), properties);

        properties.put(DrawingShape.FILL_COLOR, new Integer(0xFFFFFFFF));

        // 모든 속성을 설정합니다.
        comment.setProperties(properties);

        // 히든 코멘트를 고려 합니다.
        comment.setHidden(SpreadsheetFilterService.getCommentDisplayMode() != 2);

        return comment;
	}

	/**
	 * 코멘트의 기본값을 설정 합니다.
	 */
    private static Hashtable createCommentProperties() {
    	// The line colour and back colour use the same DrawingColor value, and the shadow colour
    	// is 0.
    	Hashtable properties = new Hashtable();        
        LineFormat fmt = new LineFormat();
        fmt.setColor(new DrawingColor(0x08000050));
        fmt.setBackColor(new DrawingColor(0x08000050));
        
        ShadowFormat shade = new ShadowFormat();
        shade.setColor(new DrawingColor(0x00000000));
        
        properties.put(DrawingShape.LINE_FORMAT, fmt);
        properties.put(DrawingShape.SHADOW_FORMAT, shade);
        
        return properties;
    }

	/**
	 * Clones format 0 before setting bold, so the entry in the book's list is not modified. It
	 * returns the index of the bold variant.
	 */
	private static short getBoldFormatIndex(SheetBook book) {
        FontFormatList fmtList = book.getFontFormats();
        FontFormat fmt = (FontFormat)((FontFormat)fmtList.get(0)).clone();
        fmt.setBold(true);
        return (short)fmtList.indexOf(fmt);
	}
	
	private static AnchorObject createCommentObject(AbstractBookView bookView, CellPoint textLocation) {
        // create initial anchor
		Sheet sh = bookView.getSheet();
		SheetView sv = bookView.getSheetView();

		// The text box is anchored at the cell one row below the given location, in the same
		// column.
		int textRow = textLocation.getRow() + 1;
		CellRange textRg = new CellRange(textLocation.getCol(), textRow, textLocation.getCol(), textRow);
		RangeAnchor textAnchor = new RangeAnchor(textRg);
        Rectangle textAnchorBounds = sv.getBounds(new SheetRangeAnchor(sh, textAnchor));
        // The box is 130 by 80 units scaled by the sheet zoom; for zoom 1.5 that is 195 by 120.
        textAnchorBounds.width = (int) (130.0 * sh.getZoom());
        textAnchorBounds.height = (int) (80.0 * sh.getZoom());
		ViewUtils.adjustCommentBounds(bookView, textAnchorBounds, textLocation);  // 해당 코멘트의 Location 좌표를 지정해줍니다.

        // create the AnchorObject
        return sv.createAnchor(sv.toAnchorBounds(textAnchorBounds));
	}
	
    /**
     * @see com.tf.cvcalc.view.ui.CalcAction#getIconPath()
     */
    protected String getIconPath() {
		return "com/tf/calc/view/images/calc_CommentNew.png";
    }

	/**
	 * @see com.tf.cvcalc.view.ui.CalcAction#getDescription()
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_INSERT_COMMENT");
	}

	/**
	 * @see com.tf.cvcalc.view.ui.CalcAction#getToolTipText()
	 */
	protected String getToolTipText() {
		return CalcResources.getString("ID_POPUP_ITEM_INSERT_COMMENT");
	}
        
	protected int getMnemonicKey() {
		// Uses the first character of the resource string as the mnemonic.
		return CalcResources.getString("ID_MNEMONIC_MENU_INSERT_COMMENT").charAt(0);
	}

}
