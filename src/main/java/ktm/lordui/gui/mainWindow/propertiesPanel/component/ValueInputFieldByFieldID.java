package ktm.lordui.gui.mainWindow.propertiesPanel.component;

import java.awt.BorderLayout;
import java.util.StringJoiner;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.grammatica.Parsing;
import ktm.lordui.gui.mainWindow.MainPanel;

import parvusUtils.DocumentListener3in1;

/** the row editing one field of a step */
public class ValueInputFieldByFieldID {
	/**
	 * a check box for a Boolean field, else a labelled text field for an expression: each edit
	 * that parses is stored, a parse error goes to the status bar
	 * @param types the expected types, shown as the tool tip, or null
	 * @param indent the row's left margin in pixels
	 * @param ownerPanel the panel holding the row
	 */
	public static JPanel create(ObjectType[] types, final DataElementGeneric element, final int field, final MainPanel mainPanel,
			int indent, String label, JPanel ownerPanel) {
		JPanel row = new JPanel(new BorderLayout(5, 0));
		row.setBorder(BorderFactory.createEmptyBorder(2, indent, 2, 0));
		JComponent input;
		if (element.getField(field).getType() == ObjectTypeEnum.Boolean) {
			final JCheckBox box = new JCheckBox(label, element.getBoolean(field));
			box.addActionListener(e -> element.setField(field, String.valueOf(box.isSelected()), null));
			input = box;
		} else {
			row.add(new JLabel(label), BorderLayout.WEST);
			final JTextField text = new JTextField(element.getString(field), 25);
			text.getDocument().addDocumentListener(new DocumentListener3in1() {
				protected void valueChanged(DocumentEvent e) {
					store(element, field, text.getText(), mainPanel);
				}
			});
			input = text;
		}
		if (types != null) {
			StringJoiner names = new StringJoiner(", ");
			for (ObjectType type : types)
				names.add(type.getLocalizedName());
			input.setToolTipText(names.toString());
		}
		row.add(input);
		return row;
	}

	/**
	 * stores an expression that parses with its tree, and empty text without one (the step decides
	 * whether it may be empty when it runs); a parse error goes to the status bar
	 */
	public static void store(DataElementGeneric element, int field, String text, MainPanel mainPanel) {
		try {
			element.setField(field, text, text.trim().isEmpty() ? null : Parsing.getInstance().parse(text));
		} catch (AutoclickerRuntimeException ex) {
			mainPanel.getSouthBar().showMessage(ex.getMessage(), 3000);
		}
	}
}
