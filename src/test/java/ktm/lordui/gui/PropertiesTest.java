/*
 * Checks that the properties panel writes edits straight into the selected step or procedure.
 * Combo boxes, text fields and toggle buttons change a step's fields, and the procedure's name and
 * argument list follow its text fields. Table-on-image and OCR steps get panels of their own. Rows
 * are chosen in the tree built by show, where row 0 is the procedure and the later rows are its
 * steps.
 */
package ktm.lordui.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.Test;

import ktm.lordui.TestData;
import ktm.lordui.data.*;
import ktm.lordui.data.dataElement.trayIcon.ShowTrayIconDataElement;
import ktm.lordui.gui.mainWindow.EditDataElementsMainPanel;
import ktm.lordui.gui.mainWindow.MainPanel;

import extensions.ktm.autoclicker.tableOnImage.FindLettersDataElement;
import extensions.ktm.autoclicker.tableOnImage.FindTableOnImageDataElement;
import extensions.ktm.autoclicker.tableOnImage.InitOCRDataElement;

import modules.ktm.autoclicker.selenium.dataElement.SeleniumInitDataElement;

/** The properties panel edits the selected step or procedure. */
class PropertiesTest extends EditorTest {
	@Test
	void editsStepFieldsAndProcedureNameAndArguments() throws Exception {
		SeleniumInitDataElement init = new SeleniumInitDataElement();
		ShowTrayIconDataElement icon = new ShowTrayIconDataElement();
		Procedure procedure = new Procedure("Props", TestData.get());
		MainPanel panel = openEditor();
		onEdt(() -> {
			EditDataElementsMainPanel edit = show(panel, procedure, init, icon);
			edit.getTree().setSelectionRow(1);
			// The driver combo maps to field 0, the field first holding "seleniumDriver" to field
			// 1, and the Global toggle to field 2.
			find(edit, JComboBox.class, c -> true).setSelectedItem("\"HtmlUnitDriver\"");
			assertEquals("\"HtmlUnitDriver\"", init.getString(0));
			find(edit, JTextField.class, t -> t.getText().equals("\"seleniumDriver\"")).setText("\"myDriver\"");
			assertEquals("\"myDriver\"", init.getString(1));
			button(edit, "Global").doClick();
			assertTrue(init.getBoolean(2));

			edit.getTree().setSelectionRow(2);
			// Found by the text it first shows, iconImageExpression.
			JTextField image = find(edit, JTextField.class, t -> t.getText().equals("iconImageExpression"));
			image.setText("loadImage(\"icon.png\")");
			assertEquals("loadImage(\"icon.png\")", icon.getString(0));
			// Appending " +" makes the text fail to parse, so the step keeps the last valid value
			// and the error goes to the status bar.
			image.replaceSelection(" +"); // typed at the end
			assertEquals("loadImage(\"icon.png\")", icon.getString(0), "a text that does not parse is not stored");
			assertFalse(status(panel).isBlank(), "the parse error shows");
			button(edit, "Result Variable is global").doClick();
			assertTrue(icon.getBoolean(2));

			edit.getTree().setSelectionRow(0);
			find(edit, JTextField.class, t -> t.getText().equals("Props")).setText("Main");
			// The argument field starts empty, and a comma-separated text becomes the list a, b.
			find(edit, JTextField.class, t -> t.getText().isEmpty()).setText("a, b");
			assertEquals("Main", procedure.getName());
			assertEquals(List.of("a", "b"), procedure.getArgumentNames());
		});
	}

	@Test
	void tableOnImagePanelsEditTheirSteps() throws Exception {
		FindTableOnImageDataElement table = new FindTableOnImageDataElement();
		FindLettersDataElement letters = new FindLettersDataElement();
		MainPanel panel = openEditor();
		onEdt(() -> {
			EditDataElementsMainPanel edit = show(panel, new Procedure("Tables", TestData.get()), table, letters);
			edit.getTree().setSelectionRow(1);
			// The first text field in the table step's panel is stored as the image expression.
			find(edit, JTextField.class, t -> true).setText("picture");
			assertEquals("picture", table.getImageExpression());

			edit.getTree().setSelectionRow(2);
			find(edit, JTextField.class, t -> t.getText().equals("area")).setText("(0, 0, 5, 5)");
			assertEquals("(0, 0, 5, 5)", letters.getString(FindLettersDataElement.FIELD_AREA));
			button(edit, "Global").doClick();
			assertTrue(letters.getBoolean(FindLettersDataElement.FIELD_OUTPUT_GLOBAL));
		});
	}

	@Test
	void anEmptiedFieldIsStoredAndTheStepDecidesWhenItRuns() throws Exception {
		InitOCRDataElement ocr = new InitOCRDataElement();
		MainPanel panel = openEditor();
		onEdt(() -> {
			show(panel, new Procedure("Ocr", TestData.get()), ocr).getTree().setSelectionRow(1);
			// Set on the event thread; the empty text is stored as-is, and the step decides
			// whether it is acceptable when it runs.
			find(panel, JTextField.class, t -> t.getText().equals("LettersClassification")).setText("");
		});
		assertEquals("", ocr.getString(InitOCRDataElement.FIELD_CLASSIFICATION));
		// With an empty classification the run still defines the variable OCR.
		assertNotNull(TestData.run(ocr).getVariable("OCR"), "an empty classification is allowed");
		onEdt(() -> find(panel, JTextField.class, t -> t.getText().equals("\"OCR\"")).setText(""));
		// Emptying the field that first holds "OCR", the engine's name, makes the run fail.
		assertThrows(RuntimeException.class, () -> TestData.run(ocr), "the engine's name is required");
	}
}
