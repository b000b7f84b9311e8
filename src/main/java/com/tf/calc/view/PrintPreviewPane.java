/*
 * Draws a window's active sheet as printed pages. A PrintLayout built once in the constructor
 * supplies the page count, the header and footer, the grid edges and the placed cells, and the
 * inner PageView draws one page scaled to fit. The current page index is the shared state:
 * showPage clamps it and updates the label and buttons, while painting and the header and footer
 * getters read it. The static show swaps this pane and the window's main bean in the content pane.
 */
package com.tf.calc.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import com.tf.calc.doc.PageSetup;
import com.tf.calc.doc.PrintLayout;
import com.tf.cvcalc.base.format.CellFormat;

/**
 * The print preview of a window: its active sheet's pages as its page setup prints them (header, cells, footer),
 * one at a time, with buttons to page through them and to close the preview.
 */
public class PrintPreviewPane extends JPanel {

	private final CalcBookFrame frame;
	private final PrintLayout layout;
	private final JLabel status = new JLabel();
	private final JButton previous = new JButton("Previous");
	private final JButton next = new JButton("Next");
	private int page;

	/**
	 * Creates the preview of a window's active sheet.
	 */
	public PrintPreviewPane(CalcBookFrame frame) {
		super(new BorderLayout());
		this.frame = frame;
		// The layout is built from whichever sheet is active when the pane is created.
		this.layout = new PrintLayout(frame.getActiveSheet());
		setName("PrintPreview");
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		previous.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPage(page - 1);
			}
		});
		next.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPage(page + 1);
			}
		});
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PrintPreviewPane.this.frame.setPreviewMode(false);
			}
		});
		bar.add(previous);
		bar.add(next);
		bar.add(close);
		bar.addSeparator();
		bar.add(status);
		add(bar, BorderLayout.NORTH);
		add(new PageView(), BorderLayout.CENTER);
		// Runs after the buttons and label exist, so the first display already has its page text
		// and button states set.
		showPage(0);
	}

	/** Shows or hides the preview in a window, in place of its sheet view. */
	public static void show(CalcBookFrame frame, boolean preview) {
		Container content = frame.getContentPane();
		// Removes a preview pane left by an earlier call, so that repeated calls do not stack
		// previews.
		for (int i = 0; i < content.getComponentCount(); i++) {
			if (content.getComponent(i) instanceof PrintPreviewPane) {
				content.remove(i);
			}
		}
		frame.getMainBean().setVisible(!preview);
		if (preview) {
			content.add(new PrintPreviewPane(frame), BorderLayout.CENTER);
		} else {
			// Leaving the preview puts the main bean back in the centre, where the preview pane
			// was.
			content.add(frame.getMainBean(), BorderLayout.CENTER);
		}
		content.validate();
		content.repaint();
	}

	/** Returns the layout shown. */
	public PrintLayout getPrintLayout() {
		return layout;
	}

	/** Returns the index of the page shown. */
	public int getPage() {
		return page;
	}

	/** Returns the number of pages. */
	public int getPageCount() {
		return layout.getPageCount();
	}

	/** Shows a page (kept within the pages). */
	public void showPage(int index) {
		// The count is raised to at least 1, so an empty layout still shows "Page 1 of 1" at index
		// 0. With 3 pages, showPage(5) gives page 2 with Next disabled, and showPage(-1) gives
		// page 0 with Previous disabled.
		int n = Math.max(1, layout.getPageCount());
		page = Math.max(0, Math.min(index, n - 1));
		status.setText("Page " + (page + 1) + " of " + n);
		previous.setEnabled(page > 0);
		next.setEnabled(page < n - 1);
		repaint();
	}

	/** Returns the header shown on the current page. */
	public String getHeaderText() {
		// The layout takes 1-based page numbers, so the index is shifted by one.
		return layout.getHeader(page + 1, fileName());
	}

	/** Returns the footer shown on the current page. */
	public String getFooterText() {
		return layout.getFooter(page + 1, fileName());
	}

	private String fileName() {
		// Uses only the last part of the path stored under "String Path", with the book name
		// passed as the second argument.
		return new File(frame.getBook().getProperties().getString("String Path", frame.getBookName())).getName();
	}

	/** The page drawn at the size that fits the pane. */
	private class PageView extends JComponent {

		PageView() {
			setBackground(Color.GRAY);
			setOpaque(true);
		}

		protected void paintComponent(Graphics g0) {
			Graphics2D g = (Graphics2D) g0.create();
			g.setColor(Color.GRAY);
			g.fillRect(0, 0, getWidth(), getHeight());
			PageSetup ps = layout.getSetup();
			// Fits the whole page into the pane, leaving 10 pixels on each side. For example, a
			// 620×820 pane and a 600×800 page give a zoom of 1.0. A pane narrower or shorter than
			// 20 pixels gives zero or less, and nothing but the gray background is drawn.
			double zoom = Math.min((getWidth() - 20) / ps.getPageWidth(), (getHeight() - 20) / ps.getPageHeight());
			if (zoom <= 0) {
				return;
			}
			// Centres the page horizontally and places it 10 pixels below the top.
			g.translate((getWidth() - ps.getPageWidth() * zoom) / 2, 10);
			g.scale(zoom, zoom);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setColor(Color.WHITE);
			g.fill(new Rectangle2D.Double(0, 0, ps.getPageWidth(), ps.getPageHeight()));
			g.setColor(Color.BLACK);
			Font base = new Font("SansSerif", Font.PLAIN, 10);
			// Margins are multiplied by 72 to match the page's units. The header's baseline sits
			// 10 units below its margin, so the text lies inside the page.
			text(g, base, getHeaderText(), ps.getPageWidth() / 2, ps.getHeaderMargin() * 72 + 10, 0);
			text(g, base, getFooterText(), ps.getPageWidth() / 2, ps.getPageHeight() - ps.getFooterMargin() * 72, 0);
			// The header and footer are drawn even when there are no pages. The grid and cells are
			// skipped, since they need a page index.
			if (layout.getPageCount() == 0) {
				g.dispose();
				return;
			}
			if (ps.isGridLines()) {
				List<Double> xs = layout.getColumnEdges(page);
				List<Double> ys = layout.getRowEdges(page);
				g.setColor(Color.LIGHT_GRAY);
				for (Double x : xs) {
					g.draw(new Line2D.Double(x.doubleValue(), ys.get(0).doubleValue(), x.doubleValue(), ys.get(ys.size() - 1).doubleValue()));
				}
				for (Double y : ys) {
					g.draw(new Line2D.Double(xs.get(0).doubleValue(), y.doubleValue(), xs.get(xs.size() - 1).doubleValue(), y.doubleValue()));
				}
			}
			List<PrintLayout.Cell> cells = layout.getCells(page);
			for (int i = 0; i < cells.size(); i++) {
				PrintLayout.Cell c = cells.get(i);
				CellFormat f = c.format;
				if (f.getFillColor() != null) {
					g.setColor(f.getFillColor());
					g.fill(new Rectangle2D.Double(c.x, c.y, c.w, c.h));
				}
				g.setColor(f.getFontColor() == null ? Color.BLACK : f.getFontColor());
				int style = (f.isBold() ? Font.BOLD : 0) | (f.isItalic() ? Font.ITALIC : 0);
				// Scales the cell's font by the setup's percent, so 10 points at 80 gives 8.
				Font font = new Font(f.getFontName(), style, 1).deriveFont((float) (f.getFontSize() * ps.getScale() / 100.0));
				// Negative align anchors at the left edge plus 2, zero at the middle, and positive
				// at the right edge minus 2. The baseline sits 3 units above the cell's bottom.
				double x = c.align < 0 ? c.x + 2 : c.align == 0 ? c.x + c.w / 2 : c.x + c.w - 2;
				text(g, font, c.text, x, c.y + c.h - 3, c.align);
			}
			g.dispose();
		}

		private void text(Graphics2D g, Font font, String s, double x, double y, int align) {
			if (s.length() == 0) {
				return;
			}
			// drawString draws a single line, so line breaks and tabs become spaces.
			s = s.replaceAll("[\r\n\t]", " ");
			g.setFont(font);
			FontMetrics fm = g.getFontMetrics();
			double w = fm.stringWidth(s);
			// Turns the anchor into the left edge. For example, text 40 wide, centred at x = 100,
			// starts at 80.
			double left = align < 0 ? x : align == 0 ? x - w / 2 : x - w;
			AffineTransform t = g.getTransform();
			g.drawString(s, (float) left, (float) y);
			g.setTransform(t);
		}
	}
}
