package extensions.ktm.autoclicker.tableOnImage.impl;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.function.IntPredicate;

/**
 * Pixel counting and margin cutting used by the table-on-image steps.
 */
public class ImageOperations {

	private static final int WHITE = 0xFFFFFF;

	/**
	 * Tells which pixels count as background.
	 */
	public interface WhitePixelDetector {
		boolean isWhite(int rgb);
	}

	/**
	 * Counts the pixels on the straight line from (x1, y1) to (x2, y2), both ends included, whose
	 * r+g+b is below half of 765.
	 */
	public static int countBlacks(BufferedImage img, int x1, int y1, int x2, int y2) {
		return countOnLine(img, x1, y1, x2, y2, rgb -> (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF)) * 2 < 765);
	}

	/**
	 * Counts the pixels on the line, ends included, of exactly the colour rgb (alpha ignored).
	 */
	public static int countPixels(BufferedImage img, int x1, int y1, int x2, int y2, int rgb) {
		return countOnLine(img, x1, y1, x2, y2, pixel -> (pixel & WHITE) == (rgb & WHITE));
	}

	private static int countOnLine(BufferedImage img, int x1, int y1, int x2, int y2, IntPredicate counted) {
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		int count = 0;
		for (int i = 0; i <= steps; i++) {
			int x = steps == 0 ? x1 : x1 + Math.round((float)(x2 - x1) * i / steps);
			int y = steps == 0 ? y1 : y1 + Math.round((float)(y2 - y1) * i / steps);
			if (counted.test(img.getRGB(x, y)))
				count++;
		}
		return count;
	}

	/**
	 * Cuts the white margins off. Returns the trimmed image, then the X and Y offsets removed. An
	 * image without a non-white pixel is returned whole.
	 */
	public static Object[] cutMargins(BufferedImage img) {
		Rectangle r = getUnmarginedArea(img, new Rectangle(0, 0, img.getWidth(), img.getHeight()));
		if (r.isEmpty())
			return new Object[] { img, 0, 0 };
		return new Object[] { img.getSubimage(r.x, r.y, r.width, r.height), r.x, r.y };
	}

	/**
	 * The smallest rectangle holding every non-white (not 0xFFFFFF) pixel of the area; an empty
	 * rectangle at the area's corner when there is none.
	 */
	public static Rectangle getUnmarginedArea(BufferedImage img, Rectangle area) {
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;
		for (int y = area.y; y < area.y + area.height; y++) {
			for (int x = area.x; x < area.x + area.width; x++) {
				if ((img.getRGB(x, y) & WHITE) != WHITE) {
					minX = Math.min(minX, x);
					minY = Math.min(minY, y);
					maxX = Math.max(maxX, x);
					maxY = Math.max(maxY, y);
				}
			}
		}
		if (maxX < 0)
			return new Rectangle(area.x, area.y, 0, 0);
		return new Rectangle(minX, minY, maxX - minX + 1, maxY - minY + 1);
	}
}
