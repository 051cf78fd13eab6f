/*
 * Editing panel for FindTableOnImageDataElement: one labelled text field, filled from the
 * element's image expression, writes each edit back through setImageExpression.
 */
package extensions.ktm.autoclicker.tableOnImage;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import parvusUtils.DocumentListener3in1;

public class FindTableOnImageDataElementPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTextField imageExpression;

	public FindTableOnImageDataElementPanel(final FindTableOnImageDataElement element) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		JPanel panel;

		add(panel = new JPanel());
		panel.add(new JLabel("Obrazek z tabelka"));
		panel.add(imageExpression = new JTextField(element.getImageExpression(), 30));

		imageExpression.getDocument().addDocumentListener(new DocumentListener3in1() {
			// The element is updated on each document change, so the panel has no separate apply
			// step.
			protected void valueChanged(DocumentEvent e) {
				element.setImageExpression(imageExpression.getText());
			}
		});
	}
}
