/*
 * Previews the active workbook as a web page. It exports the book through an HtmlExportFilter in
 * preview mode to a new temporary .htm file, then opens that file with the system's default
 * handler. The file and its companion ".files" folder are scheduled for deletion when the JVM
 * exits. An IOException anywhere in these steps ends the preview, and its stack trace is printed
 * only when debugging is enabled.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcBookWindow;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.common.util.TFSystemUtil;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.doc.filter.ExportFilterFactory;
import com.tf.cvcalc.doc.filter.HtmlExportFilter;
import com.tf.cvcalc.view.BookWindows;
import com.tf.cvcalc.view.FileNameUtil;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.SingleCellCondition;
import com.tf.cvcalc.view.ui.ViewCondition;
import com.tf.io.XFile;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

/**
 * HTML로 export를 한 후에 이를 이용해서 Html파일을 읽는다.
 */
public class HtmlPreviewAction extends CalcAction {
    public final static String NAME = "file/web page preview";

    public final static HtmlPreviewAction INSTANCE = 
    	new HtmlPreviewAction(
    		new ActionCondition [] {
    	        SingleCellCondition.INSTANCE,
    	        CalcViewCondition.INSTANCE,
    	        ViewCondition.INSTANCE,
    	        DocumentCondition.INSTANCE
    		}
    	);
    
    public HtmlPreviewAction(ActionCondition[] ctrls) {
        super(NAME, ctrls);
    }

    /**
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        CalcBookWindow frame =
            (CalcBookWindow) BookWindows.getActive();
        if (frame != null) {

            File tempFile = null;
            
            try{
                // createTempFile gives a unique name starting with "tmp_" in the default temporary
                // directory, so repeated previews do not overwrite each other.
                tempFile = File.createTempFile("tmp_", ".htm");
                HtmlExportFilter filter =
                    new HtmlExportFilter(frame.getBook(), new XFile(tempFile.getPath()));
                
                // Preview mode is switched on before the filter is handed to saveBook.
                filter.setPreviewMode(true);
                
                // The "boolean ASync" view property is read with a default of false and passed as
                // the last argument of saveBook.
                SaveFileAction.saveBook(frame, filter, ExportFilterFactory.HTML, 
                        true, frame.getBookView().getProperties().getBoolean("boolean ASync", false));
                
                // The base name and directory of the temporary file are used to rebuild the path
                // of the companion folder that sits beside it.
                String fileName = FileNameUtil.getBaseName(tempFile.getName());
                String filePath = FileNameUtil.getDirectory(tempFile.getPath());        
                
                TFSystemUtil.openFile(tempFile.getCanonicalPath());
                
                File fileFolder =
                        new File(filePath + '/' + fileName + ".files");
                // The folder is registered before its files, and deleteOnExit removes entries in
                // reverse order of registration. So the files go first and the folder is empty
                // when its turn comes. Only the folder's direct entries are registered.
                if (fileFolder.exists()) {
                    fileFolder.deleteOnExit();
                    File[] listFiles = fileFolder.listFiles();
                    for (int i = 0; i < listFiles.length; i++) {
                        listFiles[i].deleteOnExit();
                    }
                }
                // The .htm file is kept until exit, so the program it was opened in can still read
                // it.
                tempFile.deleteOnExit();
                
            } catch (IOException ie) {
                // Outside debug mode the exception is dropped, and the user sees nothing.
                if (com.tf.common.debug.Debug.ENABLED) {
                    ie.printStackTrace();
                }                
            }
        }
    }

    /**
     * @see CalcAction#getIconPath()
     */
    protected String getIconPath() {
        return null;
    }

 	/**
	 * @return 액션의 설명.
	 */
	protected String getDescription() {
		return Messages.getString("ID_DESC_HTML_PREVIEW");
	}

	/**
	 * @see com.tf.cvcalc.view.ui.CalcAction#getToolTipText()
	 */
	protected String getToolTipText() {
		return null;
	}	
	
	/**
	 * @see CalcAction#getMenuItemText()
	 */
	protected String getMenuItemText() {
		return Messages.getString("ID_MENU_ITEM_PREVIEW_HTML");
	}
	
	/**
	 * @see CalcAction#getMnemonic()
	 */
	protected int getMnemonic() {
		return Messages.getString("ID_MNEMONIC_MENU_FILE_HTMLPREVIEW").charAt(0);
	}	
}
