package ktm.lordui.module;

import java.util.ArrayList;
import java.util.List;

import ktm.lordui.data.dataElement.generic.DataElement;

import extensions.ktm.autoclicker.declaration.PopupWindowExtension;
import extensions.ktm.autoclicker.declaration.SznurkowniaExtension;
import modules.ktm.autoclicker.selenium.SeleniumModule;

/**
 * The program's modules and extensions.
 */
public class ModulesManager {
	private final List<AbstractModule> modules = new ArrayList<>();

	public ModulesManager() {
		modules.add(new CoreModule());
		modules.add(new SeleniumModule());
		modules.add(new PopupWindowExtension());
		modules.add(new SznurkowniaExtension());
	}

	public List<AbstractModule> getModules() {
		return modules;
	}

	/** A new step of the class whose type id that is, or null. */
	public DataElement createDataElement(String typeID) {
		for (AbstractModule module : modules)
			for (ModuleDataElementDefinition definition : module.getDataElementDefinitions())
				if (definition.getTypeID().equals(typeID))
					return definition.createDataElement();
		return null;
	}
}
