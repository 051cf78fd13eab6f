package ktm.lordui.data.dataElement.generic;

import ktm.lordui.data.objects.ObjectTypeEnum;

import parvusUtils.Version;

/**
 * A field of a step: its name, its type and its default value.
 */
public class DataElementFieldDefinition {
	/** The field's saved type changed in a version. */
	public static class TypeChange {
		public TypeChange(ObjectTypeEnum newType, Version version) {
		}
	}

	private final String name;
	private final ObjectTypeEnum type;
	private final Object defaultValue;

	public DataElementFieldDefinition(String name, ObjectTypeEnum type, Object defaultValue) {
		this.name = name;
		this.type = type;
		this.defaultValue = defaultValue;
	}

	public DataElementFieldDefinition(String name, ObjectTypeEnum type, Object defaultValue, TypeChange change) {
		this(name, type, defaultValue);
	}

	public DataElementFieldDefinition(String name, ObjectTypeEnum type, Object defaultValue, Version since) {
		this(name, type, defaultValue);
	}

	public String getName() {
		return name;
	}

	public ObjectTypeEnum getType() {
		return type;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}
}
