/*
 * A Swing action for one border choice: its NAME holds a numeric index string, and performing it
 * parses that index and applies the border through the owning BorderAction.
 */
package com.tf.calc.view.action;

class IndexedAction extends javax.swing.AbstractAction {
    public IndexedAction(BorderAction owner, String index, String desc, javax.swing.Icon icon) {
        super(index, icon);
        putValue(SHORT_DESCRIPTION, desc);
        putValue(LONG_DESCRIPTION, owner.getDescription());
        this.owner = owner;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        int index = Integer.parseInt((String) getValue(NAME));
        BorderAction.applyBorderOf(owner, index);
    }

    private final BorderAction owner;
}
