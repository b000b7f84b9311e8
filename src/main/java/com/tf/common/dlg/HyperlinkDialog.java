package com.tf.common.dlg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import com.tf.cvcalc.view.ViewUtil;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Insert Hyperlink dialog: the text to display, the screen tip and the target, which is a file or web page
 * (type 0), a place in this document (type 1: a sheet with a cell reference, or a defined name) or an e-mail
 * address (type 2). OK with an empty address or reference is refused with a message.
 */
public class HyperlinkDialog extends CalcDialog {

	/**
	 * The index of each entry is its link type and also its card name in setLinkType.
	 */
	private static final String[] TYPES = { "Existing File or Web Page", "Place in This Document", "E-mail Address" };

	private final JTextField display = field("display");
	private final JTextField tip = field("tip");
	private final JTextField address = field("address");
	private final JTextField reference = field("reference");
	private final JTextField email = field("email");
	private final JTextField subject = field("subject");
	/**
	 * The list holds ListHeader headings mixed with place names.
	 */
	private final JList targets = new JList();
	private final JRadioButton[] typeButtons = new JRadioButton[3];
	private final CardLayout cards = new CardLayout();
	private final JPanel cardPanel = new JPanel(cards);
	private int linkType;

	/**
	 * Creates the dialog over the window of its owner.
	 */
	public HyperlinkDialog(Object owner) {
		super(owner, true);
		JPanel top = new JPanel(new GridLayout(2, 2, 4, 4));
		top.add(new JLabel("Text to display:"));
		top.add(display);
		top.add(new JLabel("ScreenTip:"));
		top.add(tip);
		JPanel types = new JPanel(new GridLayout(3, 1));
		ButtonGroup group = new ButtonGroup();
		// Button i sets type i, so the order here must match TYPES and the card names "0" to "2".
		for (int i = 0; i < 3; i++) {
			final int type = i;
			typeButtons[i] = new JRadioButton(TYPES[i]);
			typeButtons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setLinkType(type);
				}
			});
			group.add(typeButtons[i]);
			types.add(typeButtons[i]);
		}
		// The card names are the link type as text, matching String.valueOf in setLinkType.
		cardPanel.add(filePanel(), "0");
		cardPanel.add(placePanel(), "1");
		cardPanel.add(mailPanel(), "2");
		content.add(top, BorderLayout.NORTH);
		content.add(types, BorderLayout.WEST);
		content.add(cardPanel, BorderLayout.CENTER);
		addOkCancel();
		// Starts on type 0 so the linkType field, the radio button and the shown card all agree
		// before the dialog opens.
		setLinkType(0);
		pack();
	}

	private static JTextField field(String name) {
		JTextField f = new JTextField(24);
		f.setName(name);
		return f;
	}

	private JPanel filePanel() {
		JPanel p = new JPanel(new BorderLayout(4, 4));
		p.add(new JLabel("Address:"), BorderLayout.WEST);
		p.add(address, BorderLayout.CENTER);
		JButton browse = new JButton("Browse...");
		browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click makes a new chooser that starts at getBrowseDirectory, which
				// subclasses may override.
				JFileChooser chooser = new JFileChooser(getBrowseDirectory());
				if (chooser.showOpenDialog(HyperlinkDialog.this) == JFileChooser.APPROVE_OPTION) {
					address.setText(chooser.getSelectedFile().getPath());
				}
			}
		});
		p.add(browse, BorderLayout.EAST);
		JPanel north = new JPanel(new BorderLayout());
		north.add(p, BorderLayout.NORTH);
		return north;
	}

	private JPanel placePanel() {
		JPanel p = new JPanel(new BorderLayout(4, 4));
		JPanel ref = new JPanel(new BorderLayout(4, 4));
		ref.add(new JLabel("Type the cell reference:"), BorderLayout.WEST);
		ref.add(reference, BorderLayout.CENTER);
		p.add(ref, BorderLayout.NORTH);
		targets.setName("targets");
		targets.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		targets.setVisibleRowCount(8);
		targets.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
					boolean focus) {
				boolean header = value instanceof ListHeader;
				// Names are indented four spaces under their headings. Headings are never drawn as
				// selected or focused.
				Component c = super.getListCellRendererComponent(list, header ? value : "    " + value, index,
						selected && !header, focus && !header);
				c.setFont(c.getFont().deriveFont(header ? Font.BOLD : Font.PLAIN));
				return c;
			}
		});
		targets.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent e) {
				// Whenever a heading becomes selected the selection is cleared, so a heading never
				// stays chosen.
				if (targets.getSelectedValue() instanceof ListHeader) {
					targets.clearSelection();
				}
			}
		});
		p.add(new JScrollPane(targets), BorderLayout.CENTER);
		return p;
	}

	private JPanel mailPanel() {
		JPanel p = new JPanel(new GridLayout(2, 2, 4, 4));
		p.add(new JLabel("E-mail address:"));
		p.add(email);
		p.add(new JLabel("Subject:"));
		p.add(subject);
		JPanel north = new JPanel(new BorderLayout());
		north.add(p, BorderLayout.NORTH);
		return north;
	}

	/** Returns the folder the Browse button starts in. */
	protected String getBrowseDirectory() {
		return System.getProperty("user.dir");
	}

	/** Sets the text to display and whether it can be changed (only a text or empty cell's can). */
	public void setDisplayText(String text, boolean editable) {
		display.setText(text);
		display.setEditable(editable);
	}

	/** Returns the text to display. */
	public String getDisplayText() {
		return display.getText();
	}

	/** Sets the screen tip. */
	public void setScreenTip(String text) {
		tip.setText(text);
	}

	/** Returns the screen tip. */
	public String getScreenTip() {
		return tip.getText();
	}

	/** Shows the page of a link type: 0 file or web page, 1 place in this document, 2 e-mail address. */
	public void setLinkType(int type) {
		linkType = type;
		// The type must be 0, 1 or 2; other values throw here.
		typeButtons[type].setSelected(true);
		cards.show(cardPanel, String.valueOf(type));
	}

	/** Returns the link type chosen. */
	public int getLinkType() {
		return linkType;
	}

	/** Sets the address of a file, web page or e-mail ("mailto:" addresses go to the e-mail page). */
	public void setAddress(String text) {
		// The prefix test ignores case. The 7 characters of "mailto:" are cut off, then
		// "?subject=" (9 characters) splits the address from the subject. For example,
		// "MAILTO:x?subject=Hi" gives "x" and "Hi".
		if (text.toLowerCase().startsWith("mailto:")) {
			String a = text.substring(7);
			int q = a.indexOf("?subject=");
			email.setText(q < 0 ? a : a.substring(0, q));
			subject.setText(q < 0 ? "" : a.substring(q + 9));
		} else {
			// A non-mail address leaves the e-mail and subject fields as they were.
			address.setText(text);
		}
	}

	/** Returns the address of the chosen type: the file or web address, or the "mailto:" address. */
	public String getAddress() {
		if (linkType == 2) {
			String s = subject.getText().trim();
			// The subject is appended as typed and only when it is non-blank. For example, "x" and
			// "Hi" give "mailto:x?subject=Hi".
			return "mailto:" + email.getText().trim() + (s.length() == 0 ? "" : "?subject=" + s);
		}
		// Types 0 and 1 both return the file or web address field.
		return address.getText().trim();
	}

	/** Sets the cell reference of a place in this document. */
	public void setCellReference(String ref) {
		reference.setText(ref);
	}

	/** Returns the cell reference of a place in this document. */
	public String getCellReference() {
		return reference.getText().trim();
	}

	/**
	 * Sets the places to choose from: a Vector of headings (ListHeader) and Vectors of names, listed in order.
	 */
	public void setLinkTargets(Vector list) {
		// Flattens one level in order: [heading, [a, b]] lists heading, a, b.
		Vector<Object> items = new Vector<Object>();
		for (Object o : list) {
			if (o instanceof Vector) {
				items.addAll((Vector) o);
			} else {
				items.add(o);
			}
		}
		targets.setListData(items);
	}

	/** Selects a place. */
	public void selectLinkTarget(Object target) {
		// Passing true scrolls the list to the target. A heading passed here is cleared again by
		// the selection listener.
		targets.setSelectedValue(target, true);
	}

	/** Returns the place chosen, or null. */
	public Object getSelectedTarget() {
		return targets.getSelectedValue();
	}

	/** Returns 0 after OK, 1 after Cancel. */
	public int getResult() {
		return isSucceeded() ? 0 : 1;
	}

	/** Refuses an empty address, e-mail address, place or cell reference with a message. */
	protected boolean apply() {
		String missing = null;
		// Only the fields of the current type are checked. A place needs both a chosen target and
		// a cell reference, and the target is checked first.
		if (linkType == 0 && address.getText().trim().length() == 0) {
			missing = "Type the address of the file or web page.";
		} else if (linkType == 2 && email.getText().trim().length() == 0) {
			missing = "Type the e-mail address.";
		} else if (linkType == 1 && getSelectedTarget() == null) {
			missing = "Select a place in this document.";
		} else if (linkType == 1 && getCellReference().length() == 0) {
			missing = "Type the cell reference.";
		}
		if (missing != null) {
			ViewUtil.showMessage(missing, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}
}
