package com.tf.calc.view.action;

import com.tf.io.XFile;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.StringTable;
import com.tf.calc.view.SheetFrame;
import com.tf.calc.view.dlg.NewFileDialog;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.doc.BookDocument;
import com.tf.cvcalc.doc.Registry;
import com.tf.cvcalc.doc.filter.ImportFilter;
import com.tf.cvcalc.doc.filter.ImportFilterFactory;
import com.tf.cvcalc.doc.filter.TemplateSource;
import com.tf.cvcalc.view.CalcFrame;
import com.tf.cvcalc.view.CancelableEvent;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ViewHelper;
import com.tf.cvcalc.view.chart.util.WindowUtils;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FileCondition;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.IdleCondition;

/**
 * 새문서
 */
public class NewFileAction extends CalcAction {

    /** Action ID */
    public static final String ACTION_ID = "file/new";

    /**
     * The shared instance requires a frame, the idle state, a file, a calc view and editable
     * state.
     */
    public static final NewFileAction INSTANCE = new NewFileAction(new ActionCondition[] {
    	FrameCondition.INSTANCE, IdleCondition.INSTANCE, FileCondition.INSTANCE,
    	CalcViewCondition.INSTANCE, EditableCondition.INSTANCE
    });

	/**
	 * The prefix marks template names; openTemplate strips exactly this many characters.
	 */
	private static final String TEMPLATE_PREFIX = "template://";
	/**
	 * This public static flag is shared by every caller; openTemplate sets it to false before it
	 * imports.
	 */
	public static boolean loading = false;

    /**
     * Constructor
     * @param conditions about this action
     */
    private NewFileAction(ActionCondition[] conditions) {
        super(ACTION_ID, conditions);
    }

    /**
     * @see CalcAction#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    	// A null frame survives the cast and returns here. A non-SheetFrame frame would throw
    	// ClassCastException.
    	SheetFrame frame = (SheetFrame) FrameManager.getActiveFrame();
        if (frame == null) {
        		return;
        }

        // if needed for saving a book?
        if (ViewHelper.isSingleBookMode()) {
            // propertyChange is an ordinary method call, so any listener has handled the event
            // before the next line checks isCanceled.
            CancelableEvent evt = new CancelableEvent(this, "beforeBookClose", null, null);
            frame.propertyChange(evt);
            if (evt.isCanceled()) {
                return;
            }
        }

        // the dialog gets no owner while the window is hidden
        NewFileDialog dlg;
		if (WindowUtils.getWindow(frame).isVisible() == false) {
             dlg = new NewFileDialog(null, true);
		} else {
			dlg = new NewFileDialog(frame, true);
		}
    	// Even when the dialog has no owner, it is still placed relative to the frame.
    	dlg.pack();
    	dlg.setLocationRelativeTo((Component) frame);
    	dlg.setVisible(true);
    }

    /**
     * @see CalcAction#getIconPath()
     */
    protected String getIconPath() {
        // This is one of the few actions here that supplies an icon and a tooltip.
        return "com/tf/common/images/common_New_18.png";
    }

    /**
     * @see CalcAction#getDescription()
     */
    protected String getDescription() {
        return StringTable.getString("ID_DESC_CREATE_NEW_FILE");
    }

    /**
     * @see CalcAction#getToolTip()
     */
    protected String getToolTip() {
    	return StringTable.getString("ID_TOOLTIPS_NEW_FILE");
    }

    /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
        return StringTable.getString("ID_MNEMONIC_MENU_FILE_NEW").charAt(0);
    }

    /**
     * @see CalcAction#isAlwaysEnabled()
     */
    public boolean isAlwaysEnabled() {
        return true;
    }

	public static String buildTemplateName(String file, String name) {
		return TEMPLATE_PREFIX + name + "@" + file;
	}

	public static boolean isTemplateName(String name) {
		// Only the prefix is checked; the '@' separator is not.
		return name.startsWith(TEMPLATE_PREFIX);
	}

	public static void openTemplate(CalcFrame frame, String bookName) {
		int index = bookName.indexOf('@');

		String file = bookName.substring(index + 1);
		String name = bookName.substring(TEMPLATE_PREFIX.length(), index);

		loading = false;
		try {
			XFile xfile = new XFile(file);
			TemplateSource tmplFilter = new TemplateSource(xfile);
			tmplFilter.setTemplateName(name);

			// The factory is found under the key importFilterFactory in the shared Registry. The
			// XLS filter is always requested, whatever the file's extension.
			ImportFilterFactory filterFactory = (ImportFilterFactory) Registry.getInstance().get((Object) "importFilterFactory");
			ImportFilter filter = filterFactory.createFilter(ImportFilterFactory.XLS);
			// The template source reads the named template from the file and feeds it into the
			// filter before doImport runs.
			filter.setSource(tmplFilter);
			filter.doImport();

			BookDocument book = new BookDocument(filter.getResult());
			// The book's String Path property is set to the template name, not to the file path.
			book.setProperty("String Path", name);

			frame.showBook(book);
		} catch (Exception ex) {
			// Any failure while reading or importing is printed and swallowed. No book is shown
			// and the caller is not told.
			ex.printStackTrace();
		}
	}
}
