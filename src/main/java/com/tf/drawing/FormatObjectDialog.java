package com.tf.drawing;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.SnapshotEdit;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Format Object dialog: fill colour (or none), line colour (or none) and line width of the selected
 * shapes, filled from the first of them; OK applies them to all as one undoable step.
 */
public class FormatObjectDialog extends CalcDialog {

	/** The colour names offered, after "None". */
	public static final String[] COLORS = { "None", "White", "Black", "Red", "Green", "Blue", "Yellow", "Gray" };

	/**
	 * Runs parallel to COLORS. The -1 under "None" is never matched, because indexOf starts at 1.
	 */
	private static final int[] RGB = { -1, 0xFFFFFF, 0x000000, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0x808080 };

	private final CalcMainBean bean;
	private final JComboBox<String> fillBox = new JComboBox<String>(COLORS);
	private final JComboBox<String> lineBox = new JComboBox<String>(COLORS);
	private final JSpinner widthSpinner = new JSpinner(new SpinnerNumberModel(1.0, 0.25, 20.0, 0.25));

	/**
	 * Creates the dialog of a window's bean for its selected shapes.
	 */
	public FormatObjectDialog(CalcMainBean bean, boolean modal) {
		super(bean, modal);
		this.bean = bean;
		setTitle("Format Object");
		fillBox.setName("fill");
		lineBox.setName("line");
		widthSpinner.setName("width");
		JPanel p = new JPanel(new GridLayout(3, 2, 4, 4));
		p.add(new JLabel("Fill color:"));
		p.add(fillBox);
		p.add(new JLabel("Line color:"));
		p.add(lineBox);
		p.add(new JLabel("Line weight (pt):"));
		p.add(widthSpinner);
		content.add(p);
		addOkCancel();
	}

	/** Returns the index of the colour name of an RGB value, or -1 when none is that colour. */
	private static int indexOf(int rgb) {
		for (int i = 1; i < RGB.length; i++) {
			// Drops the alpha byte, e.g. Color.getRGB() 0xFF0000FF becomes 0x0000FF, which is Blue
			// at index 5.
			if (RGB[i] == (rgb & 0xFFFFFF)) {
				return i;
			}
		}
		return -1;
	}

	/** Fills the controls from the first selected shape. */
	public void initialize() {
		// At least one shape must be selected, or getShape(0) throws.
		DrawingShape s = bean.getDocument().getShapeList().getSelection().getShape(0);
		Integer fill = (Integer) s.getProperty(DrawingShape.FILL_COLOR);
		// No fill shows "None". A colour that has no name is added as an extra item, e.g. 0x123456
		// becomes "#123456".
		int fi = fill == null ? 0 : indexOf(fill.intValue());
		if (fi < 0) {
			fillBox.addItem(String.format("#%06X", fill.intValue() & 0xFFFFFF));
			fi = fillBox.getItemCount() - 1;
		}
		fillBox.setSelectedIndex(fi);
		LineFormat line = (LineFormat) s.getProperty(DrawingShape.LINE_FORMAT);
		if (line == null) {
			// A shape without a line format shows "None" for pictures and Black for the others;
			// ShapePainter draws those others with a black line.
			lineBox.setSelectedIndex(s.getShapeType() == DrawingShape.TYPE_PICTURE ? 0 : 2);
		} else if (line.getWidth() <= 0) {
			lineBox.setSelectedIndex(0);
		} else {
			int li = indexOf(line.getColor().toColor().getRGB());
			// A line colour that has no name shows as Black.
			lineBox.setSelectedIndex(li < 0 ? 2 : li);
			widthSpinner.setValue(Double.valueOf(line.getWidth()));
		}
		super.initialize();
	}

	/** Applies fill and line to every selected shape as one undoable step. */
	protected boolean apply() {
		ShapeCollection sel = bean.getDocument().getShapeList().getSelection();
		// The snapshot is taken before any shape changes and closed by end() afterwards, so undo
		// restores the state from before the loop.
		SnapshotEdit edit = new SnapshotEdit("Format Object", bean.getDocument().getBook());
		for (int i = 0; i < sel.size(); i++) {
			DrawingShape s = sel.getShape(i);
			int fi = fillBox.getSelectedIndex();
			if (fi == 0) {
				s.clearProperty(DrawingShape.FILL_COLOR);
			} else if (fi < RGB.length) {
				s.putProperty(DrawingShape.FILL_COLOR, Integer.valueOf(RGB[fi]));
			}
			LineFormat line = new LineFormat();
			int li = lineBox.getSelectedIndex();
			// "None" is written as a white line of width 0, which initialize reads back as "None".
			line.setColor(new DrawingColor(li == 0 ? 0xFFFFFF : RGB[li]));
			line.setWidth(li == 0 ? 0f : ((Number) widthSpinner.getValue()).floatValue());
			s.putProperty(DrawingShape.LINE_FORMAT, line);
		}
		bean.getDocument().getBook().setModified(true);
		edit.end();
		bean.getBookView().getUndoSupport().postEdit(edit);
		bean.getDocument().getBook().fireChanged();
		return true;
	}
}
