/*
 * Builds a fixed list of five modules and extensions and creates steps by type id, searching that
 * list in order.
 */
package ktm.lordui.module;

import java.util.ArrayList;
import java.util.List;

import ktm.lordui.data.dataElement.generic.DataElement;

import extensions.ktm.autoclicker.declaration.PopupWindowExtension;
import extensions.ktm.autoclicker.declaration.SznurkowniaExtension;
import extensions.ktm.autoclicker.declaration.TableOnImageExtension;
import modules.ktm.autoclicker.selenium.SeleniumModuleEditor;

/**
 * The program's modules and extensions.
 */
public class ModulesManager {
	private final List<AbstractModule> modules = new ArrayList<>();

	public ModulesManager() {
		modules.add(new CoreModule());
		modules.add(new SeleniumModuleEditor());
		modules.add(new PopupWindowExtension());
		modules.add(new SznurkowniaExtension());
		modules.add(new TableOnImageExtension());
	}

	public List<AbstractModule> getModules() {
		return modules;
	}

	/** A new step of the class whose type id that is, or null. */
	public DataElement createDataElement(String typeID) {
		// The first definition whose id matches wins, so a duplicate id resolves to the earlier
		// module's class. An unknown or null id gives null, which ProjectXML_IO_Load turns into an
		// IOException.
		for (AbstractModule module : modules)
			for (ModuleDataElementDefinition definition : module.getDataElementDefinitions())
				if (definition.getTypeID().equals(typeID))
					return definition.createDataElement();
		return null;
	}
}
