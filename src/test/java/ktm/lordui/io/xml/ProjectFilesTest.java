/*
 * Tests save and load project XML through ProjectXML_IO_Save and ProjectXML_IO_Load, which work on
 * the procedure list of the shared TestData. One test saves a procedure with varied steps and
 * compares every field after loading, one loads a file with an unknown step type and checks that
 * the open project is kept, and one runs a loaded screen-scan step against a window it paints.
 * Each test clears the shared list so that the next one starts empty.
 */
package ktm.lordui.io.xml;

import static ktm.lordui.TestData.step;
import static org.junit.jupiter.api.Assertions.*;

import extensions.ktm.autoclicker.popupWindow.listPopup.ShowPopupWindowDataElement;
import extensions.ktm.autoclicker.sznurkownia.OknoLoguDataElement;

import java.awt.Color;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JPanel;
import javax.swing.JWindow;

import ktm.lordui.TestData;
import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.Procedures;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.dataElement.trayIcon.ShowTrayIconDataElement;
import ktm.lordui.data.dataElement.window.ShowGenericWindowDataElement;

import modules.ktm.autoclicker.selenium.dataElement.SeleniumInitDataElement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectFilesTest {
	/**
	 * JUnit gives each test a fresh temporary directory and deletes it afterwards.
	 */
	@TempDir
	Path dir;

	@Test
	void projectIsSavedAndOpenedWithTheSameFields() throws Exception {
		AutoclickerData data = TestData.get();
		data.getProcedures().clear();
		// The name holds characters that XML must escape, so saving and loading it checks the
		// escaping.
		Procedure procedure = new Procedure("main <&>", data);
		procedure.getArgumentNames().add("arg");
		OknoLoguDataElement scan = new OknoLoguDataElement();
		// This step keeps its expressions in its own properties rather than in numbered fields, so
		// they are compared separately after loading.
		scan.setStartPointExpression("(1, 2)");
		scan.setEndYPosExpression("endY");
		// The expressions include escaped quotes, a list and angle brackets, text that must
		// survive XML escaping unchanged.
		DataElement[] steps = { step(new SeleniumInitDataElement(), "\"HtmlUnitDriver\"", "\"d\"", "true"),
				step(new ShowTrayIconDataElement(), "loadImage(\"a \\\"b\\\".png\")"),
				step(new ShowGenericWindowDataElement(), "[\"COLUMN\", \"BUTTON_OK\"]"),
				step(new ShowPopupWindowDataElement(), "[\"<x>\"]"), scan };
		for (DataElement s : steps)
			procedure.getElements().add(s);
		data.getProcedures().addElement(procedure);
		File file = dir.resolve("project.xml").toFile();
		new ProjectXML_IO_Save(data).save(file);
		// Clearing before loading makes sure the procedure found afterwards comes from the file.
		data.getProcedures().clear();

		new ProjectXML_IO_Load(data).load(file);
		Procedure loaded = data.getProcedures().getProcedure("main <&>");
		assertEquals(java.util.List.of("arg"), loaded.getArgumentNames());
		assertEquals(steps.length, loaded.getElements().size());
		// The last step, the scan, is left out here and checked through its own getters below.
		for (int i = 0; i < steps.length - 1; i++) {
			DataElementGeneric a = (DataElementGeneric) steps[i], b = (DataElementGeneric) loaded.getElements().get(i);
			assertSame(a.getClass(), b.getClass());
			for (int f = 0; f < a.getFieldsCount(); f++)
				assertEquals(a.getString(f), b.getString(f));
		}
		// Field 2 of the Selenium init step, written as "true", loads back as a Boolean value and
		// not only as text.
		assertTrue((Boolean) ((DataElementGeneric) loaded.getElements().get(0)).getValue(2));
		OknoLoguDataElement scanLoaded = (OknoLoguDataElement) loaded.getElements().get(4);
		assertEquals("(1, 2)", scanLoaded.getStartPointExpression());
		assertEquals("endY", scanLoaded.getEndYPosExpression());
		data.getProcedures().clear();
	}

	@Test
	void unknownStepTypeFailsAndLeavesTheOpenProject() throws Exception {
		Procedures procedures = TestData.get().getProcedures();
		Procedure open = new Procedure("open", TestData.get());
		procedures.clear();
		procedures.addElement(open);
		File file = dir.resolve("bad.xml").toFile();
		// The first procedure is valid and the second names a type that does not exist, so loading
		// fails partway through the file.
		Files.writeString(file.toPath(), "<Project><Procedure name='good'><ProcedureElement type='"
				+ ShowGenericWindowDataElement.getXMLDataElementFlagName() + "'/></Procedure>"
				+ "<Procedure name='p'><ProcedureElement type='no.Such'/></Procedure></Project>");
		IOException e = assertThrows(IOException.class, () -> new ProjectXML_IO_Load(TestData.get()).load(file));
		assertEquals("Unknown step type: no.Such", e.getMessage());
		// The valid procedure read before the failure is not added either: the list still holds
		// only the project that was open.
		assertEquals(1, procedures.getSize());
		assertSame(open, procedures.get(0));
		procedures.clear();
	}

	@Test
	void screenScanFromAProjectFileFindsTheBrightRow() throws Exception {
		JWindow window = new JWindow();
		window.setContentPane(new JPanel() {
			protected void paintComponent(Graphics g) {
				g.setColor(Color.BLACK);
				g.fillRect(0, 0, 200, 100);
				g.setColor(Color.WHITE);
				g.fillRect(0, 100, 200, 100);
			}
		});
		// On screen, the black half spans y 300 to 399 and the white half starts at y 400.
		window.setBounds(300, 300, 200, 200);
		window.setVisible(true);
		// The pause gives the window time to be painted before the step reads the screen.
		Thread.sleep(1000);
		File file = dir.resolve("scan.xml").toFile();
		// The start point (400, 310) lies inside the black half, so the scan starts on dark pixels
		// and moves down to the white ones.
		Files.writeString(file.toPath(), "<Project><Procedure name='scan'><ProcedureElement type='SznurkowniaOknoLoguSupport'>"
				+ "<startPointExpression>(400, 310)</startPointExpression><endYPosExpression>endY</endYPosExpression>"
				+ "</ProcedureElement></Procedure></Project>");
		new ProjectXML_IO_Load(TestData.get()).load(file);
		Procedure scan = TestData.get().getProcedures().getProcedure("scan");
		Memory memory = TestData.run(scan.getElements().toArray(new DataElement[0]));
		// The window is closed and the list cleared before the assertion, so a failed check does
		// not leave them behind.
		window.dispose();
		TestData.get().getProcedures().clear();
		// the first bright row is 400; the step stores nine rows above it
		assertEquals(391, memory.getVariable("endY").getValue());
	}
}
