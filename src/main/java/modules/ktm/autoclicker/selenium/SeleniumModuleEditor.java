/*
 * Adds the Swing editor side to the Selenium module. As a subclass, it inherits all the type and
 * function registration, and on top of that it supplies a properties panel for each of the seven
 * Selenium data elements and places them in the editor's element menu. getDataElementPanel picks a
 * panel by the element's class and binds each labelled field to the matching field constant of
 * that element. initGUI files each class under Integration, Selenium and an action name. The
 * toolbar-button, help-item and function-description hooks all return null.
 */
package modules.ktm.autoclicker.selenium;

import javax.swing.JButton;
import javax.swing.JPanel;

import ktm.lordui.data.MainPanelLorduiInterface;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.grammatica.LorduiFieldDefinition;
import ktm.lordui.gui.DataElementFieldUI.UIDefinitionAlternative;
import ktm.lordui.gui.DataElementFieldUI.UIDefinitionElement;
import ktm.lordui.gui.DataElementFieldUI.UIDefinitionField;
import ktm.lordui.gui.DataElementFieldUI.UIDefinitionFieldVariableNameExpression;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.component.GenericDataElementPanel;
import ktm.lordui.gui.module.abstracts.DataElementGUISettings;
import ktm.lordui.gui.module.abstracts.ModuleGUIDefinition;
import ktm.lordui.lang.LangSupportEditor;
import ktm.lordui.lang.ValuesLang;
import ktm.lordui.lang.dataElementsHelp.HelpItem;

import modules.ktm.autoclicker.selenium.dataElement.SeleniumCloseDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumCloseTabDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumInitDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumNavigateDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumNewTabDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumSendKeysDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumSubmitDataElement;

/**
 * Constructing the editor runs SeleniumModule's constructor, so the editor alone is enough to
 * register the types, data elements and functions.
 */
public class SeleniumModuleEditor extends SeleniumModule implements ModuleGUIDefinition {

	/**
	 * Returns null, so the module contributes no toolbar buttons.
	 */
	@Override
	public JButton[] getMenuBarToolButtons() {
		return null;
	}

	/**
	 * Each branch casts to DataElementGeneric, so every Selenium element handled here must extend
	 * it or the cast fails. The six quoted driver names offered for Init are the same names that
	 * save in SeleniumModule writes, and each option's shown and stored text are identical, quotes
	 * included.
	 */
	@Override
	public JPanel getDataElementPanel(DataElement dataElement, MainPanelLorduiInterface mainPanel, JPanel ownerPanel) {
		if (dataElement instanceof SeleniumCloseDataElement) {
			// Quit driver, Close Tab and New Tab share one layout: a single field naming the
			// driver to act on.
			return new GenericDataElementPanel(
				(DataElementGeneric)dataElement,
				new UIDefinitionElement[] {
						new UIDefinitionField("Selenium driver", null, SeleniumCloseDataElement.FIELD_SELENIUM_DRIVER),
				},
				mainPanel, ownerPanel);
		} else if (dataElement instanceof SeleniumInitDataElement) {
			// The Init panel has a variable-name field over the name and global fields, followed by
			// a choice of driver class stored in the driver name field.
			return new GenericDataElementPanel(
				(DataElementGeneric)dataElement,
				new UIDefinitionElement[] {
						new UIDefinitionFieldVariableNameExpression("Driver variable name", SeleniumInitDataElement.FIELD_VARIABLE_NAME, SeleniumInitDataElement.FIELD_VARIABLE_GLOBAL),
						new UIDefinitionAlternative(
								"Driver class",
								new String[] {
										"\"HtmlUnitDriver\"",
										"\"FirefoxDriver\"",
										"\"InternetExplorerDriver\"",
										"\"OperaDriver\"",
										"\"ChromeDriver\"",
										"\"SafariDriver\"",
								},
								new String[] {
										"\"HtmlUnitDriver\"",
										"\"FirefoxDriver\"",
										"\"InternetExplorerDriver\"",
										"\"OperaDriver\"",
										"\"ChromeDriver\"",
										"\"SafariDriver\"",
								}
								, SeleniumInitDataElement.FIELD_DRIVER_NAME),
				},
				mainPanel, ownerPanel);
		} else if (dataElement instanceof SeleniumNavigateDataElement) {
			// Navigate takes a driver expression and a URL expression.
			return new GenericDataElementPanel(
				(DataElementGeneric)dataElement,
				new UIDefinitionElement[] {
						new UIDefinitionField("Selenium driver", null, SeleniumNavigateDataElement.FIELD_SELENIUM_DRIVER),
						new UIDefinitionField("Navigation target URL", null, SeleniumNavigateDataElement.FIELD_URL),
				},
				mainPanel, ownerPanel);
		} else if (dataElement instanceof SeleniumSendKeysDataElement) {
			// Send keys targets a web element, not a driver, plus the text to type.
			return new GenericDataElementPanel(
				(DataElementGeneric)dataElement,
				new UIDefinitionElement[] {
						new UIDefinitionField("Selenium web element", null, SeleniumSendKeysDataElement.FIELD_SELENIUM_WEBELEMENT),
						new UIDefinitionField("Text to send", null, SeleniumSendKeysDataElement.FIELD_KEYS),
				},
				mainPanel, ownerPanel);
		} else if (dataElement instanceof SeleniumSubmitDataElement) {
			// Submit needs only the form element.
			return new GenericDataElementPanel(
				(DataElementGeneric)dataElement,
				new UIDefinitionElement[] {
						new UIDefinitionField("Form web element", null, SeleniumSubmitDataElement.FIELD_SELENIUM_ELEMENT),
				},
				mainPanel, ownerPanel);
		} else if (dataElement instanceof SeleniumCloseTabDataElement) {
			return new GenericDataElementPanel(
				(DataElementGeneric)dataElement,
				new UIDefinitionElement[] {
						new UIDefinitionField("Selenium driver", null, SeleniumCloseTabDataElement.FIELD_SELENIUM_DRIVER),
				},
				mainPanel, ownerPanel);
		} else if (dataElement instanceof SeleniumNewTabDataElement) {
			return new GenericDataElementPanel(
				(DataElementGeneric)dataElement,
				new UIDefinitionElement[] {
						new UIDefinitionField("Selenium driver", null, SeleniumNewTabDataElement.FIELD_SELENIUM_DRIVER),
				},
				mainPanel, ownerPanel);
		}
		// Reached for any data element not of the seven Selenium classes.
		return null;
	}

	/**
	 * Each registration gives a three-level menu path whose first level comes from the language
	 * support, so it follows the editor's language. The second settings argument is null for all
	 * seven.
	 */
	@Override
	public void initGUI(MainPanel mainPanel) {
		mainPanel.getModulesGUIManager().init(SeleniumCloseDataElement.class, 
				new DataElementGUISettings(
							new String[] {LangSupportEditor.INTEGRATION(), "Selenium", "Quit driver"}
						, null));
		
		mainPanel.getModulesGUIManager().init(SeleniumInitDataElement.class, 
				new DataElementGUISettings(
						new String[] {LangSupportEditor.INTEGRATION(), "Selenium", "Init driver"}
						, null));
		
		mainPanel.getModulesGUIManager().init(SeleniumNavigateDataElement.class, 
				new DataElementGUISettings(
						new String[] {LangSupportEditor.INTEGRATION(), "Selenium", "Navigate"}
						, null));
		
		mainPanel.getModulesGUIManager().init(SeleniumSendKeysDataElement.class, 
				new DataElementGUISettings(
						new String[] {LangSupportEditor.INTEGRATION(), "Selenium", "Send keys"}
						, null));
		
		mainPanel.getModulesGUIManager().init(SeleniumSubmitDataElement.class, 
				new DataElementGUISettings(
						new String[] {LangSupportEditor.INTEGRATION(), "Selenium", "Submit"}
						, null));
		
		mainPanel.getModulesGUIManager().init(SeleniumCloseTabDataElement.class, 
				new DataElementGUISettings(
						new String[] {LangSupportEditor.INTEGRATION(), "Selenium", "Close Tab"}
						, null));
		
		mainPanel.getModulesGUIManager().init(SeleniumNewTabDataElement.class, 
				new DataElementGUISettings(
						new String[] {LangSupportEditor.INTEGRATION(), "Selenium", "New Tab"}
						, null));
	}

	/**
	 * No help text is supplied for any element class or language.
	 */
	@Override
	public HelpItem getHelpItem(String className, String lang) {
		return null;
	}

	/**
	 * Functions added by SeleniumModule get no description in any language, static or not.
	 */
	@Override
	public ValuesLang.ObjectDescription getFunctionDescription(LorduiFieldDefinition field, String lang, boolean isStatic) {
		return null;
	}
}
