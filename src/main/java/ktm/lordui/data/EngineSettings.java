package ktm.lordui.data;

/**
 * Settings of the engine.
 */
public class EngineSettings {
	/** Pallets and UI settings are kept in the settings folder. */
	public boolean isSaveSettingsToFile() {
		return true;
	}
}
