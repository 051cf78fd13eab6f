/*
 * Drives the editor's tool bar: Save and then Open through the file chooser restore procedures,
 * Play runs the selected procedure on the shared player, Stop halts it, and a step's failure
 * appears in the status bar. Each test starts with no procedures. select adds a procedure and
 * selects it so that the tool buttons act on it.
 */
package ktm.lordui.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.File;
import java.util.List;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ktm.lordui.TestData;
import ktm.lordui.data.*;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.data.dataElement.trayIcon.ShowTrayIconMessageDataElement;
import ktm.lordui.data.dataElement.window.ShowGenericWindowDataElement;
import ktm.lordui.gui.mainWindow.MainPanel;

import modules.ktm.autoclicker.selenium.dataElement.SeleniumNavigateDataElement;

/** Save, Open, Play and Stop from the tool bar. */
class ProjectTest extends EditorTest {
	/**
	 * The procedures list is shared test data, so tests clear it instead of creating their own.
	 */
	private final Procedures procedures = TestData.get().getProcedures();
	private MainPanel panel;

	@BeforeEach
	void open() throws Exception {
		panel = openEditor();
		onEdt(() -> procedures.clear());
	}

	/** adds a procedure of the steps and selects it */
	private Procedure select(String name, DataElement... steps) throws Exception {
		Procedure procedure = new Procedure(name, TestData.get());
		procedure.getElements().addAll(List.of(steps));
		onEdt(() -> {
			procedures.addElement(procedure);
			panel.getEditDataElementsMainPanel().getTree().structureChanged();
			// The path runs from the procedures root to the procedure, matching the tree's model.
			panel.getEditDataElementsMainPanel().getTree().setSelectionPath(new TreePath(new Object[] { procedures, procedure }));
		});
		return procedure;
	}

	private void click(String toolButton) throws Exception {
		onEdt(() -> button(panel, toolButton).doClick());
	}

	@Test
	void saveThenOpenRestoresTheProcedures() throws Exception {
		// The argument name x is added after the procedure is selected, and reopening must still
		// restore it.
		select("Saved", TestData.step(new SeleniumNavigateDataElement(), null, "\"http://example.test\"")).getArgumentNames().add("x");
		File file = settings.resolve("project.xml").toFile();
		chooseFile(panel, "Save", file);
		onEdt(() -> procedures.clear());
		chooseFile(panel, "Open", file);
		Procedure back = procedures.getProcedure("Saved");
		assertEquals(List.of("x"), back.getArgumentNames());
		// Field 1 holds the URL expression, restored verbatim with its quotes.
		assertEquals("\"http://example.test\"", ((SeleniumNavigateDataElement) back.getElements().get(0)).getString(1));
	}

	private static long windows(String title) {
		// Counts showing frames with this title; the window step titles its frame from the Title
		// entry of its map.
		return List.of(Frame.getFrames()).stream().filter(f -> f.isShowing() && title.equals(f.getTitle())).count();
	}

	@Test
	void playRunsTheSelectedProcedureAndStopHalts() throws Exception {
		var player = TestData.player();
		// The final true makes the result variable playedWindow global, so a second Play finds it
		// and reuses the window.
		select("Played", TestData.step(new ShowGenericWindowDataElement(), null, "createMap([\"Title\", \"Played\"])", "\"playedWindow\"", "true"));
		click("Play");
		waitFor(() -> windows("Played") == 1 && !player.isRunning());
		click("Play");
		waitFor(() -> !player.isRunning());
		assertEquals(1, windows("Played"), "the global window is reused");
		click("Stop");
		assertTrue(player.isHalted());
		click("Play");
		// Stop cleared the global window variable, so Play opens a second window titled Played.
		waitFor(() -> windows("Played") == 2); // Stop cleared the globals
	}

	@Test
	void aStepsErrorShowsInTheStatusBar() throws Exception {
		select("Failing", TestData.step(new ShowTrayIconMessageDataElement(), null, "\"noSuchIcon\""));
		click("Play");
		waitFor(() -> status(panel).contains("No tray icon named noSuchIcon"));
	}
}
