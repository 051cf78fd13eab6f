/*
 * Prunes a character classification in place by calling removeAllNonRepresentants on the object
 * the classification field evaluates to. No new variable is created, so any other holder of that
 * same object, such as an OCR engine built from it, sees the change.
 */
package extensions.ktm.autoclicker.tableOnImage;

import extensions.ktm.autoclicker.tableOnImage.impl.ocr.CharactersClassificationData;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

public class RemoveNonRepresentantsDataElement extends DataElementGeneric {
	private static final DataElementFieldDefinition classificationName = new DataElementFieldDefinition("Classification variable",
			ObjectTypeEnum.Expression, "characterClassification");

	public static final int FIELD_CLASSIFICATION_VARIABLE = 0;

	public DataElementType getType() {
		return DataElementType.Extension;
	}
	@Override
	public DataElementFieldDefinition getField(int fieldId) {
		switch (fieldId) {
			case FIELD_CLASSIFICATION_VARIABLE: {
				return classificationName;
			}
			default:
				throw new RuntimeException(""+fieldId);
		}
	}
	@Override
	public int getFieldsCount() {
		return 1;
	}
	@Override
	public void run(Player player, Memory state) {
		Object obj = calculateObject(FIELD_CLASSIFICATION_VARIABLE, state).getValue();
		// Only CharactersClassificationData is accepted; the value is checked by runtime type, not
		// by the declared variable type.
		if (obj instanceof CharactersClassificationData) {
			CharactersClassificationData charClass = (CharactersClassificationData)obj;
			charClass.removeAllNonRepresentants();
		}
		else {
			// Message uses the field's raw text rather than its evaluated value, naming what the
			// user typed.
			throw new RuntimeException(getString(FIELD_CLASSIFICATION_VARIABLE) + " not a character classification");
		}
	}
	@Override
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}
	public static String getXMLDataElementFlagName() {
		return RemoveNonRepresentantsDataElement.class.getName();
	}
}
