package com.tf.drawing;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.util.MessageUtil;
import com.tf.common.control.impl.IFileDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.cvcalc.doc.Selection;
import com.tf.drawing.handler.DrawingHandler;

/**
 * Inserts pictures: from an image file chosen in the picture dialog, or from an image in memory; the picture
 * is placed at the active cell in its own size (scaled down to fit 480 by 360 pixels).
 */
public final class ImageInsertHelper {

	/** The largest size a picture is inserted at. */
	public static final int MAX_WIDTH = 480, MAX_HEIGHT = 360;

	private ImageInsertHelper() {
	}

	/**
	 * Opens the picture dialog at a folder and inserts the chosen image file (selected and undoable when asked);
	 * returns the folder of the chosen file, or the starting folder when the dialog is cancelled.
	 */
	public static String insertImage(CalcMainBean bean, String folder, boolean select, boolean undoable) {
		SwingFileDialog d = new SwingFileDialog(bean, "Insert Picture", SwingFileDialog.OPEN);
		FileNameExtensionFilter images = new FileNameExtensionFilter("Pictures (*.png; *.jpg; *.gif; *.bmp)", "png",
				"jpg", "jpeg", "gif", "bmp");
		d.setFilters(new Object[] { images }, images);
		if (folder != null) {
			d.setDirectory(folder);
		}
		d.setVisible(true);
		// A cancelled dialog returns the starting folder, so the caller's last folder is kept.
		if (d.getResult() != IFileDialog.OK) {
			return folder;
		}
		File f = d.getSelectedFile();
		try {
			BufferedImage img = ImageIO.read(f);
			// ImageIO.read gives null when no installed reader recognises the file.
			if (img == null) {
				MessageUtil.showMessage("The file " + f.getName() + " is not a picture.", JOptionPane.WARNING_MESSAGE);
			} else {
				insertPicture(bean, img, select, undoable);
			}
		} catch (IOException e) {
			MessageUtil.showMessage("The file " + f.getName() + " cannot be read.", JOptionPane.ERROR_MESSAGE);
		}
		// Even when reading failed, the chosen file's folder is returned, so the next dialog opens
		// there.
		return f.getParent();
	}

	/** Inserts an image as a picture at the active cell of the active sheet, selected and undoable when asked. */
	public static DrawingShape insertPicture(CalcMainBean bean, BufferedImage img, boolean select, boolean undoable) {
		CalcSheet sheet = bean.getDocument();
		DrawingShape s = sheet.createShape(DrawingShape.TYPE_PICTURE, false, false);
		s.putProperty(DrawingShape.IMAGE, img);
		// Images are only ever shrunk, never enlarged. Example: 960x540 gives k = min(1, 0.5,
		// 0.667) = 0.5, so the picture is 480x270. A 300x200 image keeps k = 1.
		double k = Math.min(1.0, Math.min(MAX_WIDTH / (double) img.getWidth(), MAX_HEIGHT / (double) img.getHeight()));
		Selection sel = sheet.getSelection();
		s.setAnchor(new AnchorObject(sel.getActiveRow(), sel.getActiveColumn(), 0, 0,
				Math.max(1, (int) Math.round(img.getWidth() * k)), Math.max(1, (int) Math.round(img.getHeight() * k))));
		return DrawingHandler.addShape(bean, s, "Insert Picture", select, undoable);
	}
}
