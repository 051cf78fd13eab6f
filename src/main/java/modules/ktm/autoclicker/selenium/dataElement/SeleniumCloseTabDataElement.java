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

public class SeleniumCloseTabDataElement extends DataElementGenericPredefined {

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
		// Step that closes the current tab, then waits up to about three seconds for the window
		// count to drop.
		WebDriver driver = (WebDriver) calculateObject(FIELD_SELENIUM_DRIVER, memory, SeleniumModule.SELENIUM_WEBDRIVER_TYPE).getValue();

		String windowHandle = driver.getWindowHandle();
		driver.switchTo().window(windowHandle);
		
		// Count taken before closing; success means the count falls below it.
		int tabs = driver.getWindowHandles().size();
		
		driver.close();
		// The driver is left on a remaining window, not on the closed one, which may still be
		// listed until the close takes effect.
		for (String handle : driver.getWindowHandles()) {
			if (!handle.equals(windowHandle)) {
				driver.switchTo().window(handle);
				break;
			}
		}
		
		// The loop polls every 500 ms and checks at least once, so it returns or throws "Timeout"
		// after about 3 to 3.5 seconds.
		long timeStart = System.currentTimeMillis();
		do{
			if(driver.getWindowHandles().size()<tabs){
				return;
			}else{
				try {
					// An interrupt is swallowed here, so the wait continues until the count drops
					// or time runs out.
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
        return SeleniumCloseTabDataElement.class.getName();
    }
}
