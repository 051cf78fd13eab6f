package extensions.ktm.autoclicker.tableOnImage.impl;

import java.util.Map;

import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AtomValue;

/**
 * The "SUM" white pixel detector: a pixel is white when r+g+b reaches the limit.
 */
public class WhitePixelDetectorImpl implements ImageOperations.WhitePixelDetector {

	private final int limit;

	private WhitePixelDetectorImpl(int limit) {
		this.limit = limit;
	}

	/**
	 * Reads "WhitePixelDetectorType" (only "SUM") and "WhitePixelDetectorLimit"; a missing key or
	 * map gives SUM and 750.
	 */
	public static ImageOperations.WhitePixelDetector createDetector(Map<ClickerObjectInterface, ClickerObjectInterface> settings) {
		ClickerObjectInterface type = settings == null ? null : settings.get(new AtomValue("WhitePixelDetectorType", ObjectType.String));
		if (type != null && !"SUM".equals(type.getValue()))
			throw new AutoclickerRuntimeException("Unknown WhitePixelDetectorType: " + type.getValue());
		ClickerObjectInterface limit = settings == null ? null : settings.get(new AtomValue("WhitePixelDetectorLimit", ObjectType.String));
		return new WhitePixelDetectorImpl(limit == null ? 750 : (Integer)limit.getValue());
	}

	@Override
	public boolean isWhite(int rgb) {
		return ((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF) >= limit;
	}
}
