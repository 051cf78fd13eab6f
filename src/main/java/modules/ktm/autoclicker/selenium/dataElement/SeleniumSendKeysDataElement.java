/*
 * Types text into a page element. run evaluates the element field, which must yield an object of
 * the Selenium web element type, evaluates the text field to a string, and sends that string to
 * the element. The default expression refers to a variable named webElement, which an earlier step
 * must have stored.
 */
package modules.ktm.autoclicker.selenium.dataElement;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGenericPredefined;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

import modules.ktm.autoclicker.selenium.SeleniumModule;

import org.openqa.selenium.WebElement;

public class SeleniumSendKeysDataElement extends DataElementGenericPredefined {

	public static final int FIELD_SELENIUM_WEBELEMENT = 0;
	public static final int FIELD_KEYS = 1;
	
	private static final DataElementFieldDefinition[] fields = new DataElementFieldDefinition[] {
		new DataElementFieldDefinition("Selenium web element", ObjectTypeEnum.Expression, "webElement"),
		new DataElementFieldDefinition("Text to send", ObjectTypeEnum.Expression, "\"message text\"") 
	};
	
	@Override
	protected DataElementFieldDefinition[] getFields() {
		return fields;
	}

	@Override
	public DataElementType getType() {
		return DataElementType.Extension;
	}

	@Override
	public void run(Player player, Memory memory) {
		// The field must evaluate to the Selenium web element type.
		WebElement webElement = (WebElement) calculateObject(FIELD_SELENIUM_WEBELEMENT, memory, SeleniumModule.SELENIUM_WEBELEMENT_TYPE).getValue();
		// The text field is an expression, so literal text needs quotes, as in the default.
		String txt = calculateString(FIELD_KEYS, memory);
		// sendKeys adds to whatever the element already holds, and nothing is cleared first.
		webElement.sendKeys(txt);
	}
		
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}
	
	public static String getXMLDataElementFlagName() {
        return SeleniumSendKeysDataElement.class.getName();
    }
		
}
