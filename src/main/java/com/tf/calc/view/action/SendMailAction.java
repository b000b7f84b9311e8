/*
 * Sends the active workbook as an e-mail attachment. It fires a "beforeSave" property change on
 * the view, writes the book to a temporary .xls file through XlsExportFilter and
 * SaveFileAction.saveBook, then passes that file to TFSystemUtil.sendMail. The file name comes
 * from the document's stored path, with calc_attachment as the fallback, and the file is marked
 * for deletion when the JVM exits.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.common.util.TFSystemUtil;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.doc.DocumentOptions;
import com.tf.cvcalc.doc.IFileFormatConstant;
import com.tf.cvcalc.view.DocumentView;
import com.tf.io.XFile;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

public class SendMailAction extends com.tf.cvcalc.view.ui.CommandAction {

	/// Action ID.
	public static final String NAME = "file/send to mail recipient(as attachment)";
	/// Action instance that has all CommandManagers.
	public static final SendMailAction INSTANCE = new SendMailAction(
			new com.tf.cvcalc.ctrl.CommandManager[] {
					com.tf.cvcalc.ctrl.DocumentCommandManager.INSTANCE, com.tf.cvcalc.view.ui.ViewCommandManager.INSTANCE, 
					com.tf.cvcalc.ctrl.MailCommandManager.INSTANCE, com.tf.cvcalc.view.ui.CellCommandManager.INSTANCE,
					com.tf.calc.view.ui.CalcCommandManager.INSTANCE, com.tf.cvcalc.view.ui.WindowCommandManager.INSTANCE,
					com.tf.cvcalc.ctrl.EditCommandManager.INSTANCE
			});

	/**
	 * A constructor that has array consisted of command manager info.
	 */
	public SendMailAction(com.tf.cvcalc.ctrl.CommandManager[] cmdMgrs) {
		super(NAME, cmdMgrs);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		DocumentView view = com.tf.cvcalc.view.ViewManager.getActiveView();
		if (view != null) {
			
			//notice! fire before save event
			view.propertyChange(new CalcPropertyChangeEvent(this, "beforeSave", null, null));
				
			// The attachment is always exported in XLS format here, whatever format the document
			// was loaded from.
			int ver = IFileFormatConstant.FORMAT_XLS;	// excel format version.
			final DocumentOptions options = view.getBookView().getOptions();
			try {
				// The base name is taken from the "String Path" option, or calc_attachment when
				// that option is absent, and is made file-safe by toFileName; with the default,
				// the attachment becomes calc_attachment.xls.
				String fileName = com.tf.cvcalc.view.ViewUtil.toFileName(com.tf.cvcalc.doc.util.FileNameUtil.getBaseName(options.getString("String Path", "calc_attachment")));
				// The directory comes from the java.ui.tmpdir system property; if that property is
				// unset, the two-argument File constructor receives a null parent and resolves the
				// name like a single-argument File.
				File tempFile = new File(System.getProperty("java.ui.tmpdir"), fileName + ".xls");
				// deleteOnExit removes the file only when the JVM ends normally, so the file still
				// exists while the mail client reads it.
				tempFile.deleteOnExit();

				boolean isTempFile = true;
				com.tf.cvcalc.doc.filter.XlsExportFilter filter = new com.tf.cvcalc.doc.filter.XlsExportFilter(
						view.getBook(), new XFile(tempFile.getCanonicalPath()));
				// The save runs on this thread, so the file is written before sendMail is called.
				SaveFileAction.saveBook(view, filter, ver, isTempFile, false);

				TFSystemUtil.sendMail(tempFile);
				
			} catch (IOException ex) {
				// An IOException, for example from getCanonicalPath, is rethrown as an unchecked
				// IllegalStateException, and the original exception is not attached as its cause.
				throw new IllegalStateException("Error occured while saving temporary file");
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getIconPath() {
		return "com/tf/common/images/common_Mail_18.png";
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_SEND_MAIL");
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getToolTip() {
		return CalcResources.getString("ID_TOOLTIPS_SEND_MAIL");
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getMenuItemText() {
		return CalcResources.getString("ID_MENU_ITEM_SEND_MAIL");
	}

	/**
	 * {@inheritDoc}
	 */
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_MENU_FILE_SENDMAIL").charAt(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isAlwaysEnabled() {
		return true;
	}
}
