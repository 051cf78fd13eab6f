package ktm.lordui.module;

import ktm.lordui.data.dataElement.trayIcon.ShowTrayIconDataElement;
import ktm.lordui.data.dataElement.trayIcon.ShowTrayIconMessageDataElement;
import ktm.lordui.data.dataElement.window.ShowGenericWindowDataElement;

/**
 * The core steps: tray icon and generic window.
 */
public class CoreModule extends AbstractModule {
	public CoreModule() {
		init(new ModuleDataElementDefinition(ShowTrayIconDataElement.class));
		init(new ModuleDataElementDefinition(ShowTrayIconMessageDataElement.class));
		init(new ModuleDataElementDefinition(ShowGenericWindowDataElement.class));
	}

	@Override
	public String getModuleName() {
		return "Core";
	}
}
