package com.tf.cvcalc.view;

/**
 * The document window seen as a frame view.
 */
public interface FrameView extends BookFrame {
}
