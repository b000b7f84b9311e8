/*
 * Builds the special toolbar controls for formatting actions. It picks the control by the action's
 * id and returns null for any other action. The alignment toggles ask the active frame's cell
 * format for their pressed state, and the borders button opens a popup grid of the action's
 * sub-actions. showActiveFont later pushes the active cell's font into the font boxes, which it
 * finds by their component names.
 */
package com.tf.calc.view.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

import com.tf.calc.view.CalcBookFrame;
import com.tf.common.control.TFColorChooser;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.view.ui.ToolbarToggleButton;
import com.tf.cvcalc.doc.util.FontSizes;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CalcComboBox;

/**
 * Creates the toolbar controls of the formatting actions: the font name and size boxes, the font and fill colour
 * choosers and the borders palette button.
 */
public final class FormatControls {

	private FormatControls() {
	}

	/**
	 * Returns the control of an action on a toolbar, or null when the action takes a plain button.
	 */
	public static JComponent create(Action action, String toolbar) {
		// An action that is not a BaseAction gets an empty id, so it matches no branch and gets a
		// plain button (null).
		String id = action instanceof BaseAction ? ((BaseAction) action).getId() : "";
		if (id.equals("FontNameAction")) {
			String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
			// Each name ends with the toolbar's name, so every toolbar gets its own box; show()
			// tells the name box from the size box by the "FontName" prefix.
			return combo(action, "FontNameComboIn" + toolbar, fonts, "Arial", 140);
		}
		if (id.equals("FontSizeAction")) {
			return combo(action, "FontSizeComboIn" + toolbar, FontSizes.names(), "10", 50);
		}
		if (id.equals("FONTCOLOR")) {
			return new TFColorChooser(action, "FontColorChooserIn" + toolbar, (byte) 10, "Automatic");
		}
		if (id.equals("FILLCOLOR")) {
			return new TFColorChooser(action, "FillColorChooserIn" + toolbar, (byte) 13, "No Fill");
		}
		if (id.equals("StrikeAction")) {
			JButton b = new JButton(action);
			b.setText("<html><s>S</s></html>");
			b.setToolTipText("Strikethrough");
			b.setFocusable(false);
			// Capping the maximum at the preferred size stops the toolbar layout from stretching
			// the button.
			b.setMaximumSize(b.getPreferredSize());
			return b;
		}
		if (id.equals("format/sheet/format painter")) {
			DropDownButton b = new DropDownButton(action);
			b.setName("FormatPainterButton");
			return b;
		}
		if (id.equals("BorderAction")) {
			return paletteButton((BaseAction) action);
		}
		if (id.equals("AlignLeftAction") || id.equals("AlignCenterAction") || id.equals("AlignRightAction")) {
			// The id picks the constant, e.g. "AlignCenterAction" gives ALIGN_CENTER and anything
			// else reaching here gives ALIGN_RIGHT.
			return alignButton(action, id.equals("AlignLeftAction") ? CellFormat.ALIGN_LEFT
					: id.equals("AlignCenterAction") ? CellFormat.ALIGN_CENTER : CellFormat.ALIGN_RIGHT);
		}
		return null;
	}

	private static CalcComboBox combo(Action action, String name, String[] items, String first, int width) {
		CalcComboBox box = new CalcComboBox(action, items);
		box.setName(name);
		box.setSelectedItem(first);
		box.setMaximumSize(new Dimension(width, 24));
		box.setPreferredSize(new Dimension(width, 22));
		return box;
	}

	/**
	 * A toggle button of an alignment: just before a click toggles it, it takes the active cell's state (pressed
	 * when the cell has the alignment), so the click turns the alignment on, or off again.
	 */
	private static ToolbarToggleButton alignButton(Action action, final int alignment) {
		ToolbarToggleButton b = new ToolbarToggleButton(action);
		b.setModel(new JToggleButton.ToggleButtonModel() {
			private boolean clicking;

			public void setPressed(boolean pressed) {
				// This is true only when an armed, pressed button is being released, which is the
				// moment a click completes. Setting the selection to the cell's real state first
				// lets the toggle flip from it. For a cell that is already left-aligned, selected
				// becomes true, the click flips it to false, and the alignment is turned off.
				clicking = !pressed && isPressed() && isArmed();
				if (clicking) {
					super.setSelected(hasAlignment(alignment));
				}
				super.setPressed(pressed);
				// After the click, isSelected follows the active cell again.
				clicking = false;
			}

			public boolean isSelected() {
				// Outside a click, the pressed look always mirrors the active cell, so no
				// selection state needs to be kept in step with the sheet.
				return clicking ? super.isSelected() : hasAlignment(alignment);
			}
		});
		return b;
	}

	private static boolean hasAlignment(int alignment) {
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		// With no active frame, no alignment is shown as pressed.
		return frame != null && frame.getBookView().getCellFormat().getHorizontalAlignment() == alignment;
	}

	/** A button that opens the palette of the action's sub-actions. */
	private static JButton paletteButton(BaseAction action) {
		final JButton button = new JButton((Icon) action.getValue(Action.SMALL_ICON));
		button.setName("BorderPalette");
		button.setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
		button.setFocusable(false);
		final JPopupMenu popup = new JPopupMenu();
		Action[] items = action.createActions();
		// Three rows of four hold the twelve border faces in the order that createActions returns
		// them.
		JPanel grid = new JPanel(new GridLayout(3, 4, 2, 2));
		for (int i = 0; i < items.length; i++) {
			JButton b = new JButton(items[i]);
			b.setHideActionText(true);
			b.setName("border" + i);
			b.setToolTipText(BorderPalette.NAMES[i]);
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Picking a face runs its action and then closes the palette.
					popup.setVisible(false);
				}
			});
			grid.add(b);
		}
		popup.setLayout(new BorderLayout());
		popup.add(grid, BorderLayout.CENTER);
		button.putClientProperty("palette", popup);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				popup.show(button, 0, button.getHeight());
			}
		});
		button.setEnabled(action.isEnabled());
		action.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				if ("enabled".equals(e.getPropertyName())) {
					button.setEnabled(Boolean.TRUE.equals(e.getNewValue()));
				}
			}
		});
		return button;
	}

	/** Shows the active cell's font name and size in the window's font boxes. */
	public static void showActiveFont(com.tf.calc.view.CalcBookView view) {
		com.tf.cvcalc.base.format.CellFormat f = view.getCellFormat();
		float size = f.getFontSize();
		// A whole size drops its fraction to match the combo items: 10.0 gives "10", while 10.5
		// stays "10.5".
		show(view.getFrame().getFormattingToolBar(), f.getFontName(), size == (int) size ? String.valueOf((int) size)
				: String.valueOf(size));
	}

	private static void show(java.awt.Container bar, String name, String size) {
		// A null bar skips both the loop and the repaint.
		for (int i = 0; bar != null && i < bar.getComponentCount(); i++) {
			java.awt.Component c = bar.getComponent(i);
			// Unnamed combos are skipped, and any named combo whose name does not start with
			// "FontName" receives the size.
			if (c instanceof CalcComboBox && c.getName() != null) {
				((CalcComboBox) c).showValue(c.getName().startsWith("FontName") ? name : size);
			}
		}
		if (bar != null) {
			bar.repaint();
		}
	}
}
