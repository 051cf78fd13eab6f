package ktm.lordui.gui.style;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/** colors and buttons of the green look */
public class StyleManagerLordUIGreen {
	/** a delete button; its icon is a blank 16x16 placeholder */
	public static JButton getDelete() {
		return new JButton(new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
	}

	/** the green of the pallet buttons */
	public static Color createBackGroundGreen() {
		return new Color(170, 215, 150);
	}

	/** the brown of the window builder borders */
	public static Color createBrownColor() {
		return new Color(140, 100, 60);
	}
}
