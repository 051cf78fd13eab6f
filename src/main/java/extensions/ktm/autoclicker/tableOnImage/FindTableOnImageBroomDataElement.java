/*
 * Detects table cells on a whole image with the broom algorithm and stores them as an array
 * variable. run evaluates the image, the result name and an OCR settings map.
 * WhitePixelDetectorImpl.createDetector turns the map into a white-pixel detector, and
 * TableCellsDetectionBroomAlgorithm uses that detector with the image to produce the cell list.
 * The list is saved under the evaluated name, locally or globally as the boolean field says.
 */
package extensions.ktm.autoclicker.tableOnImage;

import extensions.ktm.autoclicker.tableOnImage.impl.ImageOperations;
import extensions.ktm.autoclicker.tableOnImage.impl.TableCellsDetectionBroomAlgorithm;
import extensions.ktm.autoclicker.tableOnImage.impl.WhitePixelDetectorImpl;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.player.Player;

public class FindTableOnImageBroomDataElement extends DataElementGeneric {

	private static final DataElementFieldDefinition imageExpression = new DataElementFieldDefinition("Source image",
			ObjectTypeEnum.Expression, "image");

	private static final DataElementFieldDefinition arrayName = new DataElementFieldDefinition("Result array name",
			ObjectTypeEnum.Expression, "\"Result\"");

	private static final DataElementFieldDefinition arrayGlobal = new DataElementFieldDefinition("Result array global",
			ObjectTypeEnum.Boolean, false);

	/**
	 * The default map holds the two keys that createDetector receives; WhitePixelDetectorImpl is
	 * where their values are interpreted.
	 */
	private static final DataElementFieldDefinition OCRSettings = new DataElementFieldDefinition("OCR Settings variable",
			ObjectTypeEnum.Expression, "createMap( [\"WhitePixelDetectorType\", \"SUM\", \"WhitePixelDetectorLimit\", 750] )");

	/**
	 * Field ids run from 0 to 3, matching getFieldsCount and the switch in getField.
	 */
	public static final int FIELD_IMAGE_EXPRESSION = 0;

	public static final int FIELD_ARRAY_NAME = 1;

	public static final int FIELD_ARRAY_GLOBAL = 2;

	public static final int FIELD_OCR_SETTINGS = 3;

	@Override
	public DataElementType getType() {
		return DataElementType.Extension;
	}

	@Override
	public int getFieldsCount() {
		return 4;
	}

	@Override
	public DataElementFieldDefinition getField(int fieldId) {
		switch (fieldId) {
		case FIELD_IMAGE_EXPRESSION:
			return imageExpression;
		case FIELD_ARRAY_NAME:
			return arrayName;
		case FIELD_ARRAY_GLOBAL:
			return arrayGlobal;
		case FIELD_OCR_SETTINGS:
			return OCRSettings;
		default:
			throw new RuntimeException(fieldId + "");
		}
	}

	@Override
	public void run(Player player, Memory state) {
		BufferedImage image = calculateImage(FIELD_IMAGE_EXPRESSION, state);

		String resultName = calculateString(FIELD_ARRAY_NAME, state);
		// This flag is read as a stored Boolean rather than evaluated, unlike the other fields.
		boolean resultGlobal = this.getBoolean(FIELD_ARRAY_GLOBAL);

		Map<ClickerObjectInterface, ClickerObjectInterface> settings = calculateObject(FIELD_OCR_SETTINGS, state)
				.getMapValue();
		// The whole settings map is handed to createDetector, and only the detector it returns
		// reaches the algorithm.
		ImageOperations.WhitePixelDetector whitePixelDetector = WhitePixelDetectorImpl.createDetector(settings);

		TableCellsDetectionBroomAlgorithm algo = new TableCellsDetectionBroomAlgorithm(image, whitePixelDetector);
		// The whole image is scanned, since this step has no area field.
		List<AbstractTreeElement> areas = algo.detectCells();

		ClickerObject av = new ClickerObject(ObjectTypeEnum.Array, areas, resultName);
		state.setVariable(av, resultGlobal);
	}

	@Override
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}

	public static String getXMLDataElementFlagName() {
		return FindTableOnImageBroomDataElement.class.getName();
	}

}
