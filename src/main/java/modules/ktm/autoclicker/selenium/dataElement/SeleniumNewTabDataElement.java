/*
 * Opens a new browser tab in a stored driver session and waits until the driver reports it. run
 * counts the window handles, asks the driver to open a tab and switch to it, then polls the count
 * until it has grown by at least one or the deadline passes.
 */
package modules.ktm.autoclicker.selenium.dataElement;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGenericPredefined;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

import modules.ktm.autoclicker.selenium.SeleniumModule;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WindowType;

/**
 * Step that opens a new tab and switches to it, then waits up to about three seconds for an extra
 * window handle.
 */
public class SeleniumNewTabDataElement extends DataElementGenericPredefined{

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
		// The count is taken before opening. For example, with 2 handles, success needs 3 or more.
		int tabs = driver.getWindowHandles().size();
		driver.switchTo().newWindow(WindowType.TAB);
		long timeStart = System.currentTimeMillis();
		do{
			if(driver.getWindowHandles().size()>=tabs+1){
				return;
			}else{
				try {
					// Polls every half second; an interrupt only ends the current sleep early, and
					// polling continues.
					Thread.sleep(500);
				} catch (InterruptedException e) {}
			}
		}while(System.currentTimeMillis() <= timeStart + 3000);
		throw new AutoclickerRuntimeException("Timeout");
	}
		
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}
	
	public static String getXMLDataElementFlagName() {
        return SeleniumNewTabDataElement.class.getName();
    }
}
