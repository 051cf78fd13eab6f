/*
 * Registers three step classes (show tray icon, tray icon message and show generic window) and
 * describes them to the editor. Registration happens in the constructor, so ModulesManager can
 * resolve their type ids as soon as the module exists. initGUI must be called separately with the
 * main panel to give each class its naming settings. getDataElementPanel supplies a dedicated
 * editor only for the generic window step.
 */
package ktm.lordui.module;

import javax.swing.JPanel;

import ktm.lordui.data.MainPanelLorduiInterface;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.data.dataElement.trayIcon.ShowTrayIconDataElement;
import ktm.lordui.data.dataElement.trayIcon.ShowTrayIconMessageDataElement;
import ktm.lordui.data.dataElement.window.ShowGenericWindowDataElement;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.ShowGenericWindowDataElementPanel;
import ktm.lordui.gui.module.abstracts.DataElementGUISettings;
import ktm.lordui.gui.module.abstracts.ModuleGUIDefinition;
import ktm.lordui.lang.LangSupportEditor;

/**
 * The core steps: tray icon and generic window.
 */
public class CoreModule extends AbstractModule implements ModuleGUIDefinition {
	public CoreModule() {
		// Each definition builds one instance at once to read its type id, so every registered
		// class needs a no-argument constructor.
		init(new ModuleDataElementDefinition(ShowTrayIconDataElement.class));
		init(new ModuleDataElementDefinition(ShowTrayIconMessageDataElement.class));
		init(new ModuleDataElementDefinition(ShowGenericWindowDataElement.class));
	}

	@Override
	public String getModuleName() {
		return "Core";
	}

	/** the window builder for ShowGenericWindow; the generic panel for the others */
	@Override
	public JPanel getDataElementPanel(DataElement dataElement, MainPanelLorduiInterface mainPanel, JPanel ownerPanel) {
		// The cast to MainPanel requires the interface to be implemented by MainPanel; any other
		// implementation throws ClassCastException.
		if (dataElement instanceof ShowGenericWindowDataElement)
			return new ShowGenericWindowDataElementPanel((ShowGenericWindowDataElement) dataElement, (MainPanel) mainPanel);
		// Null is returned for the two tray icon steps.
		return null;
	}

	@Override
	public void initGUI(MainPanel mainPanel) {
		// Each step gets a two-part name array; the first part, a LangSupportEditor text, is
		// shared by both tray icon steps, while the second part is fixed English.
		mainPanel.getModulesGUIManager().init(ShowTrayIconDataElement.class,
				new DataElementGUISettings(new String[] { LangSupportEditor.TRAY_ICON(), "Show tray icon" }, null));
		mainPanel.getModulesGUIManager().init(ShowTrayIconMessageDataElement.class,
				new DataElementGUISettings(new String[] { LangSupportEditor.TRAY_ICON(), "Tray icon message" }, null));
		mainPanel.getModulesGUIManager().init(ShowGenericWindowDataElement.class,
				new DataElementGUISettings(new String[] { LangSupportEditor.WINDOWS(), "Show window" }, null));
	}
}
