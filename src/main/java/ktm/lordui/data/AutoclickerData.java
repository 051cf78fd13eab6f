package ktm.lordui.data;

import ktm.lordui.module.ModulesManager;
import ktm.lordui.player.PlayerManager;

/**
 * The program's data: procedures, settings, modules and players. The program makes one; its
 * modules register the object types, whose names may be registered only once.
 */
public class AutoclickerData {
	private final Procedures procedures = new Procedures();
	private final EngineSettings engineSettings = new EngineSettings();
	private final ModulesManager modules = new ModulesManager();
	private final PlayerManager playerManager = new PlayerManager(this);

	public Procedures getProcedures() {
		return procedures;
	}

	public EngineSettings getEngineSettings() {
		return engineSettings;
	}

	public ModulesManager getModules() {
		return modules;
	}

	public PlayerManager getPlayerManager() {
		return playerManager;
	}
}
