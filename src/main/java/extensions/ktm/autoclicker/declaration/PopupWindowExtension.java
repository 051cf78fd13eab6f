/*
 * Registers three popup-window steps (show, set value and hide) with the module system and gives
 * each one a place in the GUI. The constructor declares the steps' data element classes. initGUI
 * then hands each class to the main panel's modules GUI manager with a three-part name path: the
 * label from LangSupportEditor.WINDOWS(), then "Popup window", then the step's own label.
 * getDataElementPanel builds no panel of its own for any step.
 */
package extensions.ktm.autoclicker.declaration;

import extensions.ktm.autoclicker.popupWindow.listPopup.HidePopupWindowDataElement;
import extensions.ktm.autoclicker.popupWindow.listPopup.SetPopupValueWindowDataElement;
import extensions.ktm.autoclicker.popupWindow.listPopup.ShowPopupWindowDataElement;

import javax.swing.JPanel;

import ktm.lordui.data.MainPanelLorduiInterface;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.module.abstracts.DataElementGUISettings;
import ktm.lordui.gui.module.abstracts.ModuleGUIDefinition;
import ktm.lordui.lang.LangSupportEditor;
import ktm.lordui.module.AbstractModule;
import ktm.lordui.module.ModuleDataElementDefinition;

/**
 * The popup window steps: show, set value, hide; their panels are the generic ones.
 */
public class PopupWindowExtension extends AbstractModule implements ModuleGUIDefinition {
	public PopupWindowExtension() {
		init(new ModuleDataElementDefinition(ShowPopupWindowDataElement.class));
		init(new ModuleDataElementDefinition(SetPopupValueWindowDataElement.class));
		init(new ModuleDataElementDefinition(HidePopupWindowDataElement.class));
	}

	@Override
	public String getModuleName() {
		return "Popup window";
	}

	@Override
	public JPanel getDataElementPanel(DataElement dataElement, MainPanelLorduiInterface mainPanel, JPanel ownerPanel) {
		// Null for every data element, whatever its class; the three steps get no class-specific
		// panel from this module.
		return null;
	}

	@Override
	public void initGUI(MainPanel mainPanel) {
		// All three paths share their first two parts and differ only in the last one. Each
		// settings object is created with null as its second argument.
		mainPanel.getModulesGUIManager().init(ShowPopupWindowDataElement.class,
				new DataElementGUISettings(new String[] { LangSupportEditor.WINDOWS(), "Popup window", "Show" }, null));
		mainPanel.getModulesGUIManager().init(SetPopupValueWindowDataElement.class,
				new DataElementGUISettings(new String[] { LangSupportEditor.WINDOWS(), "Popup window", "Set value" }, null));
		mainPanel.getModulesGUIManager().init(HidePopupWindowDataElement.class,
				new DataElementGUISettings(new String[] { LangSupportEditor.WINDOWS(), "Popup window", "Hide" }, null));
	}
}
