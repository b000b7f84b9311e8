/*
 * Inserts an image into the active sheet through ImageInsertHelper and remembers the path the
 * helper returns, so the next insertion starts there. When sheet protection is enabled and the
 * active cell is locked, a warning is shown and nothing is inserted. The imagePath field is the
 * only state kept between calls. It starts as null, which selects the file system's default
 * directory, and each helper result then replaces it.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.calc.view.util.MessageUtil;
import com.tf.common.filesystem.util.FileSystemUtil;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.InsertCondition;
import com.tf.cvcalc.ctrl.ModifyCondition;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.TableBook;
import com.tf.cvcalc.view.FrameView;
import com.tf.cvcalc.view.FrameViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.DialogCondition;
import com.tf.cvcalc.view.ui.EditCondition;
import com.tf.cvcalc.view.ui.MenuCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;
import com.tf.drawing.ImageInsertHelper;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * 사진을 삽입하는 액션.
 */
public class InsertPictureAction extends BaseAction {
	
	/** 이 클래스의 인스턴스. */
	public static final InsertPictureAction INSTANCE = new InsertPictureAction(new Condition [] {DocumentCondition.INSTANCE, ViewCondition.INSTANCE,
		InsertCondition.INSTANCE, EditCondition.INSTANCE, SheetCondition.INSTANCE, CalcViewCondition.INSTANCE,
		DialogCondition.INSTANCE, MenuCondition.INSTANCE, ModifyCondition.INSTANCE});
	public static final String ID = "insert/picture/image"; //$NON-NLS-1$
	
	/**
	 * Holds the path returned by the last insertImage call; it is null until the first insertion,
	 * and it becomes null again whenever the helper returns null, which brings back the default
	 * directory.
	 */
	private String imagePath = null;
	
	public InsertPictureAction(Condition[] preCdt) {
		super(ID, preCdt);
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		FrameView f = FrameViewManager.getActiveFrameView();
		if (f == null) {
			return;
		}
		TableBook sheet = f.getBookView().getTableBook();
		Selection selection = sheet.getSelection();
		
		// Only the active cell's lock flag is checked, and only while protection is enabled; other
		// cells in the selection are not examined.
		if (com.tf.cvcalc.ctrl.SheetProtection.INSTANCE.isEnabled()) {
			if (sheet.getCell(selection.getActiveRow(), selection.getActiveColumn()).isLocked()) {
				MessageUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		// This local variable shadows the field, so the field is read through this.imagePath and
		// is updated only after the insertion.
		String imagePath;
		if (this.imagePath == null) {
			// get default directory
			imagePath = FileSystemUtil.getDefaultDirectory();
		} else {
			imagePath = this.imagePath;
		}
		
		CalcMainBean mainBean = f.getMainBean();
		// The two true flags are passed through unchanged; the returned path replaces the stored
		// one for the next call.
		this.imagePath = ImageInsertHelper.insertImage(mainBean, imagePath, true, true);
	}

	@Override
	protected String getDescription() {
		return Messages.getString("ID_DESC_INSERT_IMAGE");	//$NON-NLS-1$	
	}

	@Override
	protected String getIconPath() {
		return "com/tf/common/images/common_InsertImage_18.png";	//$NON-NLS-1$
	}

	@Override
	protected String getPopupText() {
		return null; //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMenuItemText()
	 */
	protected String getMenuItemText() {
		return Messages.getString("ID_MENU_ITEM_IMAGE");//$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMnemonic()
	 */
	protected int getMnemonic() {
		return Messages.getString("ID_MNEMONIC_MENU_INSERT_PICTURE_IMAGE").charAt(0); //$NON-NLS-1$
	}
	
	/**
	 * Returns true on every call.
	 */
	public boolean isAlwaysEnabled(){
		return true;
	}
	
}
