package ktm.lordui.data.objects;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * An image found at a position of the screen or of a bigger image.
 */
public class ImageElement {
	private final BufferedImage image;
	private final int xPosition;
	private final int yPosition;

	public ImageElement(BufferedImage image, int xPosition, int yPosition) {
		this.image = image;
		this.xPosition = xPosition;
		this.yPosition = yPosition;
	}

	public BufferedImage getImage() {
		return image;
	}

	public int getXPosition() {
		return xPosition;
	}

	public int getYPosition() {
		return yPosition;
	}

	public Rectangle getArea() {
		return new Rectangle(xPosition, yPosition, image.getWidth(), image.getHeight());
	}
}
