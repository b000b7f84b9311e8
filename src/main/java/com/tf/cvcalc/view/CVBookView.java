package com.tf.cvcalc.view;

/**
 * The book view as the editor commands (AutoSum, Cut) reach it.
 */
public interface CVBookView extends BookView {
}
