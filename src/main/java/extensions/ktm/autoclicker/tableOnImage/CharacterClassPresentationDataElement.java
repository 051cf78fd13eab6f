/*
 * Shows a character classification held in the one field. That field may hold either the
 * classification data itself or an OCR engine that owns one. run evaluates the field, picks the
 * path from the value's runtime type, and calls present. The engine path passes the engine along;
 * the bare-data path passes null.
 */
package extensions.ktm.autoclicker.tableOnImage;

import extensions.ktm.autoclicker.tableOnImage.impl.ocr.CharactersClassificationData;
import extensions.ktm.autoclicker.tableOnImage.impl.ocr.TableOCREngine;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

public class CharacterClassPresentationDataElement extends DataElementGeneric {

	private static final DataElementFieldDefinition classificationVariable = new DataElementFieldDefinition(
			"Classification variable", ObjectTypeEnum.Expression, "ClassificationVariable");

	public static final int FIELD_CLASSIFICATION_VARIABLE = 0;

	@Override
	public DataElementType getType() {
		return DataElementType.Extension;
	}

	@Override
	public DataElementFieldDefinition getField(int fieldId) {
		switch (fieldId) {
		case FIELD_CLASSIFICATION_VARIABLE:
			return classificationVariable;
		default:
			// Only id 0 exists, matching getFieldsCount; any other id fails with the id as the
			// exception message.
			throw new RuntimeException(fieldId + "");
		}
	}

	@Override
	public int getFieldsCount() {
		return 1;
	}

	@Override
	public void run(Player player, Memory state) {
		// The field is an expression, and its evaluated value picks one of the two presentation
		// paths below; any other value, null included, ends in AutoclickerRuntimeException.
		Object obj = calculateObject(FIELD_CLASSIFICATION_VARIABLE, state).getValue();
		if (obj instanceof CharactersClassificationData) {
			CharactersClassificationData classification = (CharactersClassificationData)obj;
			classification.present(null);
		} else if (obj instanceof TableOCREngine) {
			TableOCREngine ocrEngine = (TableOCREngine)obj;
			ocrEngine.getCharacterClassification().present(ocrEngine);
		} else
			throw new AutoclickerRuntimeException("Wrong character classification/OCR engine: " + obj);
	}

	@Override
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}

	/**
	 * The fully qualified class name serves as the type ID, so moving or renaming the class
	 * changes the ID.
	 */
	public static String getXMLDataElementFlagName() {
		return CharacterClassPresentationDataElement.class.getName();
	}

}
