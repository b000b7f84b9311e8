package com.tf.calc.view.action;

import com.tf.common.manager.ApplicationDataManager;
import com.tf.common.util.PathUtil;
import com.tf.common.util.RuntimeInfo;
import com.tf.cvcalc.doc.DocumentProperties;
import com.tf.cvcalc.view.CancelablePropertyChangeEvent;
import com.tf.cvcalc.view.SheetView;
import com.tf.io.XFUtil;
import com.tf.io.custom.CustomFileSystemInfo;

import java.io.IOException;

/**
 * Background thread that saves the book if it has a path and is not read-only, notifies listeners
 * before closing, and clears the application data.
 */
class BookCloseThread extends Thread {

    private final SheetView frame;
    private final NewFileAction2 closeHook;

    /**
     * Constructor.
     */
    BookCloseThread(NewFileAction2 closeHook, SheetView frame) {
        this.closeHook = closeHook;
        this.frame = frame;
    }

    @Override
    public void run() {

        // Create a event.
        final CancelablePropertyChangeEvent evt =
            new CancelablePropertyChangeEvent(this, "beforeBookClose", null, null); //$NON-NLS-1$

        DocumentProperties model = frame.getBookView().getDocumentProperties();

        // Read only의 경우는 저장하지 않는다.
        String path = model.getString("String Path", null); //$NON-NLS-1$
        // A book without a path is never saved. An IOException is printed and stops the close.
        if (path != null) {
            try {
                if (!model.getBoolean("boolean ReadOnly", false)) { //$NON-NLS-1$
                    XFUtil.saveDocument(frame, path);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        // notify to registered listener.
        {

            // ASync is forced to false while listeners run, so the beforeBookClose event is
            // handled synchronously. The saved value is restored afterwards.
            boolean async = model.getBoolean("boolean ASync", true); //$NON-NLS-1$
            model.setBoolean("boolean ASync", false); //$NON-NLS-1$

            frame.propertyChange(evt);
            model.setBoolean("boolean ASync", async); //$NON-NLS-1$

            // 동기적으로 처리합니다.
            if (evt.isCanceled() == true) {
                // If a listener cancels the close, the method returns here, and the later cleanup
                // is skipped.
                return;
            }

            // ClientApplet 인 경우 열린 문서의 이름을 가지고 CustomFileSystemInfo 오브젝트 관리
            if (RuntimeInfo.isClientApplet()) {
                // In the client applet, the custom file-system entry for a custom path is removed
                // when the book closes.
                if (PathUtil.isCustomPath(path) == true) {
                    // 문서를 닫을 때 CustomFileSystemInfo를 제거한다.
                    CustomFileSystemInfo.removeCustomFileSystemInfo(path);
                }
            }
        }

        // remove ignorable mode.
        if (model.getBoolean("boolean Ignorable", true) == false) { //$NON-NLS-1$
            model.setBoolean("boolean Ignorable", true); //$NON-NLS-1$
        }

        // 애플리케이션에 등록된 값을 초기화한다.
        ApplicationDataManager.getInstance().put(frame.getApplicationID(), null);
    }
}
