/*
 * Finds letter areas inside one area of an image and stores them as an array variable. run
 * evaluates the image, the area, the OCR engine, the output name and a settings map, then reads
 * three integer thresholds from the map. It tells the engine about the area through cellStarts,
 * then has FindLettersOperations compute the letter areas. The result is saved under the evaluated
 * name, locally or globally as the boolean field says.
 */
package extensions.ktm.autoclicker.tableOnImage;

import extensions.ktm.autoclicker.tableOnImage.impl.FindLettersOperations;
import extensions.ktm.autoclicker.tableOnImage.impl.ocr.TableOCREngine;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Map;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.player.Player;

public class FindLettersDataElement extends DataElementGeneric {

	/**
	 * The default settings expression and the lookups in run both use these key names, as well as
	 * the spaceMinWidth literal, so a user's map must use exactly these strings.
	 */
	public static final String MIN_TEXT_ROW_SETTING = "findletters_mintextrowheight";

	public static final String MIN_SEPARATOR_ROW_SETTING = "findletters_minseparatorrowheight";

	private static final DataElementFieldDefinition imageExpression = new DataElementFieldDefinition("Source Image",
			ObjectTypeEnum.Expression, "image");

	private static final DataElementFieldDefinition areaExpression = new DataElementFieldDefinition("Source area",
			ObjectTypeEnum.Expression, "area");

	private static final DataElementFieldDefinition ocr = new DataElementFieldDefinition("OCR variable",
			ObjectTypeEnum.Expression, "OCR");

	private static final DataElementFieldDefinition areasName = new DataElementFieldDefinition("Output areas name",
			ObjectTypeEnum.Expression, "\"letters\"");

	private static final DataElementFieldDefinition areasGlobal = new DataElementFieldDefinition("Output areas global",
			ObjectTypeEnum.Boolean, false);

	/**
	 * The default map holds the same values that run falls back on when a key is missing: 4, 2 and
	 * 3.
	 */
	private static final DataElementFieldDefinition algoSettings = new DataElementFieldDefinition("Algorithm settings",
			ObjectTypeEnum.Expression,
			"createMap([\""+MIN_TEXT_ROW_SETTING+"\" , 4, \""+MIN_SEPARATOR_ROW_SETTING+"\", 2, \"findletters_spaceMinWidth\", 3])");

	public static final int FIELD_IMAGE = 0;

	public static final int FIELD_AREA = 1;

	public static final int FIELD_OCR = 2;

	public static final int FIELD_OUTPUT_NAME = 3;

	public static final int FIELD_OUTPUT_GLOBAL = 4;

	public static final int FIELD_ALGO_SETTINGS = 5;

	@Override
	public DataElementFieldDefinition getField(int fieldId) {
		switch (fieldId) {
		case FIELD_IMAGE:
			return imageExpression;
		case FIELD_AREA:
			return areaExpression;
		case FIELD_OCR:
			return ocr;
		case FIELD_OUTPUT_NAME:
			return areasName;
		case FIELD_OUTPUT_GLOBAL:
			return areasGlobal;
		case FIELD_ALGO_SETTINGS:
			return algoSettings;
		default:
			throw new RuntimeException(fieldId + "");
		}
	}

	@Override
	public int getFieldsCount() {
		return 6;
	}

	@Override
	public DataElementType getType() {
		return DataElementType.Extension;
	}

	@Override
	public void run(Player player, Memory state) {
		BufferedImage image = calculateImage(FIELD_IMAGE, state);
		Rectangle area = calculateArea(FIELD_AREA, state);

		String outputVariableName = calculateString(FIELD_OUTPUT_NAME, state);
		// The global flag is a plain Boolean field read directly, not an evaluated expression.
		boolean outputVariableGlobal = getBoolean(FIELD_OUTPUT_GLOBAL);

		TableOCREngine ocr = (TableOCREngine)calculateObject(FIELD_OCR, state).getValue();

		Map<ClickerObjectInterface, ClickerObjectInterface> settings = calculateObject(FIELD_ALGO_SETTINGS, state)
				.getMapValue();
		// One AtomValue key is reused for all three lookups by resetting its value before each
		// get; it is never put into the map.
		AtomValue key = new AtomValue("", ObjectType.String);
		key.setValue(MIN_TEXT_ROW_SETTING);
		ClickerObjectInterface val = settings == null ? null : settings.get(key);
		// A missing map or key falls back to the default. A present value must be an Integer, or
		// the cast throws ClassCastException.
		int minTextRowHeight = val == null ? 4 : (Integer)val.getValue();

		key.setValue(MIN_SEPARATOR_ROW_SETTING);
		val = settings == null ? null : settings.get(key);
		int minSeparatorRowHeight = val == null ? 2 : (Integer)val.getValue();

		key.setValue("findletters_spaceMinWidth");
		val = settings == null ? null : settings.get(key);
		int minSpaceWidth = val == null ? 3 : (Integer)val.getValue();

		// The engine is told about the area before the letters inside it are computed.
		ocr.cellStarts(area);

		FindLettersOperations op = new FindLettersOperations(image, ocr, minTextRowHeight, minSeparatorRowHeight,
				minSpaceWidth);
		// calculateLetterAreas works on the same area given to cellStarts, and the returned list
		// becomes the array variable's value.
		ArrayList<AbstractTreeElement> cells = op.calculateLetterAreas(area);

		ClickerObject av = new ClickerObject(ObjectTypeEnum.Array, cells, outputVariableName);
		state.setVariable(av, outputVariableGlobal);
	}

	@Override
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}

	public static String getXMLDataElementFlagName() {
		return FindLettersDataElement.class.getName();
	}

}
