package extensions.ktm.autoclicker.tableOnImage.impl.letter;

import extensions.ktm.autoclicker.tableOnImage.impl.ImageOperations;

import java.awt.image.BufferedImage;

/**
 * A letter cut out of an image at (x, y), kept with its black/white mask (true = not white).
 */
public class ImageLetter implements Letter {

	private final int x;

	private final int y;

	private final BufferedImage image;

	private final boolean[][] mask;

	public ImageLetter(int x, int y, BufferedImage image, ImageOperations.WhitePixelDetector detector) {
		this.x = x;
		this.y = y;
		this.image = image;
		mask = new boolean[image.getHeight()][image.getWidth()];
		for (int row = 0; row < mask.length; row++)
			for (int column = 0; column < mask[row].length; column++)
				mask[row][column] = !detector.isWhite(image.getRGB(column, row));
	}

	public BufferedImage getImage() {
		return image;
	}

	/**
	 * The mask by rows: mask[y][x].
	 */
	public boolean[][] getMask() {
		return mask;
	}

	@Override
	public String toString() {
		return "letter at (" + x + ", " + y + ")";
	}
}
