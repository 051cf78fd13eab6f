/*
 * Builds a TableOCREngine and stores it as a variable of TableOnImageExtension.OCR_TYPE. run
 * evaluates four fields: the variable name, its global flag, an optional character classification
 * and a settings map. The single settings map feeds both CharactersClassificationAlgo.create and
 * WhitePixelDetectorImpl.createDetector. The engine receives the classification data together with
 * the algorithm and detector built from it. When the classification field yields nothing, the
 * engine starts from a new, empty CharactersClassificationData.
 */
package extensions.ktm.autoclicker.tableOnImage;

import extensions.ktm.autoclicker.declaration.TableOnImageExtension;
import extensions.ktm.autoclicker.tableOnImage.impl.ImageOperations;
import extensions.ktm.autoclicker.tableOnImage.impl.WhitePixelDetectorImpl;
import extensions.ktm.autoclicker.tableOnImage.impl.ocr.CharactersClassificationAlgo;
import extensions.ktm.autoclicker.tableOnImage.impl.ocr.CharactersClassificationData;
import extensions.ktm.autoclicker.tableOnImage.impl.ocr.TableOCREngine;

import java.util.Map;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

public class InitOCRDataElement extends DataElementGeneric {
	private static final DataElementFieldDefinition ocrEngineName = new DataElementFieldDefinition("OCR Engine variable name", ObjectTypeEnum.Expression, "\"OCR\"");
	private static final DataElementFieldDefinition ocrEngineGlobal = new DataElementFieldDefinition("OCR Engine variable is global", ObjectTypeEnum.Boolean, false);
	/**
	 * Unlike the quoted name defaults, this default is written without quotes, so the expression
	 * is a bare name rather than a string literal.
	 */
	private static final DataElementFieldDefinition classificationName = new DataElementFieldDefinition("Classification variable", ObjectTypeEnum.Expression, "LettersClassification");
	/**
	 * Default settings are a flat list of alternating keys and values handed to createMap. The
	 * CharClassification keys are read by the classification algorithm and the WhitePixelDetector
	 * keys by the detector factory.
	 */
	private static final DataElementFieldDefinition OCRSettings = new DataElementFieldDefinition("OCR Settings", ObjectTypeEnum.Expression,
			"createMap( [\"CharClassificationCompareType\", \"MIN\", \"CharClassificationLimits\", [[0, 35], [5,120]], \"CharClassificationMaxMove_x\", 1, \"CharClassificationMaxMove_y\", 1, \"WhitePixelDetectorType\", \"SUM\", \"WhitePixelDetectorLimit\", 750] )");

	/**
	 * Indexes into getField and expressionMayBeEmpty; getFieldsCount returns 4 to match ids 0 to
	 * 3.
	 */
	public static final int FIELD_OCR_VARIABLE_NAME = 0;
	public static final int FIELD_OCR_VARIABLE_GLOBAL = 1;
	public static final int FIELD_CLASSIFICATION = 2;
	public static final int FIELD_OCR_SETTINGS = 3;

	public DataElementType getType() {
		return DataElementType.Extension;
	}
	@Override
	public DataElementFieldDefinition getField(int fieldId) {
		switch (fieldId) {
			case FIELD_OCR_VARIABLE_NAME: {
				return ocrEngineName;
			}
			case FIELD_OCR_VARIABLE_GLOBAL: {
				return ocrEngineGlobal;
			}
			case FIELD_CLASSIFICATION: {
				return classificationName;
			}
			case FIELD_OCR_SETTINGS: {
				return OCRSettings;
			}
			default:
				throw new RuntimeException(""+fieldId);
		}
	}
	@Override
	public int getFieldsCount() {
		return 4;
	}
	@Override
	public void run(Player player, Memory state) {
		String name = calculateObject(FIELD_OCR_VARIABLE_NAME, state, ObjectType.String).getStringValue();
		boolean isGlobal = getBoolean(FIELD_OCR_VARIABLE_GLOBAL);

		ClickerObjectInterface classificationObject = calculateObject(FIELD_CLASSIFICATION, state, TableOnImageExtension.CHARACTER_CLASSIFICATION);

		CharactersClassificationData classificationData;
		// Covers both a null result and an object with no value, which expressionMayBeEmpty allows
		// only for this field.
		if (classificationObject == null || classificationObject.getValue() == null) {
			classificationData = new CharactersClassificationData();
		}
		else {
			classificationData = (CharactersClassificationData)classificationObject.getValue();
		}

		// One map object is passed to both factories below, so a settings expression must carry
		// the keys both of them need.
		Map<ClickerObjectInterface, ClickerObjectInterface> ocrSettings = calculateObject(FIELD_OCR_SETTINGS, state, ObjectType.Map).getMapValue();

		CharactersClassificationAlgo classificationAlgo = CharactersClassificationAlgo.create(classificationData, ocrSettings);
		ImageOperations.WhitePixelDetector whitePixelDetector = WhitePixelDetectorImpl.createDetector(ocrSettings);
		// The same classificationData instance goes to the engine and, above, to the algorithm, so
		// both work on one shared object.
		TableOCREngine ocrEngine = new TableOCREngine(classificationData, classificationAlgo, whitePixelDetector);

		// Overwrites any variable of the same name in the chosen scope on every run, giving a
		// fresh engine each time.
		state.setVariable(new ClickerObject(TableOnImageExtension.OCR_TYPE, ocrEngine, name), isGlobal);
	}
	@Override
	protected boolean expressionMayBeEmpty(int expressionNo) {
		switch (expressionNo) {
			case FIELD_OCR_VARIABLE_NAME: {
				return false;
			}
			case FIELD_OCR_VARIABLE_GLOBAL: {
				return false;
			}
			case FIELD_CLASSIFICATION: {
				return true;
			}
			case FIELD_OCR_SETTINGS: {
				return false;
			}
			default:
				throw new RuntimeException(""+expressionNo);
		}
	}
	@Override
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}
	public static String getXMLDataElementFlagName() {
		return InitOCRDataElement.class.getName();
	}
}
