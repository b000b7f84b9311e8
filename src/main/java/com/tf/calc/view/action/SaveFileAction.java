package com.tf.calc.view.action;

import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.OutlineManager;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.ExportThread;
import com.tf.calc.view.ui.CalcViewEnabler;
import com.tf.calc.view.util.CalcViewUtils;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.base.util.MessageFormatter;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.ctrl.IdleEnabler;
import com.tf.cvcalc.ctrl.NotEditingEnabler;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.OutlineGuts;
import com.tf.cvcalc.doc.filter.ExportFilter;
import com.tf.cvcalc.doc.filter.ExportFilterFactory;
import com.tf.cvcalc.doc.filter.ExportInfo;
import com.tf.cvcalc.doc.util.PathUtils;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ViewHelper;
import com.tf.cvcalc.view.ui.AbstractCalcAction;
import com.tf.cvcalc.view.ui.FrameEnabler;
import com.tf.cvcalc.view.ui.NotModalEnabler;

public class SaveFileAction extends AbstractCalcAction {

	/**
	 * The action ID for "Save a File"
	 */
	public static final String ID = "file/save";

	/**
	 * CalcViewEnabler appears twice in this list, and both entries are checked.
	 */
	public static final SaveFileAction INSTANCE = new SaveFileAction(
			new ActionEnabler[] {
					NotEditingEnabler.INSTANCE,
					FrameEnabler.INSTANCE,
					CalcViewEnabler.INSTANCE,
					CalcViewEnabler.INSTANCE,
					NotModalEnabler.INSTANCE,
					IdleEnabler.INSTANCE});

	/** 
	 * Constructor
	 * 
	 * @param enablers 
	 * 			, an array of {@link ActionEnabler} instances for determining whether the action is enable or disable.
	 * @see com.tf.cvcalc.view.ui.AbstractCalcAction
	 */
	public SaveFileAction(ActionEnabler[] enablers) {
		super(ID, enablers);
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
	
		BookFrame frame = FrameManager.getActiveFrame();
		
		if (frame == null) {
			return;
		}
		
		CalcBookFrame vc = (CalcBookFrame) frame;
		
		com.tf.cvcalc.doc.ValueObject valueObj = vc.getBookView().getValueObject();
		Book book = valueObj.getWorkbook();
		
		Vector unsupportedVec = valueObj
				.getVector("unsupported vector");
		// Documents that hold features the target format cannot store are sent to save-as, so
		// nothing is dropped without a prompt.
		if (unsupportedVec != null && unsupportedVec.size() > 0) {
			SaveAsAction.INSTANCE.actionPerformed(e);
			return;
		}
		
		int filterId = valueObj.getInt(
				"int FilterID", 0);
		// The path has no default here, so a book without a stored path would make
		// path.toLowerCase() throw.
		String path = valueObj
				.getString("String Path", null);
		boolean isReadOnly = valueObj
				.getBoolean(
						"boolean ReadOnly", false);
		// The read-only message is only informational, because the save-as branch below takes
		// over.
		if (isReadOnly) {
			String message = MessageFormatter.format(
					CalcResources.getString("ID_MSG_READ_ONLY_FILE"),
					PathUtils.getFileName(path));
			ViewHelper.showMessage(message,
					JOptionPane.INFORMATION_MESSAGE);
		}
		
		// Files ending in .cbf are always routed through save-as.
		if (path.toLowerCase().endsWith(".cbf")) {
			isReadOnly = true;
		}
		
		// read-only and unsupported cases go through save-as
		if (isReadOnly |
			(filterId == 1 && this.hasCellData(book)) | 
			CalcViewUtils.requiresSaveAs(path)) {
			
			SaveAsAction.INSTANCE.actionPerformed(e);
			
		} else { 
			// The backup is made before the export overwrites the file.
			backupExistingFile(book, path);
			
			com.tf.cvcalc.doc.filter.ExportInfo exportInfo = new com.tf.cvcalc.doc.filter.ExportInfo(vc.getBook(), 
					(XFile)valueObj.getValue("xfile"));
			
			exportInfo.setFilterId(filterId);
			
			boolean isASync = valueObj.getBoolean(
					"boolean ASync", true);
			saveBook(frame, 
					exportInfo, 
					valueObj.getInt(
							"int FilterID",
							filterId), 
					false, 
					isASync);
		}
	}

	/**
	 * Renames the old file with a new name with a ".bak" extension.
	 */
	public static void backupExistingFile(Book book, String path){
		
		// A backup is made at most once per book, because the flag is cleared afterwards. For
		// "a.xls" the backup path is "a.bak".
		if (book.isBackupEnabled() && path.lastIndexOf(".xls") != -1) {
			File oldFile = new File(path);
			String backupPath = path.substring(0, 
					path.lastIndexOf(".xls")) + ".bak";
			
			// The result of renameTo is ignored, so a failed rename still clears the flag.
			oldFile.renameTo(new File(backupPath));
			book.setBackupEnabled(false);
		}
	} // end backupExistingFile method.
	
	/**
	 * @return <code>true</code> if the book has some cell data 
	 *  		otherwise  <code>false</code> 
	 */
	public static boolean hasCellData(Book book) {
		for (int i = 0; i < book.getSheetCount(); i++) {
			if (book.getSheet(i).getCellStore().size() > 0) {
				return true;
			}
		}
		return false;
	} // end hasCellData method.

	/**
	 * Calculates the formula.
	 */
	private static void prepareForSave(CalcBookFrame frame) {
		boolean doesCalcNow = frame.getBook().getDocInfo()
				.isRecalcOnSave();
		if (doesCalcNow) {
			CalculationNowAction.calculateNow();
		}
	} // end prepareForSave method.

	/**
	 * Stores each sheet's outline level counts and sizes.
	 */
	private static void updateOutlineGuts(CalcBookFrame frame) {

		Book book = frame.getBook();
		int count = book.getSheetCount();

		for (int i = 0; i < count; i++) {

			CalcSheet sheet = book.getSheet(i);
			OutlineGuts rowDims = sheet.getOutlineGuts();

			OutlineManager rowMgr = sheet.getOutlineManager();

			if (rowMgr.hasOutline(true)) {
				short lastIndex = rowMgr.getMaxLevel(true);
				rowDims.setRowLevelCount((byte) (lastIndex + 1));
				// The gutter is 17 units plus 12 for each level. For a maximum level of 2, that
				// gives 3 levels and a gutter of 41.
				rowDims.setRowGutterSize((short) (17 + 12 * lastIndex));
			}

			if (rowMgr.hasOutline(false)) {
				short lastIndex = rowMgr.getMaxLevel(false);
				rowDims.setColumnLevelCount((byte) (lastIndex + 1));
				rowDims.setColumnGutterSize((short) (17 + 12 * lastIndex));
			}
		}
	} // end updateOutlineGuts method.

	/**
	 * Stores the current time as the last saved time of the book.
	 */
	private static void updateLastSavedTime(CalcBookFrame frame) {
		Book book = frame.getBook();
		book.getDocInfo().markSaved();
		book.getSummaryInfo().setLastSaveTime(new Date(System.currentTimeMillis()));
	} // end updateLastSavedTime method.

	/**
	 * Save the book in the specified format
	 * @param isSilent
	 *            when true, the book is neither recalculated nor given a password,
	 *            and the before-save event is marked silent.
	 * @param isASync
	 *            when true, spawn a separate thread to run the exporter.
	 */
	public static void saveBook(BookFrame frame,
			ExportInfo exportInfo, int filterId, boolean isSilent, boolean isASync) {

		CalcBookFrame vc = (CalcBookFrame) frame;
		com.tf.cvcalc.doc.ValueObject valueObj = vc.getBookView().getValueObject();
		
		try {
			String path = valueObj
					.getString("String Path", "");
			boolean isReadOnly = valueObj
					.getBoolean(
							"boolean ReadOnly", false);
			
			// A failed writability check is only logged, and saving continues.
			if (!isReadOnly) XFUtil.checkWritable(vc, path);
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		ExportFilterFactory iFactory = (ExportFilterFactory) frame.getApplication()
				.getAttribute((Object) "exportFilterFactory");
		
		ExportFilter exporter = iFactory.createFilter(filterId);
		
		try {
			// If prepare fails, the user is told that permission is missing and sent to save-as.
			// Nothing is exported in that case.
			exporter.prepare(exportInfo);
		} catch (IOException e) {
			CalcViewUtils.showResourceMessage("ID_MSG_NO_PERMISSION",
					JOptionPane.ERROR_MESSAGE);
			SaveAsAction.INSTANCE.actionPerformed(null);
			return;
		}
		
		if (!isSilent) {
			prepareForSave(vc);
			updateOutlineGuts(vc);
			frame.propertyChange(new CalcPropertyChangeEvent(vc, "beforeSave", null, null));
			exportInfo.setPassword(valueObj
					.getString("file password", null));
		} else {
			frame.propertyChange(new CalcPropertyChangeEvent(vc, "beforeSave", null, "silently"));
		}
		
		// A result of 1 goes to save-as and 2 cancels the save. Any other result starts the
		// export.
		switch (SaveFileAction.validateExportFormat(filterId, vc.getBook(), 
				frame)) {
		
		case JOptionPane.NO_OPTION:
			
			SaveAsAction.INSTANCE.actionPerformed(null);
			break;
		
		case JOptionPane.CANCEL_OPTION:
			//nothing
			break;
		
		default:
			
			// The save time is stamped only when the export starts.
			updateLastSavedTime(vc);
			ExportThread exportThread = new ExportThread(frame, exporter, exportInfo, isSilent);
			if (isASync) {
				exportThread.start();
			} else {
				// Calling run() directly exports on the calling thread.
				exportThread.run();
			}
			break;
		}
	}

	private static int validateExportFormat(int filterId, Book book, BookFrame frame){
		
		switch(filterId){
			
			case 2:
			case 3:
				
				// Filters 2 and 3 store a single sheet, so the user is asked to confirm before the
				// extra sheets are lost.
				if(book.getSheetCount() > 1) {
					return CalcViewUtils.confirmResource("ID_MSG_NOT_SUPPORT_MULTIPLE_SHEETS",
										JOptionPane.YES_NO_CANCEL_OPTION);
				}
				// falls through to the cell data check
			
			case 1:
				
				// Filter 1 and the fall-through from filters 2 and 3 warn before a book that holds
				// cell data is saved.
				if(hasCellData(book)){
					return CalcViewUtils.askResource("ID_FILTER_MSG_SAVE_XML", JOptionPane.YES_NO_OPTION, 
								JOptionPane.QUESTION_MESSAGE);
				}
				break;
			
			default:
				break;
		}
		
		return 0; //success
	}
	/**
	 * @return the path of the icon image file relative to the bundle root dir.
	 */
	protected String getIconPath() {
		return "com/tf/common/images/common_Save_18.png";
	}

	/**
	 * @return the action description
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_SAVE");
	}

	/**
	 * @return the action tooltip
	 */
	protected String getToolTip() {
		return CalcResources.getString("ID_TOOLTIPS_SAVE");
	}

	/**
	 * @return the action name
	 */
	protected String getMenuName() {
		return CalcResources.getString("ID_MENU_ITEM_SAVE");
	}

	@Override
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_MENU_FILE_SAVE").charAt(0);
	}	
}
