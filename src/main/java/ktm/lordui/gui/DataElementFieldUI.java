package ktm.lordui.gui;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.component.ValueInputFieldByFieldID;
import ktm.lordui.gui.mainWindow.propertiesPanel.component.ValueInputFieldVariableName;

/** the rows a properties panel can show for a step's fields */
public class DataElementFieldUI {
	/** a row of a properties panel */
	public static abstract class UIDefinitionElement {
		protected final String label;

		protected UIDefinitionElement(String label) {
			this.label = label;
		}

		/** the row editing the step */
		public abstract JComponent create(DataElementGeneric element, MainPanel mainPanel, JPanel ownerPanel);
	}

	/** a field: an expression (its expected types, or null) or a Boolean */
	public static class UIDefinitionField extends UIDefinitionElement {
		private final ObjectType[] types;
		private final int field;

		public UIDefinitionField(String label, ObjectType[] types, int field) {
			super(label);
			this.types = types;
			this.field = field;
		}

		@Override
		public JComponent create(DataElementGeneric element, MainPanel mainPanel, JPanel ownerPanel) {
			return ValueInputFieldByFieldID.create(types, element, field, mainPanel, 0, label, ownerPanel);
		}
	}

	/** a variable name expression with its global flag */
	public static class UIDefinitionFieldVariableNameExpression extends UIDefinitionElement {
		private final int nameField;
		private final int globalField;

		public UIDefinitionFieldVariableNameExpression(String label, int nameField, int globalField) {
			super(label);
			this.nameField = nameField;
			this.globalField = globalField;
		}

		@Override
		public JComponent create(DataElementGeneric element, MainPanel mainPanel, JPanel ownerPanel) {
			return ValueInputFieldVariableName.create(element, nameField, globalField, mainPanel, 0, label, ownerPanel);
		}
	}

	/** a combo box: choosing shown[i] stores the expression values[i] */
	public static class UIDefinitionAlternative extends UIDefinitionElement {
		private final String[] shown;
		private final String[] values;
		private final int field;

		public UIDefinitionAlternative(String label, String[] shown, String[] values, int field) {
			super(label);
			this.shown = shown;
			this.values = values;
			this.field = field;
		}

		@Override
		public JComponent create(final DataElementGeneric element, final MainPanel mainPanel, JPanel ownerPanel) {
			JPanel row = new JPanel(new BorderLayout(5, 0));
			row.add(new JLabel(label), BorderLayout.WEST);
			final JComboBox<String> combo = new JComboBox<>(shown);
			combo.setSelectedIndex(Arrays.asList(values).indexOf(element.getString(field)));
			combo.addActionListener(e -> ValueInputFieldByFieldID.store(element, field, values[combo.getSelectedIndex()], mainPanel));
			row.add(combo);
			return row;
		}
	}
}
