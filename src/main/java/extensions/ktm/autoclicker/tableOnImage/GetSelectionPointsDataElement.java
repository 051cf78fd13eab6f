/*
 * Finds two anchor points in an image and stores them as Point variables under names taken from
 * the element's fields. run first narrows the image to the area ImageOperations.getUnmarginedArea
 * returns, then scans it with countPixels against white in four passes. A top-down row scan and a
 * left-to-right column scan give the start point. A bottom-up row scan and a right-to-left column
 * scan give the end point. Each point's scope comes from its own global flag.
 */
package extensions.ktm.autoclicker.tableOnImage;

import extensions.ktm.autoclicker.tableOnImage.impl.ImageOperations;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

public class GetSelectionPointsDataElement extends DataElementGeneric {
	/**
	 * Packed RGB value of white, passed to every countPixels call as the colour to count, so
	 * "fully white" below means every pixel matched this value.
	 */
	private final static int whiteRGB = Color.WHITE.getRGB();
	private static final DataElementFieldDefinition imageExpression = new DataElementFieldDefinition("Source Image"    , ObjectTypeEnum.Expression, "image");
	private static final DataElementFieldDefinition startPointName = new DataElementFieldDefinition("Start point name", ObjectTypeEnum.Expression, "\"StartPoint\"");
	private static final DataElementFieldDefinition startPointGlobal = new DataElementFieldDefinition("Start point global", ObjectTypeEnum.Boolean, false);
	private static final DataElementFieldDefinition endPointName = new DataElementFieldDefinition("End point name", ObjectTypeEnum.Expression, "\"EndPoint\"");
	private static final DataElementFieldDefinition endPointGlobal = new DataElementFieldDefinition("End point global", ObjectTypeEnum.Boolean, false);

	/**
	 * Indexes into getField; getFieldsCount returns 5 to cover ids 0 to 4, so adding a field means
	 * changing both.
	 */
	public static final int FIELD_IMAGE = 0;
	public static final int FIELD_START_POINT_NAME = 1;
	public static final int FIELD_START_POINT_GLOBAL = 2;
	public static final int FIELD_END_POINT_NAME = 3;
	public static final int FIELD_END_POINT_GLOBAL = 4;

	public DataElementType getType() {
		return DataElementType.Extension;
	}
	@Override
	public DataElementFieldDefinition getField(int fieldId) {
		switch (fieldId) {
			case FIELD_IMAGE: {
				return imageExpression;
			}
			case FIELD_START_POINT_NAME: {
				return startPointName;
			}
			case FIELD_START_POINT_GLOBAL: {
				return startPointGlobal;
			}
			case FIELD_END_POINT_NAME: {
				return endPointName;
			}
			case FIELD_END_POINT_GLOBAL: {
				return endPointGlobal;
			}
			default:
				// Any id outside 0 to 4 fails with the id as the message.
				throw new RuntimeException(""+fieldId);
		}
	}
	@Override
	public int getFieldsCount() {
		return 5;
	}
	@Override
	public void run(Player player, Memory state) {
		String startName = calculateString(FIELD_START_POINT_NAME, state);
		String endName = calculateString(FIELD_END_POINT_NAME, state);

		BufferedImage img = calculateImage(FIELD_IMAGE, state);

		// All four scans stay inside these bounds, so margins that getUnmarginedArea trims never
		// affect the detected lines.
		Rectangle unmargined = ImageOperations.getUnmarginedArea(img, new Rectangle(0, 0, img.getWidth(), img.getHeight()));

		int y;
		int x;

		// Scans down for the first row that is white across the whole unmargined width. y-- then
		// moves back one row, so bottomLine is the last row that is not fully white.
		for (y = unmargined.y; y < unmargined.y+unmargined.height; y++) {
			if (ImageOperations.countPixels(img, unmargined.x, y, unmargined.x+unmargined.width-1, y, whiteRGB) >= unmargined.width) {
				break;
			}
		}
		y--;
		final int bottomLine = y;
		// A column counts as fully white when its white count equals the number of rows from
		// unmargined.y to bottomLine. For example, with y 10 and bottomLine 24 that is 15, and
		// leftLine is the first column with fewer.
		for (x = unmargined.x; x < unmargined.x+unmargined.width; x++) {
			if (ImageOperations.countPixels(img, x, unmargined.y, x, bottomLine, whiteRGB) != bottomLine - unmargined.y + 1) {
				break;
			}
		}
		final int leftLine = x;

		// Scans upward for the first fully white row; y++ makes upperLine the row below it. If
		// none is found the loop stops at unmargined.y, so upperLine is unmargined.y + 1.
		for (y = unmargined.y + unmargined.height-1; y > unmargined.y; y--) {
			if (ImageOperations.countPixels(img, unmargined.x, y, unmargined.x+unmargined.width-1, y, whiteRGB) >= unmargined.width) {
				break;
			}
		}
		y++;
		final int upperLine = y;
		// A column here is fully white when its count equals the rows from upperLine to the bottom
		// edge. rightLine is the first such column, from the right, that is not fully white.
		for (x = unmargined.x + unmargined.width-1; x > 0; x--) {
			if (ImageOperations.countPixels(img, x, upperLine, x, unmargined.y + unmargined.height-1, whiteRGB) != unmargined.y + unmargined.height - upperLine) {
				break;
			}
		}
		final int rightLine = x;

		// Start y is the middle of the top block. For example, with unmargined.y 10 and bottomLine
		// 24 it is (10+24)/2 = 17.
		ClickerObject startPoint = new ClickerObject(ObjectTypeEnum.Point, new Point(leftLine, (unmargined.y + bottomLine)/2), startName);
		state.setVariable(startPoint,  getBoolean(FIELD_START_POINT_GLOBAL));

		// End y is the middle of the bottom block. For example, with the last row 59 and upperLine
		// 41 it is (59+41)/2 = 50.
		ClickerObject endPoint = new ClickerObject(ObjectTypeEnum.Point, new Point(rightLine, (unmargined.y+unmargined.height-1 + upperLine)/2), endName);
		state.setVariable(endPoint,  getBoolean(FIELD_END_POINT_GLOBAL));
	}
	@Override
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}
	/**
	 * Fully qualified class name, which getTypeID also returns as this element's type id.
	 */
	public static String getXMLDataElementFlagName() {
		return GetSelectionPointsDataElement.class.getName();
	}
}
