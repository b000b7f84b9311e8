/*
 * Handles "new" from the active view in one of two ways. In single-book mode it starts a
 * BookCloseThread for the view. Otherwise it first shows the main frame if that frame is hidden
 * and announces the view's book as active; if the frame is already showing, it launches another
 * instance of the application. generateBookName builds default book names from a counter kept in
 * PersistentSettings.
 */
package com.tf.calc.view.action;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcConstants;
import com.tf.calc.doc.Messages;
import com.tf.calc.view.ui.FrameCondition;
import com.tf.common.manager.AppManager;
import com.tf.common.util.ProductUtil;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.doc.PersistentSettings;
import com.tf.cvcalc.doc.util.ConvertUtil;
import com.tf.cvcalc.view.CalcView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ViewMode;
import com.tf.cvcalc.view.chart.util.FrameUtil;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CommandCondition;
import com.tf.cvcalc.view.ui.ModifyCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

public class NewFileAction2 extends CalcAction {

	public static final String ACTION_NAME = "new";

	public static final NewFileAction2 INSTANCE = new NewFileAction2(
			new ActionCondition[] {
            				ViewCondition.INSTANCE, 
							ModifyCondition.INSTANCE,
							CommandCondition.INSTANCE,
							FrameCondition.INSTANCE,
							EditableCondition.INSTANCE
		});

	public NewFileAction2(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
	}

	public void actionPerformed(ActionEvent evt) {
		CalcView cv = ViewManager.getActiveView();
		if (cv == null) {
			return;
		}
		// The single-book path does not touch the frame. The work is passed, together with this
		// action and the view, to a thread started here.
		if (ViewMode.isSingleBook() == true) {
			// handled on a separate thread
			BookCloseThread closeBook = new BookCloseThread(this, cv);
			closeBook.start();
		    
		} else {
			Frame mainframe = FrameUtil.findFrame(cv);
			
			// A hidden frame is reused rather than starting a new instance. After it is shown, an
			// "activeBook" change with old value null and new value cv.getBook() is sent to the
			// view itself.
			if (mainframe.isVisible() == false) {
				mainframe.setVisible(true);
				cv.propertyChange(new CalcPropertyChangeEvent(cv, "activeBook", null, cv.getBook()));
			} else {
				// the frame is already shown, so launch another application instance
				AppManager.getInstance().launch(cv.getApplicationID(), null);
			}
		}
	}

	protected String getIconPath() {
		return "com/tf/common/images/common_New_18.png";
	}

	protected String getDescription() {
		return Messages.getString("ID_DESC_CREATE_NEW_FILE");
	}

	protected String getToolTip() {
		return Messages.getString("ID_TOOLTIPS_NEW_FILE");
	}
    /**
     * Generates the String [book name prefix][book number] in an incrementing manner
     */
   static public String generateBookName() {
    	// The prefix is the product prefix when ProductUtil.useProductBookName is true, otherwise
    	// the default prefix.
    	String docName =  (ProductUtil.useProductBookName()) ? CalcConstants.PRODUCT_BOOK_PREFIX : CalcConstants.DEFAULT_BOOK_PREFIX;     
    	PersistentSettings persist = PersistentSettings.getInstance();
    	// The counter is read under "NextBookNumber", with 1 passed to ConvertUtil.toInt as the
    	// fallback.
    	int curNum = ConvertUtil.toInt(persist.get("NextBookNumber"), 1);
    	// The next number is stored before the name is returned. Example: a stored 3 produces the
    	// prefix followed by "3" and leaves 4 for the next call. Each call uses up one number,
    	// whether or not the name is kept.
    	persist.put("NextBookNumber", new Integer(curNum+1));
        docName +=curNum;    	
    	return docName;
    }
}
