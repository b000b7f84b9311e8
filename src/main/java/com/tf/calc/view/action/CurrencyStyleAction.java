/*
 * Applies the currency number style through the active sheet view when triggered, then returns
 * keyboard focus to the grid. The toolbar icon file is chosen at run time from the currency
 * format. The singleton carries actors for document, formatting, selection, shape, sheet and
 * read-only state.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

public class CurrencyStyleAction extends com.tf.cvcalc.view.ui.BaseAction {
    
    /** Action의 이름 */
    public static final String ACTION_NAME = "CurrencyStyleAction"; //$NON-NLS-1$
    
    // Action의 singleton
    public static final CurrencyStyleAction INSTANCE = new CurrencyStyleAction(new com.tf.cvcalc.ctrl.Actor[] {
        com.tf.cvcalc.ctrl.DocumentActor.INSTANCE,
        com.tf.cvcalc.view.ui.BookViewActor.INSTANCE,
        com.tf.cvcalc.ctrl.CellFormatActor.INSTANCE,
        com.tf.cvcalc.view.ui.EditModeActor.INSTANCE,
        com.tf.cvcalc.view.ui.ShapeActor.INSTANCE,
        com.tf.cvcalc.view.ui.ObjectSelectionActor.INSTANCE,
        com.tf.calc.view.ui.CalcSheetActor.INSTANCE,
        com.tf.cvcalc.ctrl.ReadOnlyActor.INSTANCE,
    });
    
    //  생성자
    public CurrencyStyleAction(com.tf.cvcalc.ctrl.Actor[] actors) {
        super(ACTION_NAME, actors);
    }
    
    
    /** 
     * {@inheritDoc}
     */
    @Override
    protected String getIconPath() {
        String fileName = com.tf.cvcalc.base.format.CurrencyFormat.getCurrencyIconName(); 
        // The icon name comes from CurrencyFormat, so the icon can differ by currency; it is
        // resolved under the calc view images package path.
        return "com/tf/calc/view/images/"+fileName; //$NON-NLS-1$
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getDescription() {
        return com.tf.calc.doc.CalcResources.getString("ID_DESC_STYLE_CURRENCY");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getToolTip() {
        return com.tf.calc.doc.CalcResources.getString("ID_TOOLTIPS_CURRENCY_STYLE");
    }
    
    public void actionPerformed(ActionEvent ae) {
        com.tf.calc.view.CalcDocumentView frame
            = (com.tf.calc.view.CalcDocumentView) com.tf.cvcalc.view.ViewManager.getActiveView();
        // With no active calc view the action does nothing; afterwards focus goes back to the book
        // view so typing continues in the grid.
        if (frame != null) {
            com.tf.calc.view.CalcBookView bookView
                = frame.getBookView();
            bookView.getActiveSheetView().applyCurrencyStyle();
            bookView.requestFocus();
        }
    }
}
