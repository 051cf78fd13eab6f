package ktm.lordui.gui.style;

import javax.swing.plaf.metal.MetalLookAndFeel;

/** the editor's look and feel: Metal, with the pallet buttons tinted green */
public class LordUIGreenLookAndFeel extends MetalLookAndFeel {
	private static final long serialVersionUID = 1L;

	@Override
	public String getName() {
		return "LordUI Green";
	}

	@Override
	public String getID() {
		return "LordUIGreen";
	}
}
