/*
 * Ends a browser session. run evaluates the driver field against memory, expecting the Selenium
 * WebDriver type, and calls quit on the result. The field's default expression seleniumDriver
 * names the variable that SeleniumInitDataElement stores by default, so this step normally runs
 * after the init step and the other driver steps.
 */
package modules.ktm.autoclicker.selenium.dataElement;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGenericPredefined;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

import modules.ktm.autoclicker.selenium.SeleniumModule;

import org.openqa.selenium.WebDriver;

public class SeleniumCloseDataElement extends DataElementGenericPredefined{

	public static final int FIELD_SELENIUM_DRIVER = 0;
	
	private static final DataElementFieldDefinition[] fields = new DataElementFieldDefinition[] {
		new DataElementFieldDefinition("Selenium driver", ObjectTypeEnum.Expression, "seleniumDriver")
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
		WebDriver driver = (WebDriver) calculateObject(FIELD_SELENIUM_DRIVER, memory, SeleniumModule.SELENIUM_WEBDRIVER_TYPE).getValue();
		// quit ends the whole driver session, every open window included, and this step does not
		// remove the variable from memory.
		driver.quit();
	}
		
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}
	
	public static String getXMLDataElementFlagName() {
        return SeleniumCloseDataElement.class.getName();
    }
}
