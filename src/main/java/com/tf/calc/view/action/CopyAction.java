/*
 * Copy command that lets an active text editor copy its own text and otherwise runs the grid copy
 * inherited from BaseCopyAction. The grid copy's edit is a CalcCopyCommand built from the supplied
 * context. It is enabled under the book view, copyable, shape selection and chart selection
 * conditions.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

import com.tf.calc.view.edit.CalcCopyCommand;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.action.BaseCopyAction;
import com.tf.cvcalc.view.edit.EditCommand;
import com.tf.cvcalc.view.edit.EditContext;
import com.tf.cvcalc.view.ui.BookViewCondition;
import com.tf.cvcalc.view.ui.ChartSelectionCondition;
import com.tf.cvcalc.view.ui.CopyableCondition;
import com.tf.cvcalc.view.ui.ShapeSelectionCondition;

public class CopyAction extends BaseCopyAction {
    public static final CopyAction INSTANCE = new CopyAction(new ActionCondition[]{BookViewCondition.INSTANCE, CopyableCondition.INSTANCE, ShapeSelectionCondition.INSTANCE, ChartSelectionCondition.INSTANCE});

    protected CopyAction(ActionCondition[] adds) {
        super(adds);
    }
    
    public void actionPerformed(ActionEvent e) {
        JTextComponent textComp = ViewManager.getCurrentView().getActiveTextComponent();
        // While a text component is active, its copy puts the selected text on the clipboard and
        // the cells are not copied.
        if(textComp == null) {
            super.actionPerformed(e);
        } else {
            textComp.copy();
        }
    }

    @Override
    protected EditCommand createEdit(EditContext context) {
        // Factory called by the base action to get the calc-specific copy command.
        return new CalcCopyCommand(context);
    }
}
