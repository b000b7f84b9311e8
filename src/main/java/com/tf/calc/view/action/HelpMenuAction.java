/*
 * Supplies the label, mnemonic and description for the help menu entry; triggering it runs
 * nothing. The singleton is built with a null actor array, unlike the actions here that depend on
 * document or view state.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

public class HelpMenuAction extends com.tf.cvcalc.view.ui.BaseAction {

    /** Action의 이름 */
    public static final String ACTION_NAME = "HelpMenuAction"; //$NON-NLS-1$

    // Action의 singleton
    public static final HelpMenuAction INSTANCE = new HelpMenuAction(null);

    //  생성자
    public HelpMenuAction(com.tf.cvcalc.ctrl.Actor[] actors) {
        super(ACTION_NAME, actors);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    protected String getIconPath() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getDescription() {
        return com.tf.calc.doc.CalcResources.getString("ID_DESC_OPEN_HELP_MENU");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getToolTip() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getMenuItemText() {
        return com.tf.calc.doc.CalcResources.getString("ID_MENU_ITEM_HELP");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string, so that resource must not
        // be empty.
        return com.tf.calc.doc.CalcResources.getString("ID_MNEMONIC_MENU_HELP").charAt(0);
    }

    /**
     * Triggering the action runs nothing.
     */
    public void actionPerformed(ActionEvent ae) { }
}
