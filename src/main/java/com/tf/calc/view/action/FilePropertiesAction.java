/*
 * Shows the file properties dialog for the active workbook and writes the edited values back.
 * Values are copied into the dialog from three sources: the workbook's builtin property set, its
 * summary property set and its document info. The dialog is created for the file path stored in
 * the book view's properties. The editable fields are copied back only if, after showDialog
 * returns, the dialog reports confirmation; the dates, edit time, last author and password are
 * shown but not written back.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcFrameView;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.common.dlg.PropertiesDialog;
import com.tf.common.dlg.PropertiesDialogs;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.ModifyCondition;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.view.FrameViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.DialogCondition;
import com.tf.cvcalc.view.ui.EditCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;
import com.tf.io.XFile;
import com.tf.ole.property.BuiltinPropertySet;
import com.tf.ole.property.SummaryPropertySet;

import java.awt.event.ActionEvent;

/**
 * 파일 속성을 여는 액션.
 */
public class FilePropertiesAction extends BaseAction {

	/** 이 클래스의 인스턴스. */
	public static final FilePropertiesAction INSTANCE = new FilePropertiesAction(new Condition [] {DocumentCondition.INSTANCE, ViewCondition.INSTANCE,
		EditCondition.INSTANCE, SheetCondition.INSTANCE, CalcViewCondition.INSTANCE, DialogCondition.INSTANCE,
		ModifyCondition.INSTANCE});
	public static final String ID = "file/properties";
	
	/**
	 * 인스턴스를 생성한다.
	 * @param preCdt 클래스 초기화에 필요한 condition 배열
	 */
	public FilePropertiesAction(Condition[] preCdt) {
		super(ID, preCdt);
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		CalcFrameView frame = (CalcFrameView) FrameViewManager.getActiveFrameView();
		if (frame != null) {
			Workbook book = frame.getBook();
			BuiltinPropertySet builtinInfo = book.getBuiltinProperties();
			SummaryPropertySet sumInfo = book.getSummaryProperties();
			// The path is read under the key String Path with a null default, so a book view
			// lacking that key passes null to XFile.
			String filePath = frame.getBookView().getProperties().getProperty("String Path", null);
			XFile file = new XFile(filePath);
			PropertiesDialog propDlg = PropertiesDialogs.create(frame, file, 1);
			propDlg.setDocumentTitle(builtinInfo.getTitle());
			propDlg.setSubject(builtinInfo.getSubject());
			// The author shown comes from the workbook's document info, but a confirmed author is
			// written to the builtin property set below.
			propDlg.setAuthor(book.getDocumentInfo().getAuthor());
			propDlg.setLastAuthor(builtinInfo.getLastAuthor());
			propDlg.setCreated(builtinInfo.getCreated());
			// A password is passed only when one is stored, and the stored string is parsed as a
			// decimal int, so a non-numeric value raises NumberFormatException.
			String strPWD = builtinInfo.getPassword();
			if(strPWD != null) {
				propDlg.setPassword(Integer.parseInt(strPWD));
			}
			// These timing fields are display-only; none of them is copied back after
			// confirmation.
			propDlg.setLastPrinted(builtinInfo.getLastPrinted());
			propDlg.setLastSaved(builtinInfo.getLastSaved());
			propDlg.setEditTime(builtinInfo.getEditTime());
			
			// Manager, company and category come from the summary property set, while keywords and
			// comments come from the builtin set; they are written back to the same sets.
			propDlg.setManager(sumInfo.getManager());
			propDlg.setCompany(sumInfo.getCompany());
			propDlg.setCategory(sumInfo.getCategory());
			propDlg.setKeywords(builtinInfo.getKeywords());
			propDlg.setComments(builtinInfo.getComments());
			
			// isConfirmed is read right after showDialog returns, and it is the only gate between
			// the dialog's fields and the workbook's property sets.
			propDlg.showDialog();
			// When the dialog is not confirmed, nothing is written and the property sets keep
			// their previous values.
			if(propDlg.isConfirmed()) {
				builtinInfo.setTitle(propDlg.getDocumentTitle());
				builtinInfo.setSubject(propDlg.getSubject());
				builtinInfo.setAuthor(propDlg.getAuthor());
				sumInfo.setManager(propDlg.getManager());
				sumInfo.setCompany(propDlg.getCompany());
				sumInfo.setCategory(propDlg.getCategory());
				builtinInfo.setKeywords(propDlg.getKeywords());
				builtinInfo.setComments(propDlg.getComments());
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getIconPath()
	 */
	protected String getIconPath() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getDescription()
	 */
	protected String getDescription() {
		return Messages.getString("ID_DESC_SET_FILE_PROPERTIES"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getPopupText()
	 */
	protected String getPopupText() {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMenuItemText()
	 */
	protected String getMenuItemText() {
		return Messages.getString("ID_MENU_ITEM_PROPERTIES");//$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMnemonic()
	 */
	protected int getMnemonic() {
		return Messages.getString("ID_MNEMONIC_MENU_FILE_PROPERTIES").charAt(0); //$NON-NLS-1$
	}
	
	/**
	 * Returns true on every call.
	 */
	public boolean isAlwaysEnabled(){
		return true;
	}	
}
