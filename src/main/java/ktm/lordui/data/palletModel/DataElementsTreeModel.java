package ktm.lordui.data.palletModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ktm.lordui.data.AbstractDataElementPalletElement;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.module.abstracts.DataElementGUISettings;
import ktm.lordui.module.AbstractModule;
import ktm.lordui.module.ModuleDataElementDefinition;

/** a pallet: the root menu of its steps; kept as plain text, one step a line: its path items and class, tab separated */
public class DataElementsTreeModel extends AbstractDataElementPalletElement {
	/** a menu or a step of a pallet */
	private static class Item extends AbstractDataElementPalletElement {
		Item(String name, Class<? extends DataElement> dataElementClass) {
			super(name, dataElementClass);
		}

		List<AbstractDataElementPalletElement> items() {
			return getSubElements();
		}
	}

	/** the lines of the pallet's file */
	private final List<String> lines = new ArrayList<>();
	/** built at every start (the default and the simple pallets), so not saved */
	private final boolean builtIn;

	/** the default pallet: every recorded pallet place, menus by path */
	public DataElementsTreeModel(MainPanel mainPanel) {
		this(true);
		for (Map.Entry<Class<? extends DataElement>, DataElementGUISettings> place : mainPanel.getModulesGUIManager().getPalletPlaces().entrySet())
			add(place.getValue().getPalletPath(), place.getKey());
	}

	DataElementsTreeModel(boolean builtIn) {
		super("", null);
		this.builtIn = builtIn;
	}

	/** a pallet is a menu */
	@Override
	public boolean isMenu() {
		return true;
	}

	/** adds a step at the path, whose last item is its name; menus are made as needed */
	void add(String[] path, Class<? extends DataElement> dataElementClass) {
		lines.add(String.join("\t", path) + "\t" + dataElementClass.getName());
		List<AbstractDataElementPalletElement> items = getSubElements();
		for (int i = 0; i < path.length - 1; i++) {
			Item menu = null;
			for (AbstractDataElementPalletElement item : items)
				if (item.isMenu() && item.getName().equals(path[i]))
					menu = (Item) item;
			if (menu == null)
				items.add(menu = new Item(path[i], null));
			items = menu.items();
		}
		items.add(new Item(path[path.length - 1], dataElementClass));
	}

	/** reads a pallet saved by {@link #save(File)}; its steps must be registered by a module */
	public static DataElementsTreeModel loadModel(File file, MainPanel mainPanel) throws IOException {
		DataElementsTreeModel model = new DataElementsTreeModel(false);
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty())
				continue;
			String[] items = line.split("\t");
			Class<? extends DataElement> dataElementClass = null;
			for (AbstractModule module : mainPanel.getData().getModules().getModules())
				for (ModuleDataElementDefinition definition : module.getDataElementDefinitions())
					if (definition.getDataElementClass().getName().equals(items[items.length - 1]))
						dataElementClass = definition.getDataElementClass();
			if (items.length < 2 || dataElementClass == null)
				throw new IOException(file + ": unknown step " + line);
			String[] path = new String[items.length - 1];
			System.arraycopy(items, 0, path, 0, path.length);
			model.add(path, dataElementClass);
		}
		return model;
	}

	/** writes the pallet; a built-in pallet is rebuilt at start, so nothing is written for it */
	public void save(File file) throws IOException {
		if (builtIn)
			return;
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
	}
}
