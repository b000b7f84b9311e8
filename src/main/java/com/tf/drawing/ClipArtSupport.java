package com.tf.drawing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.tf.calc.view.CalcMainBean;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The clip art shipped with the program (listed in com/tf/drawing/clipart/clipart.txt) and the Clip Art
 * dialog that inserts one of them as a picture.
 */
public final class ClipArtSupport {

	private static final String DIR = "/com/tf/drawing/clipart/";

	private ClipArtSupport() {
	}

	/** Returns the clip art entries: each a file name and the name shown. */
	public static List<String[]> getClipArts() {
		List<String[]> list = new ArrayList<String[]>();
		try {
			// getResourceAsStream gives null when clipart.txt is not on the classpath, and the
			// reader then throws NullPointerException.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					ClipArtSupport.class.getResourceAsStream(DIR + "clipart.txt"), "UTF-8"));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				line = line.trim();
				// Blank lines and lines starting with # are skipped.
				if (line.length() > 0 && !line.startsWith("#")) {
					int sp = line.indexOf(' ');
					// Each entry is the file name, a space, then the shown name. For example,
					// "star.png Blue Star" gives {"star.png", "Blue Star"}. A line without a space
					// makes substring(0, -1) throw.
					list.add(new String[] { line.substring(0, sp), line.substring(sp + 1).trim() });
				}
			}
			in.close();
		} catch (IOException e) {
			// Read errors surface as unchecked exceptions.
			throw new IllegalStateException(e);
		}
		return list;
	}

	/** Loads the image of a clip art file. */
	public static BufferedImage load(String file) {
		try {
			InputStream in = ClipArtSupport.class.getResourceAsStream(DIR + file);
			try {
				// ImageIO.read gives null when no installed reader recognises the file.
				return ImageIO.read(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens the Clip Art dialog and inserts the chosen clip art at the active cell (selected and undoable when asked). */
	public static void insertClipArt(CalcMainBean bean, boolean select, boolean undoable) {
		ClipArtDialog d = new ClipArtDialog(bean);
		// Only a result of 0 inserts; any other result leaves the sheet unchanged.
		if (d.showDialog() == 0) {
			// The picture is loaded by the entry's file name, its first element.
			ImageInsertHelper.insertPicture(bean, load(d.getChosen()[0]), select, undoable);
		}
	}

	/**
	 * The Clip Art dialog: a list of the clip art with their pictures; OK takes the selected one.
	 */
	public static class ClipArtDialog extends CalcDialog {

		private final JList<String[]> list;

		/**
		 * Creates the dialog over a window's bean.
		 */
		public ClipArtDialog(Object owner) {
			super(owner, true);
			setTitle("Clip Art");
			list = new JList<String[]>(getClipArts().toArray(new String[0][]));
			list.setName("clips");
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The first entry is preselected so OK works without a click. On an empty list JList
			// ignores the index and nothing is selected.
			list.setSelectedIndex(0);
			list.setCellRenderer(new DefaultListCellRenderer() {
				public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected,
						boolean focus) {
					String[] entry = (String[]) value;
					// The shown name is passed as the value, so the label text is the name and not
					// the array.
					JLabel label = (JLabel) super.getListCellRendererComponent(l, entry[1], index, selected, focus);
					// The picture is loaded and scaled to 32 by 32 each time a cell is rendered.
					label.setIcon(new ImageIcon(load(entry[0]).getScaledInstance(32, 32, java.awt.Image.SCALE_SMOOTH)));
					return label;
				}
			});
			content.add(new JScrollPane(list), BorderLayout.CENTER);
			addOkCancel();
		}

		/** Accepts when a clip art is selected. */
		protected boolean apply() {
			return list.getSelectedValue() != null;
		}

		/** Returns the chosen entry: file name and name shown. */
		public String[] getChosen() {
			return list.getSelectedValue();
		}
	}
}
