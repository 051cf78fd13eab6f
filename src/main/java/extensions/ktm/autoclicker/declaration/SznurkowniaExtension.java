package extensions.ktm.autoclicker.declaration;

import extensions.ktm.autoclicker.sznurkownia.OknoLoguDataElement;

import ktm.lordui.module.AbstractModule;
import ktm.lordui.module.ModuleDataElementDefinition;

/**
 * The screen scan step, registered for project files only: it has no panel, so no pallet place.
 */
public class SznurkowniaExtension extends AbstractModule {
	public SznurkowniaExtension() {
		init(new ModuleDataElementDefinition(OknoLoguDataElement.class));
	}

	@Override
	public String getModuleName() {
		return "Sznurkownia";
	}
}
