/*
 * Holds a registered step class together with its type id, which is read once from a throwaway
 * instance. createDataElement builds a new instance on each call.
 */
package ktm.lordui.module;

import ktm.lordui.data.dataElement.generic.DataElement;

/**
 * A step class that a module registers.
 */
public class ModuleDataElementDefinition {
	private final Class<? extends DataElement> dataElementClass;
	private final String typeID;

	public ModuleDataElementDefinition(Class<? extends DataElement> dataElementClass) {
		this.dataElementClass = dataElementClass;
		this.typeID = createDataElement().getTypeID();
	}

	public Class<? extends DataElement> getDataElementClass() {
		return dataElementClass;
	}

	public String getTypeID() {
		return typeID;
	}

	public DataElement createDataElement() {
		try {
			return dataElementClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// Reflection failures become unchecked, so an unusable constructor fails while the
			// module is being built.
			throw new RuntimeException(e);
		}
	}
}
