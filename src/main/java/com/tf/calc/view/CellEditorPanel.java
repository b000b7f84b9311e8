package com.tf.calc.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.ui.text.CellTextField;
import com.tf.cvcalc.view.ui.text.CellTextPane;
import com.tf.cvcalc.view.ui.text.FormulaTextField;
import com.tf.cvcalc.view.ui.text.TextStyles;

/**
 * The cell editor: the in-cell text field placed over the active cell, sharing its text with the formula
 * bar. It starts, commits (one undoable edit through CalcSheet.setCellInput) and cancels cell entries.
 */
public class CellEditorPanel extends JPanel implements com.tf.calc.view.ui.CellInputPanel, CellEditor {

	/** Input modes: not editing, entering (typing replaced the cell; arrows commit), editing (arrows move the caret). */
	public static final int MODE_READY = 0, MODE_ENTER = 1, MODE_EDIT = 2;

	/** How {@link #stopEditing(int)} commits: into the active cell, or into every selected cell. */
	public static final int COMMIT_CELL = 0, COMMIT_SELECTION = 2;

	/** The book view that owns the editor. */
	private final CalcBookView view;

	/** The text shared by the in-cell field and the formula bar. */
	private final PlainDocument document = new PlainDocument();

	/** The in-cell text field. */
	private final CellTextField textField = new CellTextField(document);

	/** The in-cell styled text pane: it holds the edit's font, and a focus request on it goes to the in-cell field. */
	private final CellTextPane textPane = new CellTextPane() {
		// Focus asked of the pane goes to the in-cell field, which takes the typing.
		public void requestFocus() {
			textField.requestFocus();
		}
	};

	/** The formula bar's text area. */
	private final FormulaTextField formulaField;

	/** The input mode. */
	private int mode = MODE_READY;

	/** The cell edited. */
	private int row, col;

	/** The sheet edited. */
	private CalcSheet sheet;

	/** The cell's entry when editing started. */
	private String originalText;

	/** The cell's font when editing started. */
	private FontFormat startFont;

	/** Whether the last commit was accepted. */
	private boolean committed = true;

	/**
	 * Creates the editor of a book view; the formula bar's text area shares its text.
	 */
	public CellEditorPanel(CalcBookView view, FormulaTextField formulaField) {
		super(new BorderLayout());
		this.view = view;
		this.formulaField = formulaField;
		// Both fields share one document, so typing in either shows in both.
		formulaField.setDocument(document);
		setBorder(BorderFactory.createLineBorder(new Color(0x31, 0x6A, 0xC5), 1));
		add(textField, BorderLayout.CENTER);
		setVisible(false);
		textField.putClientProperty("SelectionManipulationImpl", view.getController());
		formulaField.putClientProperty("SelectionManipulationImpl", view.getController());
		// Every change in the text places the editor again, so it widens as the text grows.
		document.addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				place();
			}

			public void removeUpdate(DocumentEvent e) {
				place();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		formulaField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Focus gained only temporarily does not start an edit, and neither does focus
				// gained while an edit is already open.
				if (!isEditing() && !e.isTemporary()) {
					startEditing(MODE_EDIT, null);
				}
			}
		});
		textField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent e) {
				// A space typed with Shift is dropped from the text.
				if (e.getKeyChar() == ' ' && e.isShiftDown()) {
					e.consume();
				}
			}
		});
		// The styling commands change the pane's input attributes. The field then shows the edit's
		// font at once.
		textPane.addPropertyChangeListener("inputAttributes", new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				if (isEditing()) {
					FontFormat f = editFont();
					textField.setFont(f.toFont(1.0));
					textField.setForeground(f.getColor());
					place();
				}
			}
		});
		installArrowKeys();
	}

	/** Returns the input mode: 0 ready, 1 entering, 2 editing. */
	public int getMode() {
		return mode;
	}

	/** Sets the input mode of the open edit (1 entering, 2 editing). */
	public void setEditMode(int mode) {
		if (isEditing()) {
			this.mode = mode;
			view.editStateChanged();
		}
	}

	/** Tells whether a cell is being edited. */
	public boolean isEditing() {
		return mode != MODE_READY;
	}

	/** Tells whether the last commit was accepted. */
	public boolean isCommitted() {
		return committed;
	}

	/** Returns the in-cell text field. */
	public CellTextField getTextField() {
		return textField;
	}

	/** Returns the in-cell styled text pane. */
	public CellTextPane getTextPane() {
		return textPane;
	}

	/** Returns the formula bar's text area, which edits the same text. */
	public FormulaTextField getFormulaField() {
		return formulaField;
	}

	/** Returns the text component being typed into: the formula bar when it has the focus, else the in-cell field. */
	public JTextComponent getTextComponent() {
		Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		return owner == formulaField ? (JTextComponent) formulaField : textField;
	}

	/** Returns the text component being typed into. */
	public JTextComponent getEditorComponent() {
		return getTextComponent();
	}

	/** Returns the text being edited. */
	public String getText() {
		try {
			return document.getText(0, document.getLength());
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts editing the active cell in a mode; the text replaces the cell's entry, null keeps it.
	 */
	public void startEditing(int editMode, String text) {
		// A second start while editing is ignored, and the open edit keeps its text.
		if (isEditing()) {
			return;
		}
		sheet = view.getActiveSheet();
		Selection sel = sheet.getSelection();
		row = sel.getActiveRow();
		col = sel.getActiveColumn();
		// A locked cell of a protected sheet is refused. The mode stays ready and the grid gets
		// the focus back.
		if (sheet.isProtected() && sheet.getCell(row, col).isLocked()) {
			view.getSheetView().requestFocusInWindow();
			com.tf.calc.view.util.MessageUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
			return;
		}
		originalText = sheet.getEditText(row, col);
		mode = editMode;
		committed = false;
		// The font is cloned, so edit changes never touch the cell's format. The copy is compared
		// with the edit's font at commit.
		startFont = (FontFormat) sheet.getCellFormat(row, col).getFont().clone();
		MutableAttributeSet a = textPane.getInputAttributes();
		// The attributes left over from the previous edit are cleared first.
		a.removeAttributes(a);
		StyleConstants.setFontFamily(a, startFont.getName());
		StyleConstants.setFontSize(a, Math.round(startFont.getSize()));
		StyleConstants.setBold(a, startFont.isBold());
		StyleConstants.setItalic(a, startFont.isItalic());
		TextStyles.setUnderline(a, (byte) startFont.getUnderline());
		StyleConstants.setStrikeThrough(a, startFont.isStrikeout());
		// Script 1 is superscript and 2 is subscript, and editFont maps them back the same way.
		StyleConstants.setSuperscript(a, startFont.getScript() == 1);
		StyleConstants.setSubscript(a, startFont.getScript() == 2);
		// With no color, the foreground stays undefined and editFont keeps the cell's color.
		if (startFont.getColor() != null) {
			StyleConstants.setForeground(a, startFont.getColor());
		}
		textField.setText(text == null ? originalText : text);
		place();
		setVisible(true);
		// An edit started from the formula bar keeps the focus there.
		if (!formulaField.hasFocus()) {
			textField.requestFocusInWindow();
		}
		textField.setCaretPosition(document.getLength());
		view.editStateChanged();
	}

	/** Returns the font the edit was given: the cell's font as the styling commands changed it while editing. */
	private FontFormat editFont() {
		AttributeSet a = textPane.getInputAttributes();
		FontFormat f = (FontFormat) startFont.clone();
		f.setName(StyleConstants.getFontFamily(a));
		// The size is only set when its rounded value changed. An untouched fractional size such
		// as 10.5, shown as 11, survives.
		if (StyleConstants.getFontSize(a) != Math.round(f.getSize())) {
			f.setSize(StyleConstants.getFontSize(a));
		}
		f.setBold(StyleConstants.isBold(a));
		f.setItalic(StyleConstants.isItalic(a));
		f.setUnderline(TextStyles.getUnderline(a));
		f.setStrikeout(StyleConstants.isStrikeThrough(a));
		f.setScript((byte) (StyleConstants.isSuperscript(a) ? 1 : StyleConstants.isSubscript(a) ? 2 : 0));
		if (a.isDefined(StyleConstants.Foreground)) {
			f.setColor(StyleConstants.getForeground(a));
		}
		return f;
	}

	/**
	 * Places the editor over the edited cell, as wide as its text needs.
	 */
	public void place() {
		if (!isEditing()) {
			return;
		}
		CalcSheetPane grid = view.getSheetView();
		Rectangle b = grid.getCellRect(row, col);
		// The editor is at least as wide as the cell. It grows to the text width plus 10, but no
		// further than the grid's right edge. For example, with cell x 100, grid width 400 and
		// need 500, it is 300 wide.
		int need = textField.getFontMetrics(textField.getFont()).stringWidth(getText()) + 10;
		int w = Math.max(b.width + 1, Math.min(need, grid.getWidth() - b.x));
		int h = Math.max(b.height + 1, textField.getPreferredSize().height);
		// The bounds start one pixel up and left, so the border covers the cell's grid lines.
		setBounds(b.x - 1, b.y - 1, w + 1, h + 1);
		revalidate();
		repaint();
	}

	/** Commits the edit into the active cell. */
	public void commitEdit() {
		commit(0);
	}

	/** Commits the edit into the active cell; the modifiers of the confirming key are passed on. */
	public void commit(int modifiers) {
		stopEditing(COMMIT_CELL);
	}

	/** Commits the edit into the active cell. */
	public void stopEditing() {
		stopEditing(COMMIT_CELL);
	}

	/**
	 * Commits the edit, into the active cell (0) or into every cell of the selection (2, Ctrl+Enter), as one
	 * undoable edit: the cells take the text and the font the edit was given, and their rows are fitted; a
	 * rejected entry (e.g. a bad formula) is reported and stays in editing.
	 */
	public void stopEditing(int how) {
		if (!isEditing()) {
			return;
		}
		String text = getText();
		FontFormat font = editFont();
		boolean restyled = !font.equals(startFont);
		// An unchanged single-cell commit records no step. A selection commit always writes.
		if (how != COMMIT_SELECTION && text.equals(originalText) && !restyled) {
			finish();
			committed = true;
			return;
		}
		text = com.tf.calc.ctrl.spell.AutoCorrect.apply(text);
		CellRange[] ranges = how == COMMIT_SELECTION ? sheet.getSelection().getRanges()
				: new CellRange[] { new CellRange(row, col, row, col) };
		SnapshotEdit edit = new SnapshotEdit("Typing", sheet.getBook());
		try {
			// The updates are batched, and endUpdate runs even when a write fails.
			sheet.getBook().beginUpdate();
			try {
				for (CellRange r : ranges) {
					for (int i = r.getStartRow(); i <= r.getEndRow(); i++) {
						for (int j = r.getStartColumn(); j <= r.getEndColumn(); j++) {
							sheet.setCellInput(i, j, text);
							if (restyled) {
								CellFormat f = sheet.getCellFormat(i, j).copy();
								f.setFont(font);
								sheet.setCellFormat(i, j, f);
							}
						}
					}
				}
			} finally {
				sheet.getBook().endUpdate();
			}
		} catch (RuntimeException e) {
			reject(edit, e);
			return;
		}
		// Rows are fitted before the edit ends, so one undo takes back both text and heights.
		view.getController().updateRows();
		accept(edit);
	}

	/** Discards the edit; the cell keeps its entry. */
	public void cancelEditing() {
		if (isEditing()) {
			committed = false;
			finish();
		}
	}

	/** Leaves editing: hides the field, shows the cell's entry in the formula bar, gives the grid the focus. */
	private void finish() {
		// The mode is reset first, so place and the listeners see that editing has ended.
		mode = MODE_READY;
		setVisible(false);
		view.getSheetView().requestFocusInWindow();
		view.refresh();
		view.editStateChanged();
	}

	/** Makes the arrow keys commit and move while entering (mode 1); while editing they move the caret. */
	private void installArrowKeys() {
		String[] keys = { "UP", "DOWN", "LEFT", "RIGHT" };
		final int[][] moves = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };
		for (int i = 0; i < keys.length; i++) {
			final int k = i;
			KeyStroke stroke = KeyStroke.getKeyStroke(keys[i]);
			// The field's own caret action is kept, to be run while editing.
			Object key = textField.getInputMap(JComponent.WHEN_FOCUSED).get(stroke);
			final Action caret = key == null ? null : textField.getActionMap().get(key);
			textField.getInputMap(JComponent.WHEN_FOCUSED).put(stroke, "cell-" + keys[i]);
			textField.getActionMap().put("cell-" + keys[i], new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					if (mode == MODE_ENTER) {
						commitEdit();
						// A rejected commit leaves the edit open, and the active cell does not
						// move.
						if (!isEditing()) {
							view.getController().move(moves[k][0], moves[k][1], false);
						}
					} else if (caret != null) {
						caret.actionPerformed(e);
					}
				}
			});
		}
	}

	/** Toggles the exponent: superscript on the edited text, or the scientific style on the selected cells. */
	public void toggleExponent() {
		com.tf.calc.view.ui.FormatCommands.toggleExponent(view);
	}

	/**
	 * Commits the edit as an array formula into every cell of an area (Ctrl+Shift+Enter), as one undoable
	 * step; a rejected formula is reported and stays in editing.
	 */
	public void commitArray(CellRange area) {
		if (!isEditing()) {
			return;
		}
		SnapshotEdit edit = new SnapshotEdit("Array Formula", sheet.getBook());
		try {
			com.tf.calc.doc.ArrayFormulas.enter(sheet, area, getText());
		} catch (RuntimeException e) {
			reject(edit, e);
			return;
		}
		accept(edit);
	}

	/** Rolls a refused entry back, reports why, and stays in editing. */
	private void reject(SnapshotEdit edit, RuntimeException e) {
		// The book goes back to the state captured when the edit was created. Editing stays open
		// with the typed text.
		sheet.getBook().restoreState(edit.getBefore());
		committed = false;
		JOptionPane.showMessageDialog(view, e.getMessage(), "Calc", JOptionPane.WARNING_MESSAGE);
		textField.requestFocusInWindow();
	}

	/** Records the committed entry as one undoable step and ends editing. */
	private void accept(SnapshotEdit edit) {
		edit.end();
		view.getUndoSupport().postEdit(edit);
		committed = true;
		finish();
	}

	/** Follows a selection change made while editing: the editor is placed over its cell again. */
	public void setSelection(Selection sel) {
		// The editor is placed over the cell where editing started, not the new selection.
		place();
	}

	/** Reports a refused operation by its reason key; tells the caller to undo what was done before it. */
	public boolean handleException(com.tf.calc.doc.exception.CalcException e) {
		com.tf.calc.view.util.MessageUtil.showMessage(e.getMessage(), JOptionPane.WARNING_MESSAGE);
		return true;
	}

	/** Shows the cells' values anew (the grid and the formula bar). */
	public void repaintValues() {
		view.refresh();
	}

	/** Returns the editor itself, whose text component takes the typed (or inserted) characters. */
	public CellEditorPanel getEditorField() {
		return this;
	}

	/** Returns the view of a shape on the grid (to edit its text). */
	public com.tf.drawing.ShapeView findShapeView(com.tf.drawing.DrawingShape shape) {
		return view.getSheetView().getShapeView(shape);
	}

	/** Returns this editor. */
	public CellEditorPanel getEditor() {
		return this;
	}
}
