package com.tf.drawing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.tf.calc.view.CalcMainBean;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * Pictures from the Flickr photo search: the program's client of the service named by the setting
 * tf.flickr.url (GET URL/search?text=WORD answers image URLs, one a line), and the dialog that searches by
 * keyword and inserts the chosen photo.
 */
public final class PictureInserter {

	/** The service asked when the setting tf.flickr.url is not given. */
	public static final String DEFAULT_URL = "http://127.0.0.1:8089/flickr";

	private PictureInserter() {
	}

	/** Returns the address of the photo search service. */
	public static String getServiceUrl() {
		// The system property tf.flickr.url takes the place of DEFAULT_URL when it is set.
		return System.getProperty("tf.flickr.url", DEFAULT_URL);
	}

	/** Asks the service for the photos matching a keyword and returns their URLs. */
	public static List<String> search(String keyword) throws IOException {
		// The keyword is URL-encoded as UTF-8, so spaces and other characters survive, e.g. "red
		// fox" is sent as "red+fox". An empty keyword is still sent.
		URL url = new URL(getServiceUrl() + "/search?text=" + URLEncoder.encode(keyword, "UTF-8"));
		List<String> urls = new ArrayList<String>();
		// open() fails before the reader is made when the status is not 200.
		BufferedReader in = new BufferedReader(new InputStreamReader(open(url), "UTF-8"));
		try {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				// Blank lines are skipped and each URL is trimmed, so an empty answer gives an
				// empty list.
				if (line.trim().length() > 0) {
					urls.add(line.trim());
				}
			}
		} finally {
			// Closing the reader closes the connection's stream too.
			in.close();
		}
		return urls;
	}

	/** Downloads the image at a URL. */
	public static BufferedImage download(String url) throws IOException {
		InputStream in = open(new URL(url));
		try {
			BufferedImage img = ImageIO.read(in);
			// ImageIO.read gives null for data it cannot read. That is turned into an IOException,
			// so the dialog shows it in the status line.
			if (img == null) {
				throw new IOException("not a picture: " + url);
			}
			return img;
		} finally {
			in.close();
		}
	}

	private static InputStream open(URL url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		// Searches and downloads run on the event thread from the dialog's buttons, so these
		// limits (5 s to connect, 10 s per read) cap how long the window can freeze.
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		// Any status but 200 fails, including other 2xx codes.
		if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + c.getResponseCode() + " from " + url);
		}
		return c.getInputStream();
	}

	/**
	 * Opens the photo search dialog and inserts the chosen photo at the active cell (selected and undoable
	 * when asked).
	 */
	public static void insertFromFlickr(CalcMainBean bean, boolean select, boolean undoable) {
		FlickrDialog d = new FlickrDialog(bean);
		if (d.showDialog() == 0) {
			// getImage() is set only when apply() downloaded a photo.
			ImageInsertHelper.insertPicture(bean, d.getImage(), select, undoable);
		}
	}

	/**
	 * The photo search dialog: a keyword, a Search button, the photos found; OK downloads the selected one.
	 */
	public static class FlickrDialog extends CalcDialog {

		private final JTextField keyword = new JTextField(16);
		private final DefaultListModel<String> found = new DefaultListModel<String>();
		private final JList<String> results = new JList<String>(found);
		private final JLabel status = new JLabel(" ");
		private BufferedImage image;

		/**
		 * Creates the dialog over a window's bean.
		 */
		public FlickrDialog(Object owner) {
			super(owner, true);
			setTitle("Insert Picture from Flickr");
			keyword.setName("keyword");
			results.setName("results");
			status.setName("status");
			JButton search = new JButton("Search");
			search.setName("search");
			ActionListener run = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					runSearch();
				}
			};
			search.addActionListener(run);
			keyword.addActionListener(run);
			JPanel top = new JPanel(new BorderLayout(4, 4));
			top.add(new JLabel("Search for:"), BorderLayout.WEST);
			top.add(keyword, BorderLayout.CENTER);
			top.add(search, BorderLayout.EAST);
			content.add(top, BorderLayout.NORTH);
			JScrollPane sp = new JScrollPane(results);
			sp.setPreferredSize(new java.awt.Dimension(360, 160));
			content.add(sp, BorderLayout.CENTER);
			content.add(status, BorderLayout.SOUTH);
			addOkCancel();
		}

		/** Searches the keyword and lists the photos found, selecting the first; a failure shows in the status line. */
		public void runSearch() {
			// The list is cleared first, so a failed search leaves no photos from an earlier
			// search.
			found.clear();
			try {
				for (String u : search(keyword.getText().trim())) {
					found.addElement(u);
				}
				status.setText(found.size() + " photos found");
				if (found.size() > 0) {
					results.setSelectedIndex(0);
				}
			} catch (IOException e) {
				status.setText("The photo search is not available: " + e.getMessage());
			}
		}

		/** Downloads the selected photo; without one, or when it fails, the dialog stays open. */
		protected boolean apply() {
			String u = results.getSelectedValue();
			if (u == null) {
				status.setText("Choose a photo first.");
				return false;
			}
			try {
				image = download(u);
				return true;
			} catch (IOException e) {
				status.setText("The photo cannot be loaded: " + e.getMessage());
				return false;
			}
		}

		/** Returns the downloaded photo. */
		public BufferedImage getImage() {
			return image;
		}
	}
}
