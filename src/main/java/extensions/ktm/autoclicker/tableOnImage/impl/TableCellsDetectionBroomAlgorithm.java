package extensions.ktm.autoclicker.tableOnImage.impl;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;

/**
 * Finds table cells band by band: the horizontal grid lines split the image into bands, and each
 * band is split by its own vertical lines, so a band may have other columns than the one above.
 */
public class TableCellsDetectionBroomAlgorithm {

	private final BufferedImage image;

	private final ImageOperations.WhitePixelDetector detector;

	public TableCellsDetectionBroomAlgorithm(BufferedImage image, ImageOperations.WhitePixelDetector detector) {
		this.image = image;
		this.detector = detector;
	}

	/**
	 * Returns the cells as Rectangle values in the image's coordinates, band by band from the top,
	 * left to right. A line is a row (column) with at least 90% non-white pixels over the table's
	 * width, the extent of its non-white pixels (over the band height).
	 */
	public List<AbstractTreeElement> detectCells() {
		List<AbstractTreeElement> cells = new ArrayList<AbstractTreeElement>();
		int width = image.getWidth();
		Rectangle table = ImageOperations.getUnmarginedArea(image, new Rectangle(0, 0, width, image.getHeight()));
		boolean[] rowLines = new boolean[image.getHeight()];
		for (int y = 0; y < rowLines.length; y++)
			rowLines[y] = countNonWhite(table.x, y, 1, 0, table.width) * 10 >= table.width * 9;
		for (int[] band : spansBetweenLines(rowLines)) {
			int height = band[1] - band[0] + 1;
			boolean[] columnLines = new boolean[width];
			for (int x = 0; x < width; x++)
				columnLines[x] = countNonWhite(x, band[0], 0, 1, height) * 10 >= height * 9;
			for (int[] column : spansBetweenLines(columnLines))
				cells.add(new AtomValue(new Rectangle(column[0], band[0], column[1] - column[0] + 1, height),
						ObjectTypeEnum.Rectangle));
		}
		return cells;
	}

	private int countNonWhite(int x, int y, int dx, int dy, int count) {
		int nonWhite = 0;
		for (int i = 0; i < count; i++)
			if (!detector.isWhite(image.getRGB(x + i * dx, y + i * dy)))
				nonWhite++;
		return nonWhite;
	}

	/**
	 * The spans (first, last) lying between two lines; neighbouring line positions make one line.
	 */
	private static List<int[]> spansBetweenLines(boolean[] lines) {
		List<int[]> spans = new ArrayList<int[]>();
		int lastLine = -1;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i]) {
				if (lastLine >= 0 && i - lastLine > 1)
					spans.add(new int[] { lastLine + 1, i - 1 });
				lastLine = i;
			}
		}
		return spans;
	}
}
