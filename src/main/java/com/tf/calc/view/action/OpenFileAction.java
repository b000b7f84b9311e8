/*
 * Opens a file into a calc view. AbstractOpenAction obtains its task from createTask and calls
 * doOpen. For an applet view, doOpen first releases the previously stored path unless it is marked
 * read-only. When the file is not yet loaded, doOpen opens it through XFUtil and, for applets,
 * registers the applet id, URL and local path with AppletManager. IOExceptions in either step are
 * printed and not rethrown.
 */
package com.tf.calc.view.action;

import com.tf.calc.editor.CalcApplet;
import com.tf.calc.view.CalcOpenTask;
import com.tf.calc.view.ui.CalcController;
import com.tf.common.manager.AppletManager;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.ModifiableController;
import com.tf.cvcalc.doc.BookProperties;
import com.tf.cvcalc.doc.filter.DocumentFilter;
import com.tf.cvcalc.doc.filter.FilterOption;
import com.tf.cvcalc.view.CalcBase;
import com.tf.cvcalc.view.OpenTask;
import com.tf.cvcalc.view.action.AbstractOpenAction;
import com.tf.cvcalc.view.ui.SheetController;
import com.tf.cvcalc.view.ui.ViewController;
import com.tf.cvcalc.view.ui.WindowController;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.IOException;

/**
 * An action to open a file.
 */
public class OpenFileAction extends AbstractOpenAction {

    /**
     * A shared instance of this class.
     */
    public static final OpenFileAction INSTANCE = new OpenFileAction("file/open", new ActionController[] { ViewController.INSTANCE,
            SheetController.INSTANCE, WindowController.INSTANCE, CalcController.INSTANCE, ModifiableController.INSTANCE });
    
    /**
     * Private, so INSTANCE under the "file/open" key is the only instance.
     */
    private OpenFileAction(String key, ActionController[] controllers) {
    	super(key, controllers);
    }

    @Override
    protected OpenTask createTask(CalcBase fd, DocumentFilter fileFilter,
            FilterOption filterOption, boolean wantToNew) {
        return new CalcOpenTask(fd, fileFilter, filterOption, wantToNew);
    }
    
    /** applet인 경우에는 applet manager에 url와 path를 같이 넣어준다. */
    protected void doOpen(CalcBase cv, XFile file, boolean loaded) {
		if(cv instanceof CalcApplet) {
			// release the previous document unless it is read-only
			BookProperties prop = cv.getBookView().getProperties();
			String oldPath = prop.getString("String Path", null);
			
			// With no stored path there is nothing to release.
			if (oldPath != null) {
				try {
					if (!prop.getBoolean("boolean ReadOnly", false)) {
						XFUtil.releaseFile(cv, oldPath);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	// A loaded file skips both the open and the applet registration.
    	if(!loaded) {
    		try {
				XFUtil.openFile(cv, file);
				// Registration happens only after openFile returns without an exception.
				if(cv instanceof CalcApplet) {
					// 새문서로 Applet Manager에 새롭게 등록을 해준다.
					String path = XFUtil.getLocalPath(cv, file.getUrl());
					AppletManager.register(((CalcApplet)cv).getAppletId(), file.getUrl(), path);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    }
}
