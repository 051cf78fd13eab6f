package ktm.lordui.gui.module;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.gui.DataElementFieldUI.UIDefinitionElement;
import ktm.lordui.gui.DataElementFieldUI.UIDefinitionField;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.component.GenericDataElementPanel;
import ktm.lordui.gui.module.abstracts.DataElementGUISettings;
import ktm.lordui.gui.module.abstracts.ModuleGUIDefinition;
import ktm.lordui.module.AbstractModule;

/** the pallet places the modules record, and the properties panels of the steps */
public class ModulesGUIManager {
	private final AutoclickerData data;
	/** pallet places in the order they were recorded */
	private final Map<Class<? extends DataElement>, DataElementGUISettings> palletPlaces = new LinkedHashMap<>();

	public ModulesGUIManager(AutoclickerData data) {
		this.data = data;
	}

	/** records the pallet place of a step class */
	public void init(Class<? extends DataElement> dataElementClass, DataElementGUISettings settings) {
		palletPlaces.put(dataElementClass, settings);
		DataElement.setPalletName(dataElementClass, settings.getPalletName());
	}

	public Map<Class<? extends DataElement>, DataElementGUISettings> getPalletPlaces() {
		return palletPlaces;
	}

	/** the module's panel of the step, else a generic panel with a row per field (an empty one for a step without fields) */
	public JPanel getDataElementPanel(DataElement dataElement, MainPanel mainPanel, JPanel ownerPanel) {
		for (AbstractModule module : data.getModules().getModules())
			if (module instanceof ModuleGUIDefinition) {
				JPanel panel = ((ModuleGUIDefinition) module).getDataElementPanel(dataElement, mainPanel, ownerPanel);
				if (panel != null)
					return panel;
			}
		if (!(dataElement instanceof DataElementGeneric))
			return new JPanel();
		DataElementGeneric generic = (DataElementGeneric) dataElement;
		UIDefinitionElement[] rows = new UIDefinitionElement[generic.getFieldsCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = new UIDefinitionField(generic.getField(i).getName(), null, i);
		return new GenericDataElementPanel(generic, rows, mainPanel, ownerPanel);
	}
}
