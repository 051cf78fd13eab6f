/*
 * Starts a Selenium browser driver and stores it as a variable for later steps. run evaluates the
 * driver-name field to a string, and getDriver turns that name into a new driver instance. The
 * result is wrapped in a ClickerObject of the Selenium WebDriver type under the evaluated variable
 * name, in global or local scope according to the boolean field. Steps such as navigate, new tab
 * and close read the driver back through an expression that names that variable.
 */
package modules.ktm.autoclicker.selenium.dataElement;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGenericPredefined;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

import modules.ktm.autoclicker.selenium.SeleniumModule;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.safari.SafariDriver;

public class SeleniumInitDataElement extends DataElementGenericPredefined{
	
	/**
	 * Indexes into fields, so each must match the position of its definition in the array below.
	 */
	public static final int FIELD_DRIVER_NAME = 0;
	public static final int FIELD_VARIABLE_NAME = 1;
	public static final int FIELD_VARIABLE_GLOBAL = 2;
	
	/**
	 * The defaults are expressions, so names appear as quoted string literals. The variable name
	 * defaults to seleniumDriver, which the other Selenium steps reference as their default driver
	 * expression.
	 */
	private static final DataElementFieldDefinition[] fields = new DataElementFieldDefinition[] {
		new DataElementFieldDefinition("Driver name", ObjectTypeEnum.Expression, "\"FirefoxDriver\""),
		new DataElementFieldDefinition("Variable name", ObjectTypeEnum.Expression, "\"seleniumDriver\""),
		new DataElementFieldDefinition("Variable global", ObjectTypeEnum.Boolean, false)
	};
	
	@Override
	protected DataElementFieldDefinition[] getFields() {
		return fields;
	}
	
	/**
	 * Maps a short driver name such as "ChromeDriver" to a new driver instance; names are matched
	 * exactly and case-sensitively; an unknown name throws.
	 */
	public static WebDriver getDriver(String driverClassName){
		WebDriver driver;
		if(driverClassName.equals("HtmlUnitDriver")){
			driver = new HtmlUnitDriver();
		}else if(driverClassName.equals("FirefoxDriver")){
			driver = new FirefoxDriver();
		}else if(driverClassName.equals("InternetExplorerDriver")){
			driver = new InternetExplorerDriver();
		}else if(driverClassName.equals("OperaDriver")){
			// Opera is loaded by reflection, so there is no compile-time reference to its class.
			// If the class is absent at run time, the ClassNotFoundException is rethrown as an
			// AutoclickerRuntimeException with the class name.
			Class<?> clazz;
			try {
				clazz = Class.forName("org.openqa.selenium.opera.OperaDriver");
			} catch (ClassNotFoundException e) {
				throw new AutoclickerRuntimeException("Class not found: org.openqa.selenium.opera.OperaDriver");
			}
			try {
				// newInstance calls the class's no-argument constructor; the checked instantiation
				// and access errors are wrapped in AutoclickerRuntimeException.
				driver = (WebDriver) clazz.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				throw new AutoclickerRuntimeException(e);
			}	
		}else if(driverClassName.equals("ChromeDriver")){
			driver = new ChromeDriver();
		}else if(driverClassName.equals("SafariDriver")){
			driver = new SafariDriver();
		}else{
			throw new AutoclickerRuntimeException("Unknown driver name: "+driverClassName);
		}
		return driver;
	}
	
	@Override
	public DataElementType getType() {
		return DataElementType.Extension;
	}

	@Override
	public void run(Player player, Memory memory) {
		// The driver is created first, so an unknown name throws before anything is written to
		// memory.
		WebDriver driver = getDriver(calculateString(FIELD_DRIVER_NAME, memory));
		String variableName = calculateString(FIELD_VARIABLE_NAME, memory);
		ClickerObject obj = new ClickerObject(SeleniumModule.SELENIUM_WEBDRIVER_TYPE, driver, variableName);
		// The global flag is a plain Boolean field, read with getBoolean instead of being
		// evaluated as an expression; true makes the variable global.
		memory.setVariable(obj, getBoolean(FIELD_VARIABLE_GLOBAL));
	}

	public String getTypeID() {
		return getXMLDataElementFlagName();
	}

	public static String getXMLDataElementFlagName() {
        return SeleniumInitDataElement.class.getName();
    }
	
}
