package extensions.ktm.autoclicker.tableOnImage.impl;

import extensions.ktm.autoclicker.tableOnImage.impl.ocr.TableOCREngine;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;

/**
 * Splits an area of an image into text rows and the rows into letter areas, as the OCR engine's
 * white pixel detector sees them.
 */
public class FindLettersOperations {

	private final BufferedImage image;

	private final ImageOperations.WhitePixelDetector detector;

	private final int minTextRowHeight;

	private final int minSeparatorRowHeight;

	private final int minSpaceWidth;

	public FindLettersOperations(BufferedImage image, TableOCREngine ocr, int minTextRowHeight,
			int minSeparatorRowHeight, int minSpaceWidth) {
		this.image = image;
		this.detector = ocr.getWhitePixelDetector();
		this.minTextRowHeight = minTextRowHeight;
		this.minSeparatorRowHeight = minSeparatorRowHeight;
		this.minSpaceWidth = minSpaceWidth;
	}

	/**
	 * Returns, row by row, a Rectangle per letter (trimmed to its pixels) and the String " " where
	 * two letters are at least minSpaceWidth apart. Text rows are split by at least
	 * minSeparatorRowHeight white rows; lower rows than minTextRowHeight are left out.
	 */
	public ArrayList<AbstractTreeElement> calculateLetterAreas(Rectangle area) {
		Rectangle a = area.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		int right = a.x + a.width - 1;
		ArrayList<AbstractTreeElement> letters = new ArrayList<AbstractTreeElement>();
		for (int[] row : runs(a.y, a.y + a.height, y -> hasInk(a.x, y, right, y), minSeparatorRowHeight)) {
			if (row[1] - row[0] + 1 < minTextRowHeight)
				continue;
			int previousEnd = -1;
			for (int[] column : runs(a.x, right + 1, x -> hasInk(x, row[0], x, row[1]), 1)) {
				if (previousEnd >= 0 && column[0] - previousEnd - 1 >= minSpaceWidth)
					letters.add(new AtomValue(" ", ObjectTypeEnum.String));
				previousEnd = column[1];
				int top = row[0];
				while (!hasInk(column[0], top, column[1], top))
					top++;
				int bottom = row[1];
				while (!hasInk(column[0], bottom, column[1], bottom))
					bottom--;
				letters.add(new AtomValue(new Rectangle(column[0], top, column[1] - column[0] + 1, bottom - top + 1),
						ObjectTypeEnum.Rectangle));
			}
		}
		return letters;
	}

	/**
	 * Runs (first, last) of positions in [from, to) that hold ink; runs less than minGap apart are
	 * joined.
	 */
	private static List<int[]> runs(int from, int to, IntPredicate ink, int minGap) {
		List<int[]> runs = new ArrayList<int[]>();
		for (int i = from; i < to; i++) {
			if (!ink.test(i))
				continue;
			int[] last = runs.isEmpty() ? null : runs.get(runs.size() - 1);
			if (last != null && i - last[1] - 1 < minGap)
				last[1] = i;
			else
				runs.add(new int[] { i, i });
		}
		return runs;
	}

	private boolean hasInk(int x1, int y1, int x2, int y2) {
		for (int y = y1; y <= y2; y++)
			for (int x = x1; x <= x2; x++)
				if (!detector.isWhite(image.getRGB(x, y)))
					return true;
		return false;
	}
}
