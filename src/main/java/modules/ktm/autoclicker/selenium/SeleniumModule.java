/*
 * Plugs Selenium browser automation into the Lordui autoclicker: it defines two object types, one
 * for drivers and one for web elements, registers seven Selenium data elements, and adds four
 * script functions that find elements by XPath and read an element's attribute, text and
 * visibility. The module is also the loader and recognizer for its own types. Saving a driver
 * writes only its driver-class name, and loading hands that name to
 * SeleniumInitDataElement.getDriver. Types are compared by identity, so every function, save and
 * load check depends on the static type objects set in the constructor.
 */
package modules.ktm.autoclicker.selenium;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ktm.lordui.data.Memory;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.CustomTypeObjectLoader;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.data.objects.TypeRecognizer;
import ktm.lordui.grammatica.LorduiObjectFunctionDefinition;
import ktm.lordui.grammatica.LorduiObjectFunctionJob;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.io.OpenByteBufferLordui;
import ktm.lordui.io.SaveByteBufferLordui;
import ktm.lordui.module.AbstractModule;
import ktm.lordui.module.ModuleDataElementDefinition;

import modules.ktm.autoclicker.selenium.dataElement.SeleniumCloseDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumCloseTabDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumInitDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumNavigateDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumNewTabDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumSendKeysDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumSubmitDataElement;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.safari.SafariDriver;

public class SeleniumModule extends AbstractModule implements TypeRecognizer, CustomTypeObjectLoader {
	
	/**
	 * These are not final; every new SeleniumModule replaces both, and every identity check in
	 * this class reads whatever value is current.
	 */
	public static ObjectType SELENIUM_WEBDRIVER_TYPE;
	public static ObjectType SELENIUM_WEBELEMENT_TYPE;
	
	protected LorduiObjectFunctionDefinition function_getWebElementByXPath;
	protected LorduiObjectFunctionDefinition function_getAttribute;
	protected LorduiObjectFunctionDefinition function_getText;
	protected LorduiObjectFunctionDefinition function_isDisplayed;
	protected LorduiObjectFunctionDefinition function_sendKeys;
	
	/**
	 * Order matters here: the types must exist before the function definitions below use them as
	 * receiver and result types. Each construction appends the four functions to the shared global
	 * function list again.
	 */
	public SeleniumModule() {
		SELENIUM_WEBDRIVER_TYPE = new ObjectType(-1, "SELENIUM_WEBDRIVER", "Selenium driver", false, this, this);
		SELENIUM_WEBELEMENT_TYPE = new ObjectType(-1, "SELENIUM_WEBELEMENT", "Selenium webelement", false, this, this);

		init(new ModuleDataElementDefinition(SeleniumInitDataElement.class));
		init(new ModuleDataElementDefinition(SeleniumCloseDataElement.class));
		init(new ModuleDataElementDefinition(SeleniumSendKeysDataElement.class));
		init(new ModuleDataElementDefinition(SeleniumNavigateDataElement.class));
		init(new ModuleDataElementDefinition(SeleniumSubmitDataElement.class));
		init(new ModuleDataElementDefinition(SeleniumCloseTabDataElement.class));
		init(new ModuleDataElementDefinition(SeleniumNewTabDataElement.class));
		
		// getWebElement accepts either a driver or an element as its receiver, takes one String
		// XPath argument and returns an Array.
		LorduiObjectFunctionDefinition.getFunctions().add(function_getWebElementByXPath = new LorduiObjectFunctionDefinition(new ObjectType[] {SELENIUM_WEBDRIVER_TYPE, SELENIUM_WEBELEMENT_TYPE}, ObjectType.Array, "getWebElement", new String[] {"XPath"}, new ObjectType[] {ObjectType.String}, 18));
		function_getWebElementByXPath.setJobDefinition(new LorduiObjectFunctionJob() {
			@Override
			public AtomValue calculateFunction(ArrayList<AbstractTreeElement> arguments, Memory state, AtomValue object) {
				try {
					List<WebElement> allSuggestions = null;
					String xPath = arguments.get(0).calculate(state, state.getAutoclickerData()).getStringValue();

					// Searching from a driver covers the whole page, while searching from an
					// element scopes the XPath to that element as the context node.
					if (object.getType() == SELENIUM_WEBDRIVER_TYPE) {
						WebDriver driver = (WebDriver)object.getValue();
						allSuggestions = driver.findElements(By.xpath(xPath));
					} else if (object.getType() == SELENIUM_WEBELEMENT_TYPE){
						WebElement parentObject = ((WebElement)object.getValue());
						allSuggestions = parentObject.findElements(By.xpath(xPath));
					} else {
						// This exception is itself caught by the catch below and wrapped once
						// more, like any other failure.
						throw new AutoclickerRuntimeException("unknwon object type ("+object.getType()+") to call getWebElement()");
					}
					
					// Each match becomes its own element-typed value. No match gives an empty
					// Array, because findElements returns an empty list rather than throwing.
					List<AbstractTreeElement> objectList = new ArrayList<>();
					for (WebElement webElement : allSuggestions) {
						objectList.add(new AtomValue(webElement, SELENIUM_WEBELEMENT_TYPE));
					}
					
					return new AtomValue(objectList, ObjectType.Array);
				} catch (Throwable e) {
					throw new AutoclickerRuntimeException(e);
				}
			}
		});
		
		LorduiObjectFunctionDefinition.getFunctions().add(function_getAttribute = new LorduiObjectFunctionDefinition(new ObjectType[] {SELENIUM_WEBELEMENT_TYPE}, ObjectType.String, "getAttribute", new String[] {"attributeName"}, new ObjectType[] {ObjectType.String}, 18));
		function_getAttribute.setJobDefinition(new LorduiObjectFunctionJob() {
			@Override
			public AtomValue calculateFunction(ArrayList<AbstractTreeElement> arguments, Memory state, AtomValue object) {
				try {
					WebElement element = (WebElement) object.getValue();
					String attributeKey = arguments.get(0).calculate(state, state.getAutoclickerData()).getStringValue();
					// Selenium returns null when the element has no such attribute, and that null
					// is wrapped unchanged as a String value.
					String attributeValue = element.getAttribute(attributeKey);
					return new AtomValue(attributeValue, ObjectType.String);
				} catch (Throwable e) {
					throw new AutoclickerRuntimeException(e);
				}
			}
		});
		
		// getText and isDisplayed take no arguments and read the receiver element directly.
		LorduiObjectFunctionDefinition.getFunctions().add(function_getText = new LorduiObjectFunctionDefinition(new ObjectType[] {SELENIUM_WEBELEMENT_TYPE}, ObjectType.String, "getText", 18));
		function_getText.setJobDefinition(new LorduiObjectFunctionJob() {
			@Override
			public AtomValue calculateFunction(ArrayList<AbstractTreeElement> arguments, Memory state, AtomValue object) {
				try {
					WebElement element = (WebElement) object.getValue();
					String txt = element.getText();
					return new AtomValue(txt, ObjectType.String);
				} catch (Throwable e) {
					throw new AutoclickerRuntimeException(e);
				}
			}
		});
		
		LorduiObjectFunctionDefinition.getFunctions().add(function_isDisplayed = new LorduiObjectFunctionDefinition(new ObjectType[] {SELENIUM_WEBELEMENT_TYPE}, ObjectType.Boolean, "isDisplayed", 18));
		function_isDisplayed.setJobDefinition(new LorduiObjectFunctionJob() {
			@Override
			public AtomValue calculateFunction(ArrayList<AbstractTreeElement> arguments, Memory state, AtomValue object) {
				try {
					WebElement element = (WebElement) object.getValue();
					boolean displayed = element.isDisplayed();
					return new AtomValue(displayed, ObjectType.Boolean);
				} catch (Throwable e) {
					throw new AutoclickerRuntimeException(e);
				}
			}
		});
	}
	
	@Override
	public String getModuleName() {
		return moduleName();
	}
	
	public static String moduleName() {
		return "Selenium";
	}
	
	
	
	/**
	 * Only drivers write data; for any other type nothing is written, which matches load reading
	 * nothing back for those types.
	 */
	@Override
	public void save(ClickerObjectInterface value, SaveByteBufferLordui sbb) throws IOException {
		if (value.getType() == SELENIUM_WEBDRIVER_TYPE) {
			WebDriver driver = (WebDriver)value.getValue();
			// The checks run in order and the first match wins. The names written here are what
			// load later passes to SeleniumInitDataElement.getDriver.
			if (driver instanceof HtmlUnitDriver) {
				sbb.saveString("HtmlUnitDriver");
			} else if (driver instanceof FirefoxDriver) {
				sbb.saveString("FirefoxDriver");
			} else if (driver instanceof InternetExplorerDriver) {
				sbb.saveString("InternetExplorerDriver");
			} else if (driver.getClass().getSimpleName().equals("OperaDriver")) {
				// OperaDriver is recognized by its class name, not by a type check
				sbb.saveString("OperaDriver");
			} else if (driver instanceof ChromeDriver) {
				sbb.saveString("ChromeDriver");
			} else if (driver instanceof SafariDriver) {
				sbb.saveString("SafariDriver");
			} else {
				// Any unrecognised driver class is saved as FirefoxDriver, so it is loaded back
				// under that name.
				sbb.saveString("FirefoxDriver");
			}
		}
	}
	@Override
	public Object load(ObjectType type, OpenByteBufferLordui obb) throws IOException {
		if (type == SELENIUM_WEBDRIVER_TYPE) {
			String driverClass = obb.readString();
			// The loaded value is whatever getDriver returns for the saved name, not the driver
			// instance that was saved.
			WebDriver driver = SeleniumInitDataElement.getDriver(driverClass);
			return driver;
		}
		return null;
	}
	/**
	 * Only drivers are recognised; a WebElement yields null here.
	 */
	@Override
	public ObjectType getType(Object object) {
		if (object instanceof WebDriver) {
			return SELENIUM_WEBDRIVER_TYPE;
		}
		return null;
	}
	/**
	 * Both createObject overloads return null on every path, so no driver or element is created
	 * from a type alone.
	 */
	@Override
	public Object createObject(String objectTypeID) {
		if (objectTypeID.equals(SELENIUM_WEBDRIVER_TYPE.getTypeName())) {
			return null;
		}
		return null;
	}
	@Override
	public Object createObject(ObjectType objectType) {
		if (objectType == SELENIUM_WEBDRIVER_TYPE) {
			return null;
		}
		return null;
	}
	/**
	 * A copied driver is the same instance, so the copied variable still controls the same
	 * browser; anything else copies to null.
	 */
	@Override
	public Object copyObject(Object oryg) {
		if (oryg instanceof WebDriver) {
			return oryg;
		}
		return null;
	}
}
