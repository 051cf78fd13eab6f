package ktm.lordui.gui;

import java.awt.*;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import ktm.lordui.TestData;
import ktm.lordui.gui.mainWindow.MainPanel;

/** Opens the editor over the shared data, with a settings folder of its own, and finds its components. */
abstract class EditorTest {
	@TempDir
	Path settings;

	@BeforeEach
	void settingsFolder() {
		System.setProperty("autoclicker.settings", settings.toString());
	}

	@AfterEach
	void closeWindows() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	static MainPanel openEditor() throws Exception {
		return get(() -> {
			MainPanel panel = new MainPanel(TestData.get());
			JFrame frame = new JFrame("editor test");
			frame.add(panel);
			frame.setSize(1000, 700);
			frame.setVisible(true);
			return panel;
		});
	}

	static <T> T get(Callable<T> job) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		onEdt(() -> {
			try {
				result.set(job.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	static void onEdt(Runnable job) throws Exception {
		SwingUtilities.invokeAndWait(job);
	}

	static <T extends Component> List<T> all(Component root, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root) && test.test(type.cast(root)))
			found.add(type.cast(root));
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents())
				found.addAll(all(c, type, test));
		return found;
	}

	static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
		List<T> found = all(root, type, test);
		if (found.isEmpty())
			throw new AssertionError("no " + type.getSimpleName());
		return found.get(0);
	}

	static AbstractButton button(Component root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** the first showing component of any window (popup menus included) */
	static <T extends Component> T showing(Class<T> type, Predicate<T> test) throws Exception {
		AtomicReference<T> found = new AtomicReference<>();
		waitFor(() -> {
			for (Window w : Window.getWindows())
				for (T c : all(w, type, c -> c.isShowing() && test.test(c)))
					found.set(c);
			return found.get() != null;
		});
		return found.get();
	}

	static String status(MainPanel panel) {
		return find(panel.getSouthBar(), JLabel.class, l -> true).getText();
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
	}

	/** clicks the tool button that opens the file chooser, then chooses the file */
	static void chooseFile(MainPanel panel, String toolButton, File file) throws Exception {
		SwingUtilities.invokeLater(() -> button(panel, toolButton).doClick());
		JFileChooser chooser = showing(JFileChooser.class, c -> true);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		onEdt(() -> {}); // the tool button's action ends
	}
}
