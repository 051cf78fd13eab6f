package ktm.lordui.gui.mainWindow.propertiesPanel.component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ktm.lordui.data.MainPanelLorduiInterface;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.gui.DataElementFieldUI.UIDefinitionElement;
import ktm.lordui.gui.mainWindow.MainPanel;

/** properties panel of a step: one row per definition */
public class GenericDataElementPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public GenericDataElementPanel(DataElementGeneric element, UIDefinitionElement[] rows, MainPanelLorduiInterface mainPanel, JPanel ownerPanel) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		for (UIDefinitionElement row : rows)
			add(row.create(element, (MainPanel) mainPanel, ownerPanel));
	}
}
