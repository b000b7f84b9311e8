package com.tf.cvcalc.view.action;

import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.view.ui.BaseAction;

/**
 * The base of the actions that open a book from a file.
 */
public class AbstractOpenAction extends BaseAction {

	/** The id of the open action. */
	public static final String ID = "file/open";

	/**
	 * Creates the open action with the checks that enable it.
	 */
	public AbstractOpenAction(Condition[] checks) {
		this(ID, checks);
	}

	/**
	 * Creates the action with its id and the checks that enable it.
	 */
	public AbstractOpenAction(String id, Condition[] checks) {
		super(id, checks);
	}

	/**
	 * Lets the user choose a file in the file dialog, then opens it: an open file's window comes to the front,
	 * a missing file is reported, another file is registered (doOpen) and read into a new window (the task of createTask).
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		com.tf.calc.view.CalcBookFrame frame = com.tf.cvcalc.doc.CalcApplication.getInstance().getActiveFrame();
		com.tf.common.control.impl.IFileDialog dlg = com.tf.common.control.impl.FileDialogFactory.createFileDialog(
				frame == null ? null : frame.getBookView(), "Open", com.tf.common.control.impl.SwingFileDialog.OPEN);
		com.tf.cvcalc.doc.filter.DocumentFilter[] filters = com.tf.cvcalc.view.SaveOptions.getOpenFilters();
		// The first entry, covering all spreadsheet types, is preselected.
		dlg.setFilters(filters, filters[0]);
		dlg.setDirectory(com.tf.calc.ctrl.filter.SpreadsheetFilterService.getDefaultDirectory());
		dlg.setVisible(true);
		if (dlg.getResult() != com.tf.common.control.impl.IFileDialog.OK) {
			return;
		}
		String path = dlg.getDirectory() + dlg.getFile();
		// The directory is remembered as soon as the user confirms, even when the file then turns
		// out missing.
		com.tf.cvcalc.doc.ValueObject.getInstance().put("RecentDirectory", dlg.getDirectory());
		com.tf.io.XFile file = new com.tf.io.XFile(path);
		boolean loaded = com.tf.calc.view.action.FileOpenAction.isOpened(path, null);
		// For an already open file, doOpen() does nothing and no task is run.
		if (loaded) {
			com.tf.calc.view.action.FileOpenAction.activateDocument(path, null);
		} else if (!file.getFile().isFile()) {
			com.tf.cvcalc.view.MessageBox.showMessage(com.tf.cvcalc.base.util.MessageFormatter.format(
					com.tf.calc.doc.CalcResources.getString("ID_MSG_CANNOT_FIND_FILE"), path), javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The file is registered before the task reads it.
		doOpen(frame, file, loaded);
		if (!loaded) {
			// The task gets no filter, default options and wantToNew false.
			com.tf.cvcalc.view.OpenTask task = createTask(frame, null, new com.tf.cvcalc.doc.filter.FilterOption(), false);
			task.setFile(file);
			task.run();
		}
	}

	/** Returns the task that reads a chosen file and shows it. */
	protected com.tf.cvcalc.view.OpenTask createTask(com.tf.cvcalc.view.CalcBase frame,
			com.tf.cvcalc.doc.filter.DocumentFilter filter, com.tf.cvcalc.doc.filter.FilterOption option,
			boolean wantToNew) {
		return new com.tf.calc.view.CalcOpenTask(frame, filter, option, wantToNew);
	}

	/** Registers a chosen file that is not open yet with the file layer (existence and read checks). */
	protected void doOpen(com.tf.cvcalc.view.CalcBase frame, com.tf.io.XFile file, boolean loaded) {
		if (!loaded) {
			try {
				com.tf.io.XFUtil.openFile(frame, file);
			} catch (java.io.IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
