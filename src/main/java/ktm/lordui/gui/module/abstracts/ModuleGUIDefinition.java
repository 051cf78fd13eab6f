package ktm.lordui.gui.module.abstracts;

import javax.swing.JButton;
import javax.swing.JPanel;

import ktm.lordui.data.MainPanelLorduiInterface;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.grammatica.LorduiFieldDefinition;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.lang.ValuesLang;
import ktm.lordui.lang.dataElementsHelp.HelpItem;

/** the editor part of a module: its pallet places, panels and tool buttons */
public interface ModuleGUIDefinition {
	/** buttons for the editor's tool bar, or null */
	default JButton[] getMenuBarToolButtons() {
		return null;
	}

	/** the properties panel of a step, or null for the generic one */
	JPanel getDataElementPanel(DataElement dataElement, MainPanelLorduiInterface mainPanel, JPanel ownerPanel);

	/** called once at start, before the pallet is built: records the pallet places */
	void initGUI(MainPanel mainPanel);

	default HelpItem getHelpItem(String className, String lang) {
		return null;
	}

	default ValuesLang.ObjectDescription getFunctionDescription(LorduiFieldDefinition field, String lang, boolean isStatic) {
		return null;
	}
}
