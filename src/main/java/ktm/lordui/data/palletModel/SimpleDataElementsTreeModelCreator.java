package ktm.lordui.data.palletModel;

import java.util.Map;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.module.abstracts.DataElementGUISettings;

/** creates the simple pallet: the recorded steps that are not extensions, in one list */
public class SimpleDataElementsTreeModelCreator {
	public static DataElementsTreeModel create(MainPanel mainPanel) {
		DataElementsTreeModel model = new DataElementsTreeModel(true);
		for (Map.Entry<Class<? extends DataElement>, DataElementGUISettings> place : mainPanel.getModulesGUIManager().getPalletPlaces().entrySet()) {
			try {
				if (place.getKey().getDeclaredConstructor().newInstance().getType() != DataElementType.Extension)
					model.add(new String[] { place.getValue().getPalletName() }, place.getKey());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		return model;
	}
}
