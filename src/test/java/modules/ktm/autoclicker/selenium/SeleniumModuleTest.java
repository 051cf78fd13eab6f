/*
 * Tests run the Selenium steps through TestData.run with HtmlUnitDriver against local HTML files
 * in a temporary directory. openPage writes the pages, starts the driver and opens the form; the
 * driver is then held in the memory variable seleniumDriver, which later steps and the expressions
 * evaluated through Parsing reach. Tests that start a driver end with a close step.
 */
package modules.ktm.autoclicker.selenium;

import static ktm.lordui.TestData.step;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import ktm.lordui.TestData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.grammatica.Parsing;

import modules.ktm.autoclicker.selenium.dataElement.SeleniumCloseDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumCloseTabDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumInitDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumNavigateDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumNewTabDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumSendKeysDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumSubmitDataElement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openqa.selenium.WebDriver;

class SeleniumModuleTest {
	@TempDir
	Path dir;

	private Memory openPage() throws Exception {
		// The form has one input named q, a submit button, a visible paragraph and a hidden one;
		// it submits by GET to result.html.
		Files.writeString(dir.resolve("form.html"), "<html><body><form action='result.html' method='get'>"
				+ "<input name='q' title='query'><input type='submit'><p id='hint'>Type here</p><p style='display:none'>hidden</p></form></body></html>");
		Files.writeString(dir.resolve("result.html"), "<html><body><p>Done</p></body></html>");
		// The page address is quoted so the step reads it as a string expression.
		return TestData.run(step(new SeleniumInitDataElement(), "\"HtmlUnitDriver\""),
				step(new SeleniumNavigateDataElement(), null, "\"" + dir.resolve("form.html").toUri() + "\""));
	}

	private static Object eval(String expression, Memory memory) {
		return Parsing.getInstance().calculate(expression, memory);
	}

	@Test
	void sendKeysAndSubmitFillTheForm() throws Exception {
		Memory memory = openPage();
		// Passing the same memory continues on the driver opened above; getWebElement returns a
		// list, so [0] takes its first match.
		TestData.run(memory, step(new SeleniumSendKeysDataElement(), "seleniumDriver.getWebElement(\"//input\")[0]", "\"hello\""),
				step(new SeleniumSubmitDataElement(), "seleniumDriver.getWebElement(\"//form\")[0]"));
		WebDriver driver = (WebDriver) memory.getVariable("seleniumDriver").getValue();
		// A GET submission adds the input's value to the address, giving result.html?q=hello.
		assertTrue(driver.getCurrentUrl().endsWith("result.html?q=hello"), driver.getCurrentUrl());
		assertEquals("Done", eval("seleniumDriver.getWebElement(\"//p\")[0].getText()", memory));
		TestData.run(memory, step(new SeleniumCloseDataElement()));
	}

	@Test
	void functionsReadElements() throws Exception {
		Memory memory = openPage();
		assertEquals("query", eval("seleniumDriver.getWebElement(\"//input\")[0].getAttribute(\"title\")", memory));
		assertEquals("Type here", eval("seleniumDriver.getWebElement(\"//form\")[0].getWebElement(\".//p\")[0].getText()", memory));
		assertEquals(true, eval("seleniumDriver.getWebElement(\"//p\")[0].isDisplayed()", memory));
		// The second paragraph has display:none, so isDisplayed gives false.
		assertEquals(false, eval("seleniumDriver.getWebElement(\"//p\")[1].isDisplayed()", memory));
		// An XPath with no match gives an empty list, not an error.
		assertTrue(((List<?>) eval("seleniumDriver.getWebElement(\"//table\")", memory)).isEmpty());
		// An attribute the element lacks gives null.
		assertNull(eval("seleniumDriver.getWebElement(\"//input\")[0].getAttribute(\"missing\")", memory));
		TestData.run(memory, step(new SeleniumCloseDataElement()));
	}

	@Test
	void tabsOpenAndClose() throws Exception {
		Memory memory = openPage();
		WebDriver driver = (WebDriver) memory.getVariable("seleniumDriver").getValue();
		TestData.run(memory, step(new SeleniumNewTabDataElement()));
		// A new tab adds a window handle; closing it takes the count back to one and the driver
		// still answers.
		assertEquals(2, driver.getWindowHandles().size());
		TestData.run(memory, step(new SeleniumCloseTabDataElement()));
		assertEquals(1, driver.getWindowHandles().size());
		assertNotNull(driver.getCurrentUrl());
		TestData.run(memory, step(new SeleniumCloseDataElement()));
	}

	@Test
	void operaDriverIsNotOnTheClassPath() {
		// The Opera driver class is absent, so the init step fails with a message naming that
		// class.
		AutoclickerRuntimeException e = assertThrows(AutoclickerRuntimeException.class,
				() -> TestData.run(step(new SeleniumInitDataElement(), "\"OperaDriver\"")));
		assertEquals("Class not found: org.openqa.selenium.opera.OperaDriver", e.getMessage());
	}

	@Test
	void aStepRefusesAValueOfAnotherType() {
		AutoclickerRuntimeException e = assertThrows(AutoclickerRuntimeException.class,
				() -> TestData.run(step(new SeleniumNavigateDataElement(), "\"not a driver\"")));
		assertTrue(e.getMessage().contains("SELENIUM_WEBDRIVER"), e.getMessage());
	}
}
