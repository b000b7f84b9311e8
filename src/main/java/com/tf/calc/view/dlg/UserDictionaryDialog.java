package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.tf.calc.ctrl.spell.SpellChecker;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The user dictionary dialog: lists the words of the spelling checker's user dictionary, and adds or removes
 * words; each change is saved to the dictionary file at once.
 */
public class UserDictionaryDialog extends CalcDialog {

	/** The word to add. */
	private final JTextField word = new JTextField(18);

	/** The words of the dictionary. */
	private final JList<String> words = new JList<String>();

	/** Errors of reading or saving. */
	private final JLabel status = new JLabel(" ");

	/**
	 * Creates the dialog over a window (a window alias).
	 */
	public UserDictionaryDialog(Object owner) {
		super(owner, true);
		setTitle("User Dictionary");
		word.setName("Word");
		words.setName("Words");
		JScrollPane list = new JScrollPane(words);
		list.setPreferredSize(new Dimension(220, 160));
		JPanel side = new JPanel(new GridLayout(0, 1, 4, 4));
		JButton add = new JButton("Add");
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Text is trimmed, and blank text is ignored by change. The field is cleared even
				// when saving fails.
				change(word.getText().trim(), true);
				word.setText("");
			}
		});
		JButton remove = new JButton("Delete");
		remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each removal saves and reloads the list; this loop walks the selection taken
				// before the first one.
				for (String w : words.getSelectedValuesList()) {
					change(w, false);
				}
			}
		});
		side.add(add);
		side.add(remove);
		JPanel east = new JPanel(new BorderLayout());
		east.add(side, BorderLayout.NORTH);
		JPanel top = new JPanel(new BorderLayout(4, 4));
		top.add(new JLabel("Word:"), BorderLayout.WEST);
		top.add(word, BorderLayout.CENTER);
		content.add(top, BorderLayout.NORTH);
		content.add(list, BorderLayout.CENTER);
		content.add(east, BorderLayout.EAST);
		content.add(status, BorderLayout.SOUTH);
		// Enter in the dialog adds the typed word.
		getRootPane().setDefaultButton(add);
		addButton("Close", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	/** Fills the list from the dictionary. */
	public void initialize() {
		try {
			List<String> all = SpellChecker.getInstance().getUserWords();
			// The list is replaced whole with the dictionary's words.
			words.setListData(all.toArray(new String[all.size()]));
		} catch (IOException e) {
			// When reading fails, the list keeps what it showed before.
			status.setText("The dictionary could not be read: " + e.getMessage());
		}
		super.initialize();
	}

	/** Adds (add true) or removes a word, saves the dictionary and shows it again. */
	private void change(String w, boolean add) {
		// An empty word is neither added nor removed, and nothing is saved.
		if (w.length() == 0) {
			return;
		}
		try {
			if (add) {
				SpellChecker.getInstance().addUserWord(w);
			} else {
				SpellChecker.getInstance().removeUserWord(w);
			}
		} catch (IOException e) {
			// Even after a failed save the list is read again, so it shows what the dictionary
			// holds.
			status.setText("The user dictionary could not be saved: " + e.getMessage());
		}
		initialize();
	}
}
