package ktm.lordui.imageOperations;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/**
 * Operations on screen images.
 */
public class ImageOperations {
	/** The screen, or the area of it when not null. */
	public static BufferedImage createScreenShot(Robot robot, Rectangle area) {
		return robot.createScreenCapture(area != null ? area : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
	}
}
