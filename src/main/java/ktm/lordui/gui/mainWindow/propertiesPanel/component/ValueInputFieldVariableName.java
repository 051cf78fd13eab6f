package ktm.lordui.gui.mainWindow.propertiesPanel.component;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.lang.LangSupportEditor;

/** the row editing a variable name expression and its global flag */
public class ValueInputFieldVariableName {
	/** the name field's text field with the global field's check box beside it */
	public static JPanel create(DataElementGeneric element, int nameField, int globalField, MainPanel mainPanel,
			int indent, String label, JPanel ownerPanel) {
		JPanel row = new JPanel(new BorderLayout());
		row.add(ValueInputFieldByFieldID.create(new ObjectType[] { ObjectType.String }, element, nameField, mainPanel, indent, label, ownerPanel));
		row.add(ValueInputFieldByFieldID.create(null, element, globalField, mainPanel, 0, LangSupportEditor.global(), ownerPanel), BorderLayout.EAST);
		return row;
	}
}
