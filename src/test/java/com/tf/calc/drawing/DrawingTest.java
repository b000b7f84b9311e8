/*
 * Drives the application frame the way a user does and checks the active sheet's shape collection,
 * the frame selection and the undo manager. The helpers build on each other: mouse sends one event
 * to the grid through onEdt, drag sends a press, two drags and a release, and draw clicks a
 * Drawing toolbar button before dragging, then returns the last shape. Dialog tests start an
 * action with runLater, wait for its window, set its fields through onEdt and press its buttons by
 * label. The photo search test runs stubs/UpdateServer.java as a separate Java process that serves
 * a temporary image directory, and points the tf.flickr.url property at it.
 */
package com.tf.calc.drawing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.action.AddTextAction;
import com.tf.calc.view.action.ChartEditAction;
import com.tf.calc.view.action.DeleteShapeAction;
import com.tf.calc.view.action.DrawingToolbarAction;
import com.tf.calc.view.action.FormatObjectAction;
import com.tf.calc.view.action.InsertChartAction;
import com.tf.calc.view.action.InsertClipArtAction;
import com.tf.calc.view.action.InsertFlickrPictureAction;
import com.tf.calc.view.action.InsertPictureAction;
import com.tf.calc.view.action.InsertPictureAction2;
import com.tf.calc.view.action.PictureToolbarAction;
import com.tf.calc.view.action.SetAutoShapeDefaultsAction;
import com.tf.calc.view.dlg.ChartWizardDialog;
import com.tf.calc.view.util.MenuUtils;
import com.tf.cvcalc.doc.ChartObject;
import com.tf.cvcalc.view.ComponentFinder;
import com.tf.drawing.ClipArtSupport;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FormatObjectDialog;
import com.tf.drawing.LineFormat;
import com.tf.drawing.PictureInserter;
import com.tf.drawing.ShapeCollection;

/**
 * The drawing jobs run as a user runs them: shapes drawn with the mouse on the grid, pictures from a file, the
 * clip art and the photo search stand-in (stubs/UpdateServer.java), charts from the wizard, shape text,
 * formats, deletion, auto-shape defaults and the drawing and picture toolbars; each change undoes.
 */
public class DrawingTest extends CalcTestSupport {

	/**
	 * This is the component every mouse event goes to, so the coordinates given to the helpers are
	 * in its space.
	 */
	private CalcSheetPane grid() {
		return frame.getBookView().getSheetView();
	}

	private ShapeCollection shapes() {
		return sheet().getShapeList();
	}

	/** Sends a mouse event to the grid as the mouse does. */
	private void mouse(final int id, final int x, final int y, final int clicks) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// The modifiers carry BUTTON1_DOWN_MASK for press and drag, but 0 for release,
				// because the button is no longer held. Every event names button 1.
				grid().dispatchEvent(new MouseEvent(grid(), id, System.currentTimeMillis(),
						id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK, x, y, clicks, false,
						MouseEvent.BUTTON1));
			}
		});
	}

	/** Drags the mouse on the grid from one point to another. */
	private void drag(int x1, int y1, int x2, int y2) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1, 1);
		// The midpoint gives the handler one move between the ends. For a drag from 100,60 to
		// 200,120, that move is at 150,90.
		mouse(MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, 1);
		mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, 1);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2, 1);
	}

	/** Picks a kind of shape on the Drawing toolbar and drags it on the grid; returns the new shape. */
	private DrawingShape draw(String tool, int x1, int y1, int x2, int y2) throws Exception {
		click((JToolBar) ComponentFinder.find(frame, "Drawing"), tool);
		drag(x1, y1, x2, y2);
		// This relies on each new shape being added at the end of the collection.
		return shapes().getShape(shapes().size() - 1);
	}

	private void undo() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame.getActiveUndoManager().undo();
			}
		});
	}

	/**
	 * Writes a blank RGB image of the given size as a PNG. That size is what the bounds checks
	 * compare against later.
	 */
	private static File png(File dir, String name, int w, int h) throws Exception {
		File f = new File(dir, name);
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	private void set(final Runnable r) throws Exception {
		onEdt(r);
	}

	@Test
	public void insertPictureFromFile() throws Exception {
		File dir = Files.createTempDirectory("pics").toFile();
		final File f = png(dir, "photo.png", 120, 80);
		select("C3");
		// The action opens a dialog, so it is started with runLater, and the test then waits for
		// the JDialog.
		runLater(InsertPictureAction.INSTANCE);
		final JDialog d = waitWindow(JDialog.class);
		set(new Runnable() {
			public void run() {
				JFileChooser c = find(d, JFileChooser.class, 0);
				// Choosing the file and approving it in the chooser acts as the user's Open.
				c.setSelectedFile(f);
				c.approveSelection();
			}
		});
		waitIdle();
		assertEquals(1, shapes().size());
		DrawingShape s = shapes().getShape(0);
		assertEquals(DrawingShape.TYPE_PICTURE, s.getShapeType());
		// The picture's top-left corner is at the top-left of C3, which is column and row index 2,
		// and it keeps the image's own size of 120 by 80.
		assertEquals(new Rectangle(sheet().getColumnInfo().getColumnX(2), sheet().getColumnInfo().getRowY(2), 120, 80),
				s.getBounds());
		assertEquals(1, shapes().getSelectionCount());
		assertEquals(s, frame.getSelection());
		// One undo removes the whole insert.
		undo();
		assertEquals(0, shapes().size());
	}

	@Test
	public void pictureSubmenuHoldsTheInserts() throws Exception {
		// Running the submenu's own action inserts nothing. The loop then searches each top-level
		// menu for the item that carries it, keeping the last match.
		run(InsertPictureAction2.INSTANCE);
		assertEquals(0, shapes().size());
		JMenu picture = null;
		for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
			JMenu menu = frame.getJMenuBar().getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++) {
				if (menu.getItem(i) != null && menu.getItem(i).getAction() == InsertPictureAction2.INSTANCE) {
					picture = (JMenu) menu.getItem(i);
				}
			}
		}
		// The & mnemonic marker is removed before comparing the label.
		assertEquals("Picture", picture.getText().replace("&", ""));
		assertEquals(InsertClipArtAction.INSTANCE, picture.getItem(0).getAction());
		assertEquals(InsertPictureAction.INSTANCE, picture.getItem(1).getAction());
		assertEquals(InsertFlickrPictureAction.INSTANCE, picture.getItem(2).getAction());
	}

	@Test
	public void insertClipArt() throws Exception {
		runLater(InsertClipArtAction.INSTANCE);
		final ClipArtSupport.ClipArtDialog d = waitWindow(ClipArtSupport.ClipArtDialog.class);
		set(new Runnable() {
			public void run() {
				// This selects the third clip art entry. The assertions below expect it to be
				// named Star and to be placed 96 wide.
				find(d, JList.class, 0).setSelectedIndex(2);
			}
		});
		click(d, "OK");
		assertEquals(1, shapes().size());
		assertEquals(96, shapes().getShape(0).getBounds().width);
		assertEquals("Star", d.getChosen()[1]);
	}

	@Test
	public void insertPictureFromFlickrStandIn() throws Exception {
		File dir = Files.createTempDirectory("photos").toFile();
		png(dir, "sunset.png", 50, 40);
		png(dir, "cat.png", 30, 30);
		// The port comes from the process id and falls in 20000 to 39999, so separate test
		// processes get different ports unless their ids differ by a multiple of 20000. For
		// example, pid 12345 gives 32345.
		int port = 20000 + (int) (ProcessHandle.current().pid() % 20000);
		// The JDK's java launcher runs the single source file directly. Its arguments are the
		// port, a version string and the directory of images to serve.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/UpdateServer.java",
				String.valueOf(port), "1.0", dir.getPath()).redirectErrorStream(true).start();
		try {
			// The property is set before the action runs, so the search it performs uses this
			// address.
			System.setProperty("tf.flickr.url", "http://127.0.0.1:" + port + "/flickr");
			// Polls up to 100 times at 100 ms, about ten seconds, until a search succeeds. If none
			// does, the test carries on and fails at a later step.
			for (int i = 0; i < 100 && !ready(); i++) {
				Thread.sleep(100);
			}
			runLater(InsertFlickrPictureAction.INSTANCE);
			final PictureInserter.FlickrDialog d = waitWindow(PictureInserter.FlickrDialog.class);
			set(new Runnable() {
				public void run() {
					find(d, JTextField.class, 0).setText("sun");
				}
			});
			click(d, "Search");
			// Of the two files served, only one comes back for the query sun.
			assertEquals(1, find(d, JList.class, 0).getModel().getSize());
			click(d, "OK");
			assertEquals(1, shapes().size());
			// The photo is placed at the origin at its own size of 50 by 40.
			assertEquals(new Rectangle(0, 0, 50, 40), shapes().getShape(0).getBounds());
		} finally {
			// The finally block stops the server process even when an assertion fails.
			server.destroy();
		}
	}

	/**
	 * Sends an empty search as a probe. An IOException means the server is not answering yet; any
	 * other exception propagates.
	 */
	private static boolean ready() {
		try {
			PictureInserter.search("");
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	@Test
	public void insertChartFromWizardAndEditIt() throws Exception {
		type("A1", "Year");
		type("B1", "Sales");
		type("A2", "2023");
		type("B2", "10");
		type("A3", "2024");
		type("B3", "30");
		select("A1:B3");
		runLater(InsertChartAction.instance);
		final ChartWizardDialog d = waitWindow(ChartWizardDialog.class);
		// The wizard's first field is filled in from the selection.
		assertEquals("A1:B3", find(d, JTextField.class, 0).getText());
		set(new Runnable() {
			public void run() {
				find(d, JTextField.class, 1).setText("Sales");
			}
		});
		click(d, "OK");
		ChartObject chart = (ChartObject) shapes().getShape(0);
		assertEquals("Sales", chart.getTitle());
		// Series 0 comes from the Sales column, so its second point is B3 = 30. The categories
		// come from column A, with 2024 at index 1.
		assertEquals(30.0, chart.getSeries()[0][1], 0);
		assertEquals("2024", chart.getCategories()[1]);
		assertTrue(frame.getSelection() instanceof com.tf.cvcalc.view.chart.ChartSelection);
		runLater(ChartEditAction.INSTANCE);
		final ChartWizardDialog e = waitWindow(ChartWizardDialog.class);
		set(new Runnable() {
			public void run() {
				find(e, JComboBox.class, 0).setSelectedIndex(ChartObject.LINE);
			}
		});
		click(e, "OK");
		assertEquals(ChartObject.LINE, ((ChartObject) shapes().getShape(0)).getChartType());
		// The first undo reverts the type change back to COLUMN, and the second removes the chart
		// itself.
		undo();
		assertEquals(ChartObject.COLUMN, ((ChartObject) shapes().getShape(0)).getChartType());
		undo();
		assertEquals(0, shapes().size());
	}

	@Test
	public void addTextToAShape() throws Exception {
		DrawingShape s = draw("Rectangle", 100, 60, 200, 120);
		// Running the chart edit action on a plain rectangle leaves the rectangle's text null.
		run(ChartEditAction.INSTANCE);
		assertNull(s.getText());
		// The first run opens a JTextArea editor inside the grid. The second run commits the typed
		// text and ends editing.
		run(AddTextAction.INSTANCE);
		final JTextArea area = find(grid(), JTextArea.class, 0);
		set(new Runnable() {
			public void run() {
				area.setText("Hello");
			}
		});
		run(AddTextAction.INSTANCE);
		assertEquals("Hello", shapes().getShape(0).getText().getText());
		assertFalse(grid().getShapeView(shapes().getShape(0)).getTextView().isEditing());
	}

	@Test
	public void formatObjectFillAndLine() throws Exception {
		draw("Ellipse", 100, 60, 200, 120);
		runLater(FormatObjectAction.INSTANCE);
		final FormatObjectDialog d = waitWindow(FormatObjectDialog.class);
		set(new Runnable() {
			public void run() {
				// The first combo box sets the fill colour and the second sets the line colour;
				// the spinner sets the line width.
				find(d, JComboBox.class, 0).setSelectedItem("Red");
				find(d, JComboBox.class, 1).setSelectedItem("Blue");
				find(d, JSpinner.class, 0).setValue(Double.valueOf(3));
			}
		});
		click(d, "OK");
		DrawingShape s = shapes().getShape(0);
		// Red is stored as the RGB int 0xFF0000, and Blue becomes 0x0000FF in the line format.
		assertEquals(0xFF0000, ((Integer) s.getProperty(DrawingShape.FILL_COLOR)).intValue());
		LineFormat line = (LineFormat) s.getProperty(DrawingShape.LINE_FORMAT);
		assertEquals(0x0000FF, line.getColor().getValue());
		assertEquals(3f, line.getWidth(), 0);
		undo();
		// Undo removes the fill property entirely, back to null, rather than setting an earlier
		// colour.
		assertNull(shapes().getShape(0).getProperty(DrawingShape.FILL_COLOR));
	}

	@Test
	public void deleteSelectedShapesAsOneStep() throws Exception {
		draw("Rectangle", 100, 60, 160, 100);
		draw("Line", 200, 60, 260, 120);
		onEdt(new Runnable() {
			public void run() {
				// Both shapes are selected, so one delete removes both and one undo brings both
				// back.
				shapes().setSelected(true);
			}
		});
		run(DeleteShapeAction.INSTANCE);
		assertEquals(0, shapes().size());
		undo();
		assertEquals(2, shapes().size());
	}

	@Test
	public void autoShapeDefaultsComeFromTheSelectedShape() throws Exception {
		DrawingShape first = draw("Rectangle", 100, 60, 160, 100);
		// The property is set straight on the shape, with no undo step. The action then takes its
		// fill as the default for the next shape drawn.
		first.putProperty(DrawingShape.FILL_COLOR, Integer.valueOf(0x00FF00));
		run(SetAutoShapeDefaultsAction.INSTANCE);
		DrawingShape next = draw("Ellipse", 200, 60, 260, 120);
		assertEquals(0x00FF00, ((Integer) next.getProperty(DrawingShape.FILL_COLOR)).intValue());
	}

	/** Clicks a View menu check box as the user does. */
	private void toggle(javax.swing.Action a) throws Exception {
		// The check box is found by its action and clicked, so the item's state and the action
		// change together.
		final JCheckBoxMenuItem item = (JCheckBoxMenuItem) MenuUtils.findMenuItem(frame.getJMenuBar(), a);
		onEdt(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	@Test
	public void drawingToolbarToggles() throws Exception {
		Component bar = ComponentFinder.find(frame, "Drawing");
		// The starting visibility can be either, so the test checks that one click flips it and a
		// second click restores it.
		boolean shown = bar.isVisible();
		toggle(DrawingToolbarAction.INSTANCE);
		assertEquals(!shown, bar.isVisible());
		toggle(DrawingToolbarAction.INSTANCE);
		assertEquals(shown, bar.isVisible());
	}

	@Test
	public void pictureToolbarToggles() throws Exception {
		toggle(PictureToolbarAction.INSTANCE);
		Component bar = ComponentFinder.find(frame, "Picture");
		assertTrue(bar.isShowing());
		assertEquals(frame.getMainBean().getPictureToolbar(), bar);
		// The action's name follows the toolbar state, switching between Hide and Show.
		assertEquals("Hide Picture Toolbar", PictureToolbarAction.INSTANCE.getValue(javax.swing.Action.NAME));
		toggle(PictureToolbarAction.INSTANCE);
		assertFalse(bar.isVisible());
		assertEquals("Show Picture Toolbar", PictureToolbarAction.INSTANCE.getValue(javax.swing.Action.NAME));
	}

	// ---- rules

	@Test
	public void mouseMovesAndResizesShapesUndoably() throws Exception {
		DrawingShape s = draw("Rectangle", 100, 60, 200, 120);
		Rectangle b = s.getBounds();
		assertEquals(100, b.width);
		// Pressing inside the shape moves it by 20, 20 and keeps its size. The shape now spans 120
		// to 220 by 80 to 140.
		drag(150, 90, 170, 110);
		assertEquals(new Rectangle(b.x + 20, b.y + 20, 100, 60), shapes().getShape(0).getBounds());
		// Pressing at the moved bottom-right corner, 220,140, resizes instead of moving: 20 wider
		// and 10 taller gives 120 by 70.
		drag(220, 140, 240, 150);
		assertEquals(new Rectangle(b.x + 20, b.y + 20, 120, 70), shapes().getShape(0).getBounds());
		// The two undos reverse the resize and then the move.
		undo();
		undo();
		assertEquals(b, shapes().getShape(0).getBounds());
		// A click on empty grid clears the shape selection and leaves no mouse handler active.
		mouse(MouseEvent.MOUSE_PRESSED, 400, 300, 1);
		mouse(MouseEvent.MOUSE_RELEASED, 400, 300, 1);
		assertEquals(0, shapes().getSelectionCount());
		assertNull(frame.getMainBean().getCurrentHandler());
	}

	@Test
	public void freeformPathEndsWithADoubleClick() throws Exception {
		// Each single click adds a vertex while PathHandler stays active, and the double click on
		// the last point ends the path.
		click((JToolBar) ComponentFinder.find(frame, "Drawing"), "Freeform");
		int[][] pts = { { 100, 60 }, { 150, 100 }, { 200, 60 } };
		for (int i = 0; i < pts.length; i++) {
			mouse(MouseEvent.MOUSE_PRESSED, pts[i][0], pts[i][1], 1);
			mouse(MouseEvent.MOUSE_RELEASED, pts[i][0], pts[i][1], 1);
		}
		assertTrue(frame.getMainBean().getCurrentHandler() instanceof com.tf.drawing.handler.PathHandler);
		mouse(MouseEvent.MOUSE_PRESSED, 200, 60, 2);
		mouse(MouseEvent.MOUSE_RELEASED, 200, 60, 2);
		DrawingShape s = shapes().getShape(0);
		assertEquals(DrawingShape.TYPE_FREEFORM, s.getShapeType());
		// PATH holds flat x, y pairs, so three points give 6 ints.
		assertEquals(6, ((int[]) s.getProperty(DrawingShape.PATH)).length);
		// Converted back to view space, the bounds span the points: x from 100 to 200 and y from
		// 60 to 100, which is 100 by 40.
		assertEquals(new Rectangle(100, 60, 100, 40), grid().toViewBounds(s.getBounds()));
	}

	@Test
	public void chartSeriesFollowTheRangeShape() throws Exception {
		type("A1", "1");
		type("B1", "2");
		type("C1", "3");
		type("A2", "4");
		type("B2", "5");
		type("C2", "6");
		// A1:C2 is two rows by three columns and gives series in rows: two series of three values.
		// Series 1, index 2 is C2 = 6, and category 2 is the text of C1.
		ChartObject c = new ChartObject(sheet(), 1, range("A1:C2"), ChartObject.COLUMN, "");
		assertTrue(c.isSeriesInRows());
		assertEquals(2, c.getSeries().length);
		assertEquals(6.0, c.getSeries()[1][2], 0);
		assertEquals("3", c.getCategories()[2]);
		// A1:B2 is two by two and gives series in columns, so series 1 is column B and its point 1
		// is B2 = 5.
		ChartObject d = new ChartObject(sheet(), 2, range("A1:B2"), ChartObject.BAR, "");
		assertFalse(d.isSeriesInRows());
		assertEquals(5.0, d.getSeries()[1][1], 0);
	}
}
