package extensions.ktm.autoclicker.declaration;

import extensions.ktm.autoclicker.popupWindow.listPopup.HidePopupWindowDataElement;
import extensions.ktm.autoclicker.popupWindow.listPopup.SetPopupValueWindowDataElement;
import extensions.ktm.autoclicker.popupWindow.listPopup.ShowPopupWindowDataElement;

import ktm.lordui.module.AbstractModule;
import ktm.lordui.module.ModuleDataElementDefinition;

/**
 * The popup window steps: show, set value, hide.
 */
public class PopupWindowExtension extends AbstractModule {
	public PopupWindowExtension() {
		init(new ModuleDataElementDefinition(ShowPopupWindowDataElement.class));
		init(new ModuleDataElementDefinition(SetPopupValueWindowDataElement.class));
		init(new ModuleDataElementDefinition(HidePopupWindowDataElement.class));
	}

	@Override
	public String getModuleName() {
		return "Popup window";
	}
}
