/*
 * Recalculates the active workbook on demand and refreshes its view. actionPerformed only calls
 * the static calculateNow, which other code can also call without an action event. calculateNow
 * asks the book's calc engine to recalculate and passes any CalcException to the view's
 * controller. It fires a "miscModified" change only when the engine reports that something
 * changed.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.exception.CalcException;
import com.tf.calc.view.CalcBookWindow;
import com.tf.calc.view.CalcController;
import com.tf.cvcalc.base.BookChangeEvent;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.WorkbookCondition;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.BookWindows;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.SingleCellCondition;

import java.awt.event.ActionEvent;

public class CalculationNowAction extends CalcAction {

    final static public String NAME = "CalculationNowAction";

    final static public CalculationNowAction INSTANCE = 
    	new CalculationNowAction(
    		new ActionCondition [] {
    			WorkbookCondition.INSTANCE,
    	        SingleCellCondition.INSTANCE,
    		}
    	);

    public CalculationNowAction(ActionCondition[] ctrls) {
        super(NAME, ctrls);
    }

    /**
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        calculateNow();
    }
    
    /**
     * Does nothing when no window is active.
     */
    public static void calculateNow() {
        CalcBookWindow frame = (CalcBookWindow) BookWindows.getActive();
        if (frame != null) {
            CalcBook book = ((CalcBook) (Object) frame.getBook());

            boolean modified = false;
			try {
				// If recalculate throws, modified keeps its false value, so a failed recalculation
				// fires no change event.
				modified = book.getCalcEngine().recalculate();
			} catch (CalcException ex) {
				CalcController controller = (CalcController) (Object) frame.getBookView().getController();
				controller.handleException(ex);
			} 

            BookView bookView = frame.getBookView();

            // The event fires only for a true result. The revalidate and repaint below run in
            // every case, including after an exception.
            if (modified) {
                bookView.propertyChange(new BookChangeEvent(
                        frame, "miscModified",
                        null, null));
            }
            
            bookView.revalidate();
            bookView.repaint();
        }

    }

    /**
     * @see CalcAction#getIconPath()
     */
    protected String getIconPath() {
        return null;
    }

	/**
	 * @return 액션의 설명.
	 */
	protected String getDescription() {
		return null;
	}
    
	/**
	 * @see com.tf.cvcalc.view.ui.CalcAction#getToolTipText()
	 */
	protected String getToolTipText() {
		return null;
	}
	
	/**
	 * @see CalcAction#getMenuItemText()
	 */
	protected String getMenuItemText() {
		return null;
	}
	
	/**
	 * @see CalcAction#getMnemonic()
	 */
	protected int getMnemonic() {
		// The mnemonic here is a fixed code rather than a character read from Messages, as the
		// other actions do.
		return 120;
	}	
}
