/*
 * Submits a form through a page element. run evaluates its single field to an object of the
 * Selenium web element type and calls submit on it. Selenium applies submit to the element's own
 * form or the form that encloses it.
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

public class SeleniumSubmitDataElement extends DataElementGenericPredefined {

	public static final int FIELD_SELENIUM_ELEMENT = 0;
	
	/**
	 * The array has one entry, which matches FIELD_SELENIUM_ELEMENT. The trailing comma is legal
	 * Java and adds no element.
	 */
	private static final DataElementFieldDefinition[] fields = new DataElementFieldDefinition[] {
		new DataElementFieldDefinition("Selenium webElement", ObjectTypeEnum.Expression, "webElement"),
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
		WebElement webElement = (WebElement) calculateObject(FIELD_SELENIUM_ELEMENT, memory, SeleniumModule.SELENIUM_WEBELEMENT_TYPE).getValue();
		// The step returns right after submit and does not wait for the resulting page.
		webElement.submit();
	}
	
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}
	
	public static String getXMLDataElementFlagName() {
        return SeleniumSubmitDataElement.class.getName();
    }
		
}
