package com.tf.drawing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import com.tf.calc.ctrl.filter.ViewSettings;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.MenuBuilder;
import com.tf.calc.view.action.DeleteShapeAction;
import com.tf.calc.view.action.SetAutoShapeDefaultsAction;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.common.control.TFToolBar;

/**
 * The Drawing toolbar of a window: buttons that pick the kind of shape the next drag on the grid draws (line,
 * rectangle, ellipse, text box, freeform), then the actions of the menu file's [toolbar Drawing] section; it also
 * binds the Delete key of the grid to the selected shapes.
 */
public final class DrawingToolBar {

	private static final String[] NAMES = { "Line", "Rectangle", "Ellipse", "Text Box", "Freeform" };
	private static final int[] TYPES = { DrawingShape.TYPE_LINE, DrawingShape.TYPE_RECTANGLE,
			DrawingShape.TYPE_ELLIPSE, DrawingShape.TYPE_TEXT_BOX, DrawingShape.TYPE_FREEFORM };

	private DrawingToolBar() {
	}

	/** Creates the Drawing toolbar of a window's bean, shown as the view settings say. */
	public static TFToolBar create(final CalcMainBean bean) {
		TFToolBar bar = MenuBuilder.createToolBar("Drawing");
		// Buttons are added backwards at index 0, so they end up first on the bar in NAMES order,
		// ahead of the actions MenuBuilder already put there.
		for (int i = NAMES.length - 1; i >= 0; i--) {
			// TYPES runs parallel to NAMES, and each type is cast to byte, so every type constant
			// used here must fit in a byte.
			final byte type = (byte) TYPES[i];
			JButton b = new JButton(new AbstractAction(NAMES[i]) {
				public void actionPerformed(ActionEvent e) {
					bean.setDrawType(type);
				}
			});
			b.setName(NAMES[i]);
			b.setToolTipText(NAMES[i]);
			// Without focus, a click leaves keyboard focus on the grid, so Delete and typing still
			// reach it.
			b.setFocusable(false);
			bar.add(b, 0);
		}
		bar.setAlignmentX(0f);
		bar.setVisible(ViewSettings.isDrawingToolbarVisible());
		installDeleteKey(bean);
		return bar;
	}

	/**
	 * Binds Delete on the window's grid to Delete Shape while shapes are selected (with none selected the
	 * binding is disabled, so the key goes on to the cells), and names the shape popup's items that have no text
	 * of their own.
	 */
	public static void installDeleteKey(final CalcMainBean bean) {
		SetAutoShapeDefaultsAction.INSTANCE.putValue(BaseAction.POPUP_TEXT, "Set AutoShape Defaults");
		// Only the grid's focused-component input map is bound, so Delete means Delete Shape only
		// while the grid itself has focus.
		javax.swing.JComponent grid = bean.getBookView().getSheetView();
		grid.getInputMap().put(javax.swing.KeyStroke.getKeyStroke("DELETE"), "deleteShape");
		grid.getActionMap().put("deleteShape", new AbstractAction() {
			public boolean isEnabled() {
				return bean.getDocument().getShapeList().getSelectionCount() > 0;
			}

			public void actionPerformed(ActionEvent e) {
				DeleteShapeAction.INSTANCE.actionPerformed(e);
			}
		});
	}
}
