package ktm.lordui.module;

import java.util.ArrayList;
import java.util.List;

/**
 * A module: a set of step classes, and the object types and functions it registers.
 */
public abstract class AbstractModule {
	private final List<ModuleDataElementDefinition> definitions = new ArrayList<>();

	/** Registers a step class. */
	protected void init(ModuleDataElementDefinition definition) {
		definitions.add(definition);
	}

	public List<ModuleDataElementDefinition> getDataElementDefinitions() {
		return definitions;
	}

	public abstract String getModuleName();
}
