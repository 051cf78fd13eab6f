/*
 * Registers the table-on-image steps, two script object types and one script function. The
 * constructor declares eight step classes and adds getCharacterClassification to the global
 * function list; that function turns an OCR engine value into its CharactersClassificationData,
 * wrapped as a CHARACTER_CLASSIFICATION value. getDataElementPanel builds a dedicated panel for
 * two step classes and returns null for the rest. initGUI places each step under a two-part path,
 * the module name and then a label, through the private init helper.
 */
package extensions.ktm.autoclicker.declaration;

import extensions.ktm.autoclicker.tableOnImage.CharacterClassPresentationDataElement;
import extensions.ktm.autoclicker.tableOnImage.ClassifyLetterDataElement;
import extensions.ktm.autoclicker.tableOnImage.FindLettersDataElement;
import extensions.ktm.autoclicker.tableOnImage.FindTableOnImageBroomDataElement;
import extensions.ktm.autoclicker.tableOnImage.FindTableOnImageDataElement;
import extensions.ktm.autoclicker.tableOnImage.FindTableOnImageDataElementPanel;
import extensions.ktm.autoclicker.tableOnImage.GetSelectionPointsDataElement;
import extensions.ktm.autoclicker.tableOnImage.InitOCRDataElement;
import extensions.ktm.autoclicker.tableOnImage.RemoveNonRepresentantsDataElement;
import extensions.ktm.autoclicker.tableOnImage.dataElementPanels.FindLettersDataElementPanel;
import extensions.ktm.autoclicker.tableOnImage.impl.ocr.TableOCREngine;

import java.util.ArrayList;

import javax.swing.JPanel;

import ktm.lordui.data.MainPanelLorduiInterface;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.LorduiObjectFunctionDefinition;
import ktm.lordui.grammatica.LorduiObjectFunctionJob;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.module.abstracts.DataElementGUISettings;
import ktm.lordui.gui.module.abstracts.ModuleGUIDefinition;
import ktm.lordui.module.AbstractModule;
import ktm.lordui.module.ModuleDataElementDefinition;

/**
 * Table on image extension: the steps that find table cells and letters in an image and group
 * letter images into classes of look-alikes, and the types of the OCR engine and of its
 * classification.
 */
public class TableOnImageExtension extends AbstractModule implements ModuleGUIDefinition {

	/**
	 * These types are static, so every instance shares them. The getCharacterClassification
	 * function uses OCR_TYPE for the object it is called on and CHARACTER_CLASSIFICATION for its
	 * result.
	 */
	public static ObjectType CHARACTER_CLASSIFICATION = new ObjectType(-1, "CHARACTER_CLASSIFICATION", "Character classification", false);
	public static ObjectType OCR_TYPE = new ObjectType(-1, "OCR", "OCR engine", false);

	/**
	 * The function list is static, so each construction of this module appends its own definition
	 * of getCharacterClassification.
	 */
	public TableOnImageExtension() {
		init(new ModuleDataElementDefinition(FindTableOnImageDataElement.class));
		init(new ModuleDataElementDefinition(FindTableOnImageBroomDataElement.class));
		init(new ModuleDataElementDefinition(GetSelectionPointsDataElement.class));
		init(new ModuleDataElementDefinition(InitOCRDataElement.class));
		init(new ModuleDataElementDefinition(FindLettersDataElement.class));
		init(new ModuleDataElementDefinition(ClassifyLetterDataElement.class));
		init(new ModuleDataElementDefinition(RemoveNonRepresentantsDataElement.class));
		init(new ModuleDataElementDefinition(CharacterClassPresentationDataElement.class));

		// The only way a script can hand an engine's classification to RemoveNonRepresentants or
		// to a second InitOCR.
		LorduiObjectFunctionDefinition function_getCharacterClassification;
		// The definition is held in a local variable so that its job can be attached right after
		// it is added to the list.
		LorduiObjectFunctionDefinition.getFunctions().add(function_getCharacterClassification = new LorduiObjectFunctionDefinition(new ObjectType[] {OCR_TYPE}, CHARACTER_CLASSIFICATION, "getCharacterClassification", 18));
		function_getCharacterClassification.setJobDefinition(new LorduiObjectFunctionJob() {
			@Override
			public AtomValue calculateFunction(ArrayList<AbstractTreeElement> arguments, Memory state, AtomValue object) {
				// The arguments and memory are ignored. The receiver's value must be a
				// TableOCREngine, or the cast throws ClassCastException. The result wraps the
				// engine's own classification object, so letters classified later through that
				// engine also show up in it.
				return new AtomValue(((TableOCREngine)object.getValue()).getCharacterClassification(), CHARACTER_CLASSIFICATION);
			}
		});
	}

	@Override
	public String getModuleName() {
		return "Table on image";
	}

	/** FindTableOnImage and FindLetters have their own panels; the others the generic one. */
	@Override
	public JPanel getDataElementPanel(DataElement dataElement, MainPanelLorduiInterface mainPanel, JPanel ownerPanel) {
		// The checks run in order; an element of neither class gets null. Only the FindLetters
		// panel also receives the main panel and the owner panel.
		if (dataElement instanceof FindTableOnImageDataElement)
			return new FindTableOnImageDataElementPanel((FindTableOnImageDataElement) dataElement);
		if (dataElement instanceof FindLettersDataElement)
			return new FindLettersDataElementPanel((FindLettersDataElement) dataElement, mainPanel, ownerPanel);
		return null;
	}

	@Override
	public void initGUI(MainPanel mainPanel) {
		// FindTableOnImageDataElement keeps the legacy label, and the broom variant takes the
		// plain "Find table" label.
		init(mainPanel, FindTableOnImageDataElement.class, "Find table (legacy)");
		init(mainPanel, FindTableOnImageBroomDataElement.class, "Find table");
		init(mainPanel, GetSelectionPointsDataElement.class, "Get selection points");
		init(mainPanel, InitOCRDataElement.class, "Init OCR");
		init(mainPanel, FindLettersDataElement.class, "Find letters");
		init(mainPanel, ClassifyLetterDataElement.class, "Classify letter");
		init(mainPanel, RemoveNonRepresentantsDataElement.class, "Remove non-representants");
		init(mainPanel, CharacterClassPresentationDataElement.class, "Show character classes");
	}

	/**
	 * The first path part comes from getModuleName, so changing the module name moves all eight
	 * steps at once.
	 */
	private void init(MainPanel mainPanel, Class<? extends DataElement> dataElementClass, String name) {
		mainPanel.getModulesGUIManager().init(dataElementClass,
				new DataElementGUISettings(new String[] {getModuleName(), name}, null));
	}
}
