package ktm.lordui.gui.module.abstracts;

/** the pallet place of a step: the menu path, whose last item is the step's pallet name */
public class DataElementGUISettings {
	private final String[] palletPath;

	/** the second argument is not used (always null) */
	public DataElementGUISettings(String[] palletPath, Object unused) {
		this.palletPath = palletPath;
	}

	public String[] getPalletPath() {
		return palletPath;
	}

	/** the step's pallet name */
	public String getPalletName() {
		return palletPath[palletPath.length - 1];
	}
}
