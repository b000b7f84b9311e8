/*
 * Checks that an action's name and mnemonic are read into Swing properties, that actions are
 * registered in BaseAction's list, and that update() enables an action from its conditions.
 */
package com.tf.cvcalc.view.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.Action;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.view.action.ClearMenuAction;
import com.tf.calc.view.action.FileMenuAction;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.EditableCondition;

/**
 * Checks that actions read their hooks into properties, register, and enable from their checks.
 */
public class BaseActionTest extends CalcTestSupport {

	@Test
	public void hooksBecomePropertiesAndChecksDecideEnabling() throws Exception {
		assertEquals("File", FileMenuAction.INSTANCE.getValue(Action.NAME));
		assertEquals(Integer.valueOf(KeyEvent.VK_F), FileMenuAction.INSTANCE.getValue(Action.MNEMONIC_KEY));
		assertTrue(BaseAction.getActions().contains(ClearMenuAction.INSTANCE));
		// The editable condition lets this action enable while the frame is writable.
		BaseAction editing = new BaseAction("test", new Condition[] { EditableCondition.INSTANCE });
		editing.update();
		assertTrue(editing.isEnabled());
		frame.setReadOnly(true);
		try {
			editing.update();
			assertFalse(editing.isEnabled());
		} finally {
			frame.setReadOnly(false);
		}
	}
}
