/*
 * Provides the label, mnemonic and description of the tools menu entry; the action runs nothing
 * when triggered. Its singleton has a null actor array, and its name is the path "tools".
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

public class ToolsMenuAction extends com.tf.cvcalc.view.ui.BaseAction {

    /** Action's name */
    public static final String ACTION_NAME = "tools"; //$NON-NLS-1$

    /** Singleton of Action */
    public final static ToolsMenuAction INSTANCE = new ToolsMenuAction(null);

    /**
     * Constructor
     * 
     * @param actors actors
     */
    public ToolsMenuAction(com.tf.cvcalc.ctrl.Actor[] actors) {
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
        return com.tf.calc.doc.CalcResources.getString("ID_DESC_OPEN_TOOLS_MENU");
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
        return com.tf.calc.doc.CalcResources.getString("ID_MENU_ITEM_TOOLS");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string, so that resource must not
        // be empty.
        return com.tf.calc.doc.CalcResources.getString("ID_MNEMONIC_MENU_TOOL").charAt(0);
    }

    /**
     * Triggering the action runs nothing.
     */
    public void actionPerformed(ActionEvent ae) { }
}
