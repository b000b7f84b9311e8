/*
 * Opens a file picked from the recent-files list, whose full path arrives as the event's action
 * command. actionPerformed first asks FileOpenAction whether the file is already open and, if so,
 * activates that document. Otherwise it records the file's directory as the RecentDirectory
 * property and warns and stops if the file no longer exists. A file that exists is opened through
 * FileOpenAction, or through ApplicationManager when the view is an Openable that reports it
 * cannot open.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcDocumentView;
import com.tf.common.api.Openable;
import com.tf.common.manager.ApplicationManager;
import com.tf.cvcalc.base.util.StringUtil;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.doc.util.FileNameUtil;
import com.tf.cvcalc.view.CalcApplication;
import com.tf.cvcalc.view.UIUtil;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.WindowController;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * A class which implements RecentFileOpen action.
 * 
 */
public class RecentFileOpenAction extends BaseAction {

	public static final String ACTION_NAME = "RecentFileOpenAction";//$NON-NLS-1$

	public static final RecentFileOpenAction INSTANCE = new RecentFileOpenAction(new Controller[] { WindowController.INSTANCE });

	private RecentFileOpenAction(Controller[] conts) {
        super(ACTION_NAME, conts);
    }

    @Override
    protected String getIconPath() {
        return null;
    }

    @Override
    protected String getDescription() {
        return null;
    }

    @Override
    protected String getToolTip() {
        return null;
    }

	public void actionPerformed(ActionEvent evt) {

		CalcDocumentView view = (CalcDocumentView)ViewManager.getActiveView();

		if (view == null) {
			
			return;
			
		}

		String selectFile = evt.getActionCommand();
		String fileName = FileNameUtil.getFileName(selectFile);
		CalcApplication application = (CalcApplication)view.getApplication();
	    
		// An open document is matched by its full path but activated by the bare file name.
		if (FileOpenAction.isOpened(selectFile, application) == true) {
    		
    		FileOpenAction.activateDocument(fileName, application);
    		
    		return;
    		
    	}
    	// The directory is everything before the last occurrence of the file name. For example,
    	// "/docs/a.xls" with name "a.xls" gives "/docs/". It is stored before the existence check,
    	// so a missing file still updates RecentDirectory.
    	String newDir = selectFile.substring(0, selectFile.lastIndexOf(fileName));
    	view.getApplication().setProperty("RecentDirectory", newDir);		//$NON-NLS-1$
    	
		if(new File(selectFile).exists() == false) {
			// The full path is substituted into the localized message template.
			String msg = StringUtil.format(CalcResources.getString("ID_MSG_CANNOT_FIND_FILE"), selectFile);//$NON-NLS-1$
			UIUtil.showMessage(msg, JOptionPane.WARNING_MESSAGE);
			
			return;
			
		}
		
		if (view instanceof Openable) {
		
			// An Openable view that reports it cannot open passes the path to ApplicationManager
			// under the view's application ID; views that can open it, or are not Openable, load
			// it through FileOpenAction.
			if (((Openable) view).canOpen()) {
	        	
	        	FileOpenAction.INSTANCE.openFile(view, selectFile);
	        	
			} else {
				
				ApplicationManager.getInstance().openDocument(view.getApplicationID(), selectFile);
				
			}
			
		} else {
			
			FileOpenAction.INSTANCE.openFile(view, selectFile);
			
		}
		
	}
}
