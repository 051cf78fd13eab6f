/*
 * Classifies one character with an OCR engine. run evaluates the source image, the engine and a
 * character area, turns the area into a letter object, and hands that letter to the engine's
 * classify method. The area's runtime type picks the kind of letter: a rectangle is cut out of the
 * source image, an image element brings its own pixels and position, and a string stands for a
 * space.
 */
package extensions.ktm.autoclicker.tableOnImage;

import extensions.ktm.autoclicker.tableOnImage.impl.letter.ImageLetter;
import extensions.ktm.autoclicker.tableOnImage.impl.letter.Letter;
import extensions.ktm.autoclicker.tableOnImage.impl.letter.SpaceLetter;
import extensions.ktm.autoclicker.tableOnImage.impl.ocr.TableOCREngine;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ImageElement;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

public class ClassifyLetterDataElement extends DataElementGeneric {

	private static final DataElementFieldDefinition imageExpression = new DataElementFieldDefinition("Source Image",
			ObjectTypeEnum.Expression, "image");

	private static final DataElementFieldDefinition ocrEngineName = new DataElementFieldDefinition("OCR Engine",
			ObjectTypeEnum.Expression, "OCR");

	private static final DataElementFieldDefinition charArea = new DataElementFieldDefinition("Character area",
			ObjectTypeEnum.Expression, "(0,0,10,10)");

	public static final int FIELD_IMAGE = 0;

	public static final int FIELD_OCR_VARIABLE_NAME = 1;

	public static final int FIELD_CHAR_AREA = 2;

	public DataElementType getType() {
		return DataElementType.Extension;
	}

	@Override
	public DataElementFieldDefinition getField(int fieldId) {
		switch (fieldId) {
		case FIELD_IMAGE:
			return imageExpression;
		case FIELD_OCR_VARIABLE_NAME:
			return ocrEngineName;
		case FIELD_CHAR_AREA:
			return charArea;
		default:
			throw new RuntimeException(fieldId + "");
		}
	}

	@Override
	public int getFieldsCount() {
		return 3;
	}

	public void run(Player player, Memory state) {
		BufferedImage img = calculateImage(FIELD_IMAGE, state);

		ClickerObjectInterface ocrEngineObject = calculateObject(FIELD_OCR_VARIABLE_NAME, state);
		Object charArea = calculateValue(FIELD_CHAR_AREA, state);

		// The OCR field must evaluate to a TableOCREngine; any other value throws
		// ClassCastException here.
		TableOCREngine ocrEngine = (TableOCREngine)ocrEngineObject.getValue();

		Letter letter = null;
		if (charArea instanceof Rectangle) {
			Rectangle rect = (Rectangle)charArea;
			// getSubimage shares pixels with img and throws RasterFormatException when the
			// rectangle reaches outside the image. The letter keeps rect.x and rect.y as its
			// position, so (12,5,8,10) yields an 8x10 letter placed at (12,5).
			BufferedImage subImg = img.getSubimage(rect.x, rect.y, rect.width, rect.height);
			// Each ImageLetter is built with the engine's own white-pixel detector rather than one
			// of its own.
			letter = new ImageLetter(rect.x, rect.y, subImg, ocrEngine.getWhitePixelDetector());
		} else if (charArea instanceof ImageElement) {
			// In this case the evaluated source image is not used; position and pixels both come
			// from the element.
			ImageElement element = (ImageElement)charArea;
			letter = new ImageLetter(element.getXPosition(), element.getYPosition(), element.getImage(),
					ocrEngine.getWhitePixelDetector());
		} else if (charArea instanceof String) {
			// Any string becomes a space letter, whatever its content.
			letter = new SpaceLetter();
		} else
			throw new AutoclickerRuntimeException("Area not recognized: " + charArea);

		ocrEngine.classify(letter);
	}

	@Override
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}

	public static String getXMLDataElementFlagName() {
		return ClassifyLetterDataElement.class.getName();
	}

}
