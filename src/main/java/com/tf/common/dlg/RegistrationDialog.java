package com.tf.common.dlg;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The product registration and customer registration dialog: the user fills in the form and sends it to the
 * registration service. The service is not rebuilt: its stand-in ({@link #send(Map)}) never accepts a request,
 * and the dialog says so.
 */
public class RegistrationDialog extends CalcDialog {

	/** The answer of the registration stand-in. */
	public static final String NOT_ACCEPTED = "The registration request was not accepted: the registration service is not available.";

	/** The form's fields by their labels. */
	private final Map<String, JTextField> fields = new LinkedHashMap<String, JTextField>();

	/** Where the service's answer is shown. */
	private final JLabel answer = new JLabel(" ");

	/**
	 * Creates the customer registration dialog (customer true) or the product registration dialog over the
	 * owner.
	 */
	public RegistrationDialog(Object owner, boolean customer) {
		super(owner, true);
		setTitle(customer ? "Customer Registration" : "Product Registration");
		// The customer form has four fields and the product form three. Each label is also the
		// field's name and its key in the form map.
		String[] labels = customer ? new String[] { "Name", "Company", "E-mail", "Country" }
				: new String[] { "Name", "E-mail", "Serial number" };
		// Zero rows lets the grid grow one row per label, with a label and a field in each row.
		JPanel form = new JPanel(new GridLayout(0, 2, 6, 4));
		for (String label : labels) {
			JTextField f = new JTextField(22);
			f.setName(label);
			fields.put(label, f);
			form.add(new JLabel(label + ":"));
			form.add(f);
		}
		content.add(new JLabel(customer ? "Register as a customer to receive news and support."
				: "Register your copy of Calc."), "North");
		content.add(form, "Center");
		// The answer label starts as a single space so it keeps its height before the first
		// answer.
		content.add(answer, "South");
		JButton register = addButton("Register", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				answer.setText(send(getForm()));
			}
		});
		// Pressing Enter triggers Register.
		getRootPane().setDefaultButton(register);
		addButton("Close", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Close disposes the dialog without sending anything.
				dispose();
			}
		});
	}

	/** Returns the form's values by their labels. */
	public Map<String, String> getForm() {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (Map.Entry<String, JTextField> e : fields.entrySet()) {
			// Values are trimmed, so a name of only spaces counts as empty.
			form.put(e.getKey(), e.getValue().getText().trim());
		}
		return form;
	}

	/** Returns the answer shown for the last request. */
	public String getAnswer() {
		return answer.getText();
	}

	/**
	 * Sends a registration form to the registration stand-in, which answers that the request is not accepted
	 * (a form without a name is refused before sending).
	 */
	public static String send(Map<String, String> form) {
		// Both forms built here have a "Name" entry; a map without that key throws
		// NullPointerException here.
		if (form.get("Name").length() == 0) {
			return "Please enter your name.";
		}
		// Every form that has a name gets NOT_ACCEPTED.
		return NOT_ACCEPTED;
	}
}
