/*
 * Base for the Swing editor tests: each test gets a temporary settings folder through the
 * autoclicker.settings system property, opens a MainPanel in a frame on the event thread, and has
 * every window disposed afterwards. Helpers search component trees by type and predicate, wait by
 * polling, and drive the file chooser. Component work goes through onEdt, while waits run on the
 * test thread so the event thread stays free to handle the events being awaited.
 */
package ktm.lordui.gui;

import java.awt.*;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import ktm.lordui.TestData;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.Procedures;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.data.UISettings;
import ktm.lordui.gui.mainWindow.EditDataElementsMainPanel;
import ktm.lordui.gui.mainWindow.MainPanel;

/** Opens the editor over the shared data, with a settings folder of its own, and finds its components. */
abstract class EditorTest {
	@TempDir
	Path settings;

	@BeforeEach
	void settingsFolder() {
		// Set before each test so that settings files written by savePallet or saveSettings are
		// expected under this test's own temporary folder.
		System.setProperty("autoclicker.settings", settings.toString());
	}

	@AfterEach
	void closeWindows() throws Exception {
		onEdt(() -> List.of(Window.getWindows()).forEach(Window::dispose));
	}

	/** writes a profile pallet of one step; returns its text */
	static String savePallet(String name, String menu, String step, Class<?> type) throws Exception {
		// One tab-separated line: menu name, step name and the step's class name.
		String text = menu + "\t" + step + "\t" + type.getName() + "\n";
		// Creates the folder first, since Files.writeString does not create missing parent
		// directories.
		Files.createDirectories(UISettings.getSettingsFile(false, "pallets").toPath());
		Files.writeString(UISettings.getSettingsFile(true, name).toPath(), text);
		return text;
	}

	static MainPanel openEditor() throws Exception {
		// A one-item array lets the lambda on the event thread hand the panel back; invokeAndWait
		// guarantees it is set before the return.
		MainPanel[] panel = new MainPanel[1];
		onEdt(() -> {
			JFrame frame = new JFrame();
			frame.add(panel[0] = new MainPanel(TestData.get()));
			frame.setSize(1000, 700);
			frame.setVisible(true);
		});
		return panel[0];
	}

	/** The only procedure, holding the steps, expanded in the editor's tree. */
	static EditDataElementsMainPanel show(MainPanel panel, Procedure procedure, DataElement... steps) {
		procedure.getElements().addAll(List.of(steps));
		Procedures procedures = TestData.get().getProcedures();
		// Clearing the shared procedures makes the given one row 0, so its steps start at row 1
		// once it is expanded.
		procedures.clear();
		procedures.addElement(procedure);
		EditDataElementsMainPanel edit = panel.getEditDataElementsMainPanel();
		edit.getTree().structureChanged();
		edit.getTree().expandRow(0);
		return edit;
	}

	static void onEdt(Runnable job) throws Exception {
		SwingUtilities.invokeAndWait(job);
	}

	static <T extends Component> List<T> all(Component root, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		// Depth-first with the parent before its children, so find returns the first match in that
		// order and throws IndexOutOfBoundsException when nothing matches.
		if (type.isInstance(root) && test.test(type.cast(root)))
			found.add(type.cast(root));
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents())
				found.addAll(all(c, type, test));
		return found;
	}

	static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
		return all(root, type, test).get(0);
	}

	static AbstractButton button(Component root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** waits for a showing component in any window (popup menus included) */
	static <T extends Component> T showing(Class<T> type, Predicate<T> test) throws Exception {
		List<T> found = new ArrayList<>();
		waitFor(() -> {
			for (Window w : Window.getWindows())
				found.addAll(all(w, type, c -> c.isShowing() && test.test(c)));
			return !found.isEmpty();
		});
		return found.get(0);
	}

	static String status(MainPanel panel) {
		// The first label in the south bar is taken as the status text.
		return find(panel.getSouthBar(), JLabel.class, l -> true).getText();
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		// Polls every 50 ms for up to 10 seconds; it must run off the event thread, since sleeping
		// there would block the events the condition waits for.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
	}

	/** clicks the tool button that opens the file chooser, then chooses the file */
	static void chooseFile(MainPanel panel, String toolButton, File file) throws Exception {
		// invokeLater rather than onEdt, because the click opens a modal chooser that blocks until
		// approved, and waiting for it here would never return.
		SwingUtilities.invokeLater(() -> button(panel, toolButton).doClick());
		JFileChooser chooser = showing(JFileChooser.class, c -> true);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		onEdt(() -> {}); // the tool button's action has ended
	}
}
