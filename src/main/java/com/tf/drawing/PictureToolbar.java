package com.tf.drawing;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.SnapshotEdit;
import com.tf.common.control.TFToolBar;

/**
 * The picture toolbar (named "Picture"): the actions of the menu file's [toolbar Picture] section (insert a
 * picture or clip art, format, delete), then a button that resets the selected pictures to their images' own
 * size; its close button hides it and tells its listeners, which uncheck the View menu's item.
 */
public class PictureToolbar extends TFToolBar implements PreviewComponent {

	private final CalcMainBean bean;
	private final List<WindowListener> listeners = new ArrayList<WindowListener>();

	/**
	 * Creates the picture toolbar of a window's bean.
	 */
	public PictureToolbar(CalcMainBean bean) {
		super("Picture");
		this.bean = bean;
		setAlignmentX(0f);
		// getComponents() returns an array, so moving each component onto this bar (which takes it
		// off the temporary one) does not disturb the loop.
		for (java.awt.Component c : com.tf.calc.view.MenuBuilder.createToolBar("Picture").getComponents()) {
			add(c);
		}
		JButton b = add(new AbstractAction("Reset Picture") {
			public void actionPerformed(ActionEvent e) {
				resetPictures();
			}
		});
		b.setName("reset");
		b.setToolTipText(b.getText());
		addSeparator();
		b = add(new AbstractAction("\u00d7") {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		b.setName("close");
		b.setToolTipText("Close");
	}

	/** Adds a listener told (windowClosed) when the toolbar is closed by its close button. */
	public void addListener(WindowListener l) {
		listeners.add(l);
	}

	/** Hides the toolbar and tells the listeners. */
	public void close() {
		setVisible(false);
		WindowEvent ev = new WindowEvent(SwingUtilities.getWindowAncestor(bean), WindowEvent.WINDOW_CLOSED);
		// The listeners are called on a copy, so a listener may add or remove listeners while
		// being told.
		for (WindowListener l : new ArrayList<WindowListener>(listeners)) {
			l.windowClosed(ev);
		}
	}

	/** Gives the selected pictures the size of their images again, as one undoable step. */
	public void resetPictures() {
		ShapeCollection sel = bean.getDocument().getShapeList().getSelection();
		// The snapshot must be taken before any bounds change. It is posted only when a picture
		// was reset, so a selection without pictures adds no undo step.
		SnapshotEdit edit = new SnapshotEdit("Reset Picture", bean.getDocument().getBook());
		boolean changed = false;
		for (int i = 0; i < sel.size(); i++) {
			DrawingShape s = sel.getShape(i);
			java.awt.image.BufferedImage img = (java.awt.image.BufferedImage) s.getProperty(DrawingShape.IMAGE);
			if (img != null) {
				java.awt.Rectangle b = s.getBounds();
				// Keeps the top-left corner and sets the size to the image's own pixels.
				b.setSize(img.getWidth(), img.getHeight());
				com.tf.drawing.handler.ObjectEditHandler.setBounds(s, b);
				changed = true;
			}
		}
		if (changed) {
			bean.getDocument().getBook().setModified(true);
			edit.end();
			bean.getBookView().getUndoSupport().postEdit(edit);
			bean.getDocument().getBook().fireChanged();
		}
	}
}
