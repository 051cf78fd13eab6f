package ktm.lordui.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** the editor's settings: the last pallet shown and the forced default pallet flag, kept in the settings folder */
public class UISettings {
	private String lastTabShown;
	private boolean forceShowingDefaultPalletOnDisplay;

	/**
	 * a file of the settings folder (the system property autoclicker.settings, else .autoclicker
	 * in the home folder)
	 * @param pallet if set, the file is in the folder pallets/ of the settings folder
	 */
	public static File getSettingsFile(boolean pallet, String name) {
		String folder = System.getProperty("autoclicker.settings");
		File settings = folder != null ? new File(folder) : new File(System.getProperty("user.home"), ".autoclicker");
		return new File(pallet ? new File(settings, "pallets") : settings, name);
	}

	private static File file() {
		return getSettingsFile(false, "ui.properties");
	}

	/** reads the settings file, when there is one */
	public void load() {
		if (!file().exists())
			return;
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file())) {
			p.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		lastTabShown = p.getProperty("lastTabShown");
		forceShowingDefaultPalletOnDisplay = Boolean.parseBoolean(p.getProperty("forceShowingDefaultPallet"));
	}

	/** writes the settings file */
	public void save() {
		Properties p = new Properties();
		if (lastTabShown != null)
			p.setProperty("lastTabShown", lastTabShown);
		p.setProperty("forceShowingDefaultPallet", String.valueOf(forceShowingDefaultPalletOnDisplay));
		file().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file())) {
			p.store(out, "Autoclicker editor settings");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getLastTabShown() {
		return lastTabShown;
	}

	public void setLastTabShown(String lastTabShown) {
		this.lastTabShown = lastTabShown;
	}

	public boolean isForceShowingDefaultPalletOnDisplay() {
		return forceShowingDefaultPalletOnDisplay;
	}

	public void setForceShowingDefaultPalletOnDisplay(boolean value) {
		this.forceShowingDefaultPalletOnDisplay = value;
	}
}
