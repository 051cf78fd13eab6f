/*
 * Loads a web page in an existing browser session. run evaluates the driver field to the Selenium
 * WebDriver object stored by the init step, evaluates the URL field to a string, and passes that
 * string to the driver's get.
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

public class SeleniumNavigateDataElement extends DataElementGenericPredefined {

	public static final int FIELD_SELENIUM_DRIVER = 0;
	public static final int FIELD_URL = 1;
	
	/**
	 * The URL default is a quoted string literal inside an expression, and the value reaches the
	 * driver with no scheme added or other change.
	 */
	private static final DataElementFieldDefinition[] fields = new DataElementFieldDefinition[] {
		new DataElementFieldDefinition("Selenium driver", ObjectTypeEnum.Expression, "seleniumDriver"),
		new DataElementFieldDefinition("Webpage URL", ObjectTypeEnum.Expression, "\"www.website.example\"") 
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
		String url = calculateString(FIELD_URL, memory);
		// get blocks until the driver reports that the page has loaded, and this step adds no
		// extra wait.
		driver.get(url);
	}
	
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}
	
	public static String getXMLDataElementFlagName() {
        return SeleniumNavigateDataElement.class.getName();
    }
		
}
