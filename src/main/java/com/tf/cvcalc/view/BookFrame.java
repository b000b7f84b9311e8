package com.tf.cvcalc.view;

import javax.swing.JMenuBar;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcMainBean;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * The document window as the actions see it: the root of the window aliases.
 */
public interface BookFrame extends java.beans.PropertyChangeListener {

	/** Returns the window's book view. */
	CalcBookView getBookView();

	/** Returns the window's book. */
	CalcBook getBook();

	/** Returns the window's content bean. */
	CalcMainBean getMainBean();

	/** Returns the application that holds the window. */
	CalcApplication getApplication();

	/** Returns the window's menu bar. */
	JMenuBar getJMenuBar();
}
