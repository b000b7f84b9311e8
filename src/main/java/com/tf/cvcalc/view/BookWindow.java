package com.tf.cvcalc.view;

/**
 * The document window as a book window.
 */
public interface BookWindow extends BookFrame {
}
