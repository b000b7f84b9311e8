package com.tf.calc.view.action;

import com.tf.calc.ctrl.filter.SpreadsheetFilterService;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.StandardCalcBook;
import com.tf.calc.view.ui.CalcContext;
import com.tf.calc.view.util.MessageUtil;
import com.tf.common.control.impl.AppletFileDialogFactory;
import com.tf.common.control.impl.FileDialogFactory;
import com.tf.common.control.impl.IFileDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.common.dlg.MessageBox;
import com.tf.common.filter.HtmlExportFilter;
import com.tf.common.security.TFAclManager;
import com.tf.common.security.acl.AccessControlList;
import com.tf.common.util.PathUtil;
import com.tf.common.util.PlatformUtil;
import com.tf.cvcalc.ctrl.ActionContext;
import com.tf.cvcalc.ctrl.BookContext;
import com.tf.cvcalc.ctrl.WindowContext;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.FSInfoModel;
import com.tf.cvcalc.doc.IFileFormatConstant;
import com.tf.cvcalc.doc.SheetBook;
import com.tf.cvcalc.doc.VariableTable;
import com.tf.cvcalc.doc.filter.BookFilter;
import com.tf.cvcalc.doc.util.FileUtil;
import com.tf.cvcalc.view.AbstractBookView;
import com.tf.cvcalc.view.BookRegistry;
import com.tf.cvcalc.view.CalcViewerFilterView;
import com.tf.cvcalc.view.CellEditBackup;
import com.tf.cvcalc.view.SaveOptions;
import com.tf.cvcalc.view.ViewUtils;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.DocumentContext;
import com.tf.cvcalc.view.ui.ViewContext;
import com.tf.io.XFile;
import com.tf.io.custom.CustomFileSystemInfo;
import com.tf.io.custom.CustomIOException;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The save type is chosen from the invoking action or the sheet's filter type. The user then picks
 * a file, and the book is saved, exported to HTML, or its path recorded for PDF.
 */
public class SaveAsAction extends CalcAction implements IFileFormatConstant {
	
    /** normal save type */
    public static final byte SAVE_TYPE_NONE = 0;    

    /** the save type to save a book to 'xls' file */
    public static final byte SAVE_TYPE_XLS = 1;    

    /** the save type to save a book to 'pdf' file */
    public static final byte SAVE_TYPE_PDF = 2;    

    /** the save type to save a book to 'html' file */
    public static final byte SAVE_TYPE_HTML = 3;

    private final String PDF_EXTENSION = ".pdf";
    
    public static final String ACTION_ID = "file/save as";
    // the singleton instance
    public static final SaveAsAction INSTANCE = new SaveAsAction(new ActionContext[] { BookContext.INSTANCE,
		ViewContext.INSTANCE, CalcContext.INSTANCE, DocumentContext.INSTANCE , WindowContext.INSTANCE });

    /**
     * Constructor
     * 
     * @param menuList
     *                menu list
     */
    public SaveAsAction(ActionContext[] menuList) {
	super(ACTION_ID, menuList);
    }

    
    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent evt) {
	StandardCalcBook frame = (StandardCalcBook) BookRegistry.getCurrentBook();
	// BookView가 없으면 동작하지 않는다.
	if (frame == null) {
	    return;
	}
	AbstractBookView bookView = frame.getBookView();

	// Features found unsupported when the book was read are listed first. A return of 1 stops the
	// save before any dialog opens.
	final Vector vector = frame.getBookView().getFSInfo().getVector("unsupported vector");
		if (vector != null && vector.size() > 0) {
		    String[] messages = this.getFilterMessages(vector);
		    int ret = MessageBox.show(bookView, messages);
		    if (ret == 1) {
			return;
		    }
		}
	
	// create a file dialog for save
	String menuId = CalcResources.getString("ID_MENU_ITEM_SAVE_AS");	
	// The source is compared by identity with the shared action instances. A null event falls
	// through to a plain Save As.
	if (evt != null && evt.getSource() == SaveAsPdfAction.INSTANCE) {
	    menuId = CalcResources.getString("ID_MENU_ITEM_SAVE_AS_PDF");	    
	}
		
	IFileDialog fileDialog = FileDialogFactory.createFileDialog(bookView, menuId, SwingFileDialog.SAVE);

	/*
	 * Calculate the save type from the source which call this method.
	 * For the Save As Web Page and Save As PDF, cannot decide the save type with the document info.
	 */
	byte saveType = SAVE_TYPE_NONE;
	if (evt != null && evt.getSource() == SaveAsPdfAction.INSTANCE) {
	    saveType = SaveAsAction.SAVE_TYPE_PDF;
	} else if (evt != null && evt.getSource() == SaveAsWebPageAction.INSTANCE) {
	    saveType = SaveAsAction.SAVE_TYPE_HTML;
	} else {
	    // decide the save type with the document info.
	    CalcSheet sheet = frame.getActiveSheet();
	    // Filter type 2 selects the XLS save type, which removes the text options in
	    // createSaveOptions.
	    if (sheet.getFilterType() == 2) {
		saveType = SaveAsAction.SAVE_TYPE_XLS;
	    }
	}

	SaveOptions option = this.createSaveOptions(frame, saveType);
	
	FSInfoModel fsInfo = frame.getBookView().getFSInfo();	
	
	int filterId;
	// HTML always uses filter id 4, PDF 6. Other saves use the stored filter id, which defaults to 0.
	if(saveType == SaveAsAction.SAVE_TYPE_HTML) {
		filterId = FORMAT_HTML;
	} else if(saveType == SAVE_TYPE_PDF) {
		filterId = FORMAT_PDF;
	} else {
		filterId = fsInfo.getInt("int FilterID", 0);
	}	

	int formatIndex = SaveOptions.getFormatIndex(filterId);
	fileDialog.setFilters(option.getFilters(), option.getFilter(formatIndex));

	// set the recent path and the name of file
	String path = fsInfo.getString("String Path", null);
	// Custom paths are stored URL-encoded and are decoded before the name is extracted. If
	// decoding fails, the path stays encoded.
	if (PathUtil.isCustomPath(path)) {
	    try {
	        path = URLDecoder.decode(path, "utf8");
	    } catch (UnsupportedEncodingException e1) {
	        e1.printStackTrace();
	    }
	}
	
	String fileName = FileUtil.getFileName(path);
	// A .cbf name is offered as .xls, so "book.cbf" becomes "book.xls". Its directory is also
	// dropped in favour of the default directory.
	boolean isCbf = fileName.toLowerCase(Locale.US).endsWith(".cbf");
	if (isCbf) {
	    fileName = ViewUtils.removeExtension(fileName) + ".xls";
	}

	// If it's save as pdf, the extension name should be 'pdf'  	
	if (saveType == SAVE_TYPE_PDF) {
	    // Everything after the last dot is replaced, so "report.xls" becomes "report.pdf". A name
	    // without a dot just gets ".pdf" appended.
	    int index = fileName.lastIndexOf(".");
	    index = index != -1 ? index : fileName.length();
	    fileName = fileName.substring(0, index) + PDF_EXTENSION;
	}

	// If it's save as html, the extension name should be 'htm'
	if(saveType == SAVE_TYPE_HTML){
		fileName = ViewUtils.removeExtension(fileName) + ".htm";
	}
	
	fileDialog.setFile(fileName);	
	
	String directory = isCbf ? null : FileUtil.getDirectory(path);
	// A null or empty directory falls back to the default directory.
	if(directory == null || directory.equals("")){
		directory = SpreadsheetFilterService.getDefaultDirectory();
	}
	fileDialog.setDirectory(directory);
	// get the file name from the user
	saveToFile(frame, fileDialog, option);
    }
    
    /*
     * Get the message of unsupported filter features
     */
    private String[] getFilterMessages(Vector vector) {
	String[] messages = new String[vector.size()];
	
	for(int i=0; i<messages.length; i++) {
	    
	    // Each element is unboxed, so a null element throws. A code not listed leaves the entry
	    // null, and the "." appended below then yields "null.".
	    switch ((Integer) vector.get(i)) {

	    case 0:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_HEADER_FOOTER_PICTURE"); 
		break;
	    case 10:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_CUSTOM_VIEW"); 
		break;
	    case 20:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_CF"); 
		break;
	    case 21:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_STYLE"); 
		break;
	    case 22:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_PHONETIC_GUIDE"); 
		break;
	    case 23:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_BACKGROUND"); 
		break;
	    case 30:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_SHARE_WORKBOOK"); 
		break;
	    case 31:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_SCENARIO"); 
		break;
	    case 32:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_MACRO"); 
		break;
	    case 42:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_GUTS"); 
		break;
	    case 43:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_DATA_VALIDATION"); 
		break;
	    case 44:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_TABLE"); 
		break;
	    case 45:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_DATA_CONSOLIDATION"); 
		break;
	    case 46:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_PIVOT_TABLE"); 
		break;
	    case 50:
		messages[i] = CalcResources.getString("ID_FILTER_MSG_UNSUPPORTED_FILEPASS"); 
		break;

	    }
	    
	    messages[i] += ".";
	}
	
	return messages;
    }

    /**
     * Get the option using the giving save type
     * 
     * @param frame
     *                the document window
     * @param saveType
     *                the expected save type
     * @return the option after adding applicable choice according to the save
     *         type
     */
    public SaveOptions createSaveOptions(StandardCalcBook frame, byte saveType) {

		SaveOptions option = new SaveOptions();
	
		// If acl exist and disbaled for the "save as pdf / web page", do not add those option.
		AccessControlList acl = TFAclManager.getAccessControlList();
	
		// PDF saves get none of these write options, and XLS saves additionally omit the Unicode
		// text and edit mode options.
		if (saveType != SAVE_TYPE_PDF) {
				option.addOption(SaveOptions.ASYNCWRITE);
		    option.addOption(SaveOptions.KNOWN_FUNCTION);
			// If acl exist and disabled for the "save as  web page", do not 
			// add the "add as web page folder" option.
			if (acl == null || acl.getPermission("file/save as web page") == 1) {
			option.addOption(SaveOptions.ADD_AS_WEB_PAGE_FOLDER);
		    }	    
		    if (!PlatformUtil.isCustomFileSystem()) {
		    	option.addOption(SaveOptions.OPEN_SAVEDFILE);
		    }
		    
		    if (saveType != SAVE_TYPE_XLS) {
			option.addOption(SaveOptions.UNICODE_TEXT);
			option.addOption(SaveOptions.EDIT_MODE);
	    }
		}    
		
		// The PDF choice is offered for every save type unless the platform excludes PDF or an
		// existing ACL gives a permission other than 1.
		if (!PlatformUtil.isPdfUnsupported()) {
			if (acl == null || acl.getPermission("file/save as pdf") == 1) {
				option.addOption(SaveOptions.SAVE_AS_PDF);
			}
		}
		
		return option;
    }

    
    /**
	 * Save to file
	 * 
	 * @param frame
	 *            the document window
	 * @param fileDialog
	 *            the file dialog
	 * @param option
	 *            the save options
	 */

	public void saveToFile(StandardCalcBook frame, IFileDialog fileDialog, SaveOptions option) {
	
		// dialog를 표시한 후 결과 처리
	
			fileDialog.setVisible(true);
	    
	
		// get the return code from the file dialog
		boolean isCancelled = fileDialog.getResult() == IFileDialog.CANCEL;

		// If cancelled
		if (isCancelled) {
			// 셀 편집의 예외인스턴스가 셀을 수정하고 저장할때 'Save As' 버튼을 클릭하면
			// 예외인스턴스에 저장된 셀로 다시 되돌린다. 
			if(CellEditBackup.current != null){
				// On cancel, a cell edit backed up when Save As was pressed is restored.
				CellEditBackup.current.restore();
			}
		    return;	    
		} 

    	String fullPath = null; 
    	// The Swing dialog can return a file with no directory, so the absolute path is taken from
    	// the selected file. Otherwise the directory and file are joined with no separator added.
    	if (fileDialog.getResult() == IFileDialog.OK && fileDialog.getFile() != null && fileDialog.getDirectory() == null && 
    			fileDialog instanceof SwingFileDialog) {
    		SwingFileDialog fileDlg = (SwingFileDialog)fileDialog;
    		fullPath = fileDlg.getSelectedFile().getAbsolutePath();
    	} else if (fileDialog.getResult() == IFileDialog.OK && fileDialog.getFile() != null && fileDialog.getDirectory() != null) {
    		fullPath = fileDialog.getDirectory() + fileDialog.getFile();
    	}
		
		// 상황 별로 경로가 존재 하지 않으면 저장을 진행하지 않습니다.
		if (fullPath == null) return;
	
		String fileType = fileDialog.getSelectedFilter();	
		fileType = option.toFileType(fileType);
		final int saveType = SaveOptions.getSaveType(fileType);	
	
		// The directory is stored as the dialog returns it, which is null in the Swing branch.
		frame.getApplication().setProperty("RecentDirectory", fileDialog.getDirectory()); 
	
		// If no other file is opened with the giving path
	    final String filename = FileUtil.getFileName(fullPath);
	    
		final String oldPath = frame.getBookView().getFSInfo().getString("String Path", null);
		final CalcApplication application = frame.getApplication();
	    final SheetBook existing = application.findBook(filename);
		// A name clash is refused only when a different book with the same file name, not the same
		// full path, is currently open.
		if (existing != null && ! existing.equals(frame.getBook())) {   	    	
			if (application.isOpened(filename)) {
			// As the file is opened another sheet book, should not save the file.
			MessageUtil.showMessage("ID_MSG_SAVEAS_OPENED_FILENAME", JOptionPane.INFORMATION_MESSAGE); 
	
			return;
				}
		}
		
		// Overwriting is detected by a case-insensitive path comparison, and the existing file is
		// backed up before it is written.
		final boolean isOverwritten = oldPath != null && oldPath.equalsIgnoreCase(fullPath);

		// backup existing file
		if (isOverwritten) {
		    SaveFileAction.backupExistingFile(frame.getBook(), fullPath);    			    
		}

		// 이전 파일의 파일서버 정보를 삭제합니다.
		if (PlatformUtil.isCustomFileSystem() 
				&& PathUtil.isCustomPath(oldPath)) {
		    CustomFileSystemInfo.removeCustomFileSystemInfo(oldPath);  
		}
	    
		BookFilter filter = new BookFilter(frame.getBook(), new XFile(fullPath));
		filter.setFormat(saveType);

		switch (saveType) {
		    // Type 6 only records the target path in the variable table and ends any cell edit
		    // without changes. Nothing is written here.
		    case FORMAT_PDF: {
				VariableTable pdfTarget = CalcApplication.getInstance().getVariableTable();
				if(pdfTarget != null) {
					// pdf file path exist.
					pdfTarget.put("pdfFilePath", fullPath);
					AbstractBookView bookView = BookRegistry.getCurrentBook().getBookView(); 
		            if (bookView.isCellEditing(false)) { // 1. if a cell is editing, end the edit without chaging
		            	CellEditAction.endCellEdit(bookView, true, 1, true, false);
		            }
				}

		        break;
		    }
		    case 7:{
		        // 현재 파일이름의 파일이 존재하는지 검사한다
		        boolean needNewWindow = FileUtil.exists(fullPath);
		        Window prevWindow = null;
		        if (needNewWindow) {
		        	prevWindow = AppletFileDialogFactory.createOwnerWindow(frame.getBookView());
		        }
		        
		        CalcViewerFilterView exportView = new CalcViewerFilterView(frame);				    		
		        HtmlExportFilter exportFilter = new HtmlExportFilter(fullPath, exportView);  
					
		        try {
		        	exportFilter.export((Component) frame);
				} catch (CustomIOException e) {
					ViewUtils.showMessage(e.getMessage(), JOptionPane.ERROR_MESSAGE);
				}

		        if (prevWindow != null) {
		        	AppletFileDialogFactory.disposeWindow(prevWindow);
		        }
		
		        break;
		    }
		    default:
		    	// Whether the save runs asynchronously comes from the book's FSInfo and defaults
		    	// to true.
		    	SaveFileAction.saveBook(frame, filter, saveType, false, frame.getBookView().getFSInfo().getBoolean("boolean ASync", true));
		}
    }

    /**
     * @see com.tf.cvcalc.view.ui.CalcAction#getIconPath()
     */
    protected String getIconPath() {
    	return null;
    }

	/**
	 * @see com.tf.cvcalc.view.ui.CalcAction#getDescription()
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_SAVE_AS");
	}

	/**
	 * getToolTipText
	 */
	protected String getToolTipText() {
		return null;
	}

	protected String getMenuText() {
		return CalcResources.getString("ID_MENU_ITEM_SAVE_AS");
	}

	protected int getMnemonicKey() {
		return CalcResources.getString("ID_MNEMONIC_MENU_FILE_SAVEAS").charAt(0);
	}
	
	/**
	 * Save As stays enabled regardless of the current context.
	 */
	public boolean isAlwaysEnabled() {
		return true;
	}
}
