package extensions.ktm.autoclicker.tableOnImage.impl.ocr;

import extensions.ktm.autoclicker.tableOnImage.impl.letter.ImageLetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;

/**
 * The "MIN" classification: the difference of two letters is the smallest number of differing
 * mask pixels over every shift of at most maxMoveX / maxMoveY. A letter joins the class whose
 * representant differs least within the allowed difference, else it starts a new class.
 */
public class CharactersClassificationAlgo {

	private final CharactersClassificationData data;

	/**
	 * Points {allowed difference, letter area} of a piecewise-linear allowance, by growing area.
	 */
	private final int[][] limits;

	private final int maxMoveX;

	private final int maxMoveY;

	private CharactersClassificationAlgo(CharactersClassificationData data, int[][] limits, int maxMoveX, int maxMoveY) {
		this.data = data;
		this.limits = limits;
		this.maxMoveX = maxMoveX;
		this.maxMoveY = maxMoveY;
	}

	/**
	 * Reads "CharClassificationCompareType" (only "MIN"), "CharClassificationLimits" (an array of
	 * constant [difference, area] pairs), "CharClassificationMaxMove_x" and "_y"; a missing key or
	 * map gives the defaults of InitOCR's settings field.
	 */
	public static CharactersClassificationAlgo create(CharactersClassificationData data,
			Map<ClickerObjectInterface, ClickerObjectInterface> settings) {
		Object compareType = setting(settings, "CharClassificationCompareType", "MIN");
		if (!"MIN".equals(compareType))
			throw new AutoclickerRuntimeException("Unknown CharClassificationCompareType: " + compareType);
		int[][] limits = { { 0, 35 }, { 5, 120 } };
		@SuppressWarnings("unchecked")
		List<AbstractTreeElement> points = (List<AbstractTreeElement>)setting(settings, "CharClassificationLimits", null);
		if (points != null) {
			limits = new int[points.size()][];
			for (int i = 0; i < limits.length; i++) {
				List<AbstractTreeElement> point = points.get(i).calculate(null, null).getArrayValue();
				limits[i] = new int[] { point.get(0).calculate(null, null).getIntegerValue(),
						point.get(1).calculate(null, null).getIntegerValue() };
			}
		}
		return new CharactersClassificationAlgo(data, limits, (Integer)setting(settings, "CharClassificationMaxMove_x", 1),
				(Integer)setting(settings, "CharClassificationMaxMove_y", 1));
	}

	private static Object setting(Map<ClickerObjectInterface, ClickerObjectInterface> settings, String key, Object defaultValue) {
		ClickerObjectInterface value = settings == null ? null : settings.get(new AtomValue(key, ObjectType.String));
		return value == null ? defaultValue : value.getValue();
	}

	/**
	 * Puts the letter into its class and returns the class number.
	 */
	public int classify(ImageLetter letter) {
		double allowed = allowedDifference(letter.getImage().getWidth() * letter.getImage().getHeight());
		List<List<ImageLetter>> classes = data.getClasses();
		int best = -1;
		int bestDifference = 0;
		for (int i = 0; i < classes.size(); i++) {
			int difference = difference(letter.getMask(), classes.get(i).get(0).getMask());
			if (difference <= allowed && (best < 0 || difference < bestDifference)) {
				best = i;
				bestDifference = difference;
			}
		}
		if (best < 0) {
			classes.add(new ArrayList<ImageLetter>());
			best = classes.size() - 1;
		}
		classes.get(best).add(letter);
		return best;
	}

	/**
	 * The allowance for a letter area, linear between the limit points and clamped at both ends.
	 */
	private double allowedDifference(int area) {
		if (area <= limits[0][1])
			return limits[0][0];
		for (int i = 1; i < limits.length; i++) {
			if (area <= limits[i][1])
				return limits[i - 1][0] + (double)(limits[i][0] - limits[i - 1][0]) * (area - limits[i - 1][1])
						/ (limits[i][1] - limits[i - 1][1]);
		}
		return limits[limits.length - 1][0];
	}

	/**
	 * The fewest differing pixels over the shifts of b; pixels outside a mask count as white.
	 */
	private int difference(boolean[][] a, boolean[][] b) {
		int min = Integer.MAX_VALUE;
		for (int dy = -maxMoveY; dy <= maxMoveY; dy++) {
			for (int dx = -maxMoveX; dx <= maxMoveX; dx++) {
				int differing = 0;
				for (int y = Math.min(0, dy); y < Math.max(a.length, b.length + dy); y++)
					for (int x = Math.min(0, dx); x < Math.max(a[0].length, b[0].length + dx); x++)
						if (pixel(a, x, y) != pixel(b, x - dx, y - dy))
							differing++;
				min = Math.min(min, differing);
			}
		}
		return min;
	}

	private static boolean pixel(boolean[][] mask, int x, int y) {
		return y >= 0 && y < mask.length && x >= 0 && x < mask[y].length && mask[y][x];
	}
}
