package ktm.lordui.data;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import ktm.lordui.module.AbstractModule;
import ktm.lordui.module.ModuleDataElementDefinition;

/** the help pages of the steps: help/&lt;step class simple name&gt;.html among the resources of the module registering it */
public class DataElementToHelpFileMap {
	/** the help page of the pallet step, as a file; null for a menu or a step without one */
	public static File getHTMLFile(AbstractDataElementPalletElement creator, List<AbstractModule> modules) {
		if (creator.isMenu())
			return null;
		for (AbstractModule module : modules)
			for (ModuleDataElementDefinition definition : module.getDataElementDefinitions())
				if (definition.getDataElementClass() == creator.getDataElementClass())
					return toFile(module.getClass().getResource("/help/" + creator.getDataElementClass().getSimpleName() + ".html"));
		return null;
	}

	/** the resource as a file: itself, or a temporary copy when it is in a jar */
	private static File toFile(URL url) {
		if (url == null)
			return null;
		try {
			if (url.getProtocol().equals("file"))
				return new File(url.toURI());
			File copy = File.createTempFile("help", ".html");
			copy.deleteOnExit();
			try (InputStream in = url.openStream()) {
				Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return copy;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** shows the page in a window */
	public static void showHelp(File htmlFile) {
		try {
			JEditorPane page = new JEditorPane(htmlFile.toURI().toURL());
			page.setEditable(false);
			JFrame frame = new JFrame("Help");
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.add(new JScrollPane(page));
			frame.setSize(450, 300);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
