package com.tf.cvcalc.view.bean;

/**
 * The content bean of a document window (the concrete class is calc.view.CalcMainBean).
 */
public interface MainBean {
}
