/*
 * Pairs a type, a value and a name; Memory stores variables under that name, and toString prints
 * name=value, for example x=5.
 */
package ktm.lordui.data.objects;

/**
 * A named variable of a script.
 */
public class ClickerObject implements ClickerObjectInterface {
	private ObjectType type;
	private Object value;
	private String name;

	public ClickerObject(ObjectType type, Object value, String name) {
		this.type = type;
		this.value = value;
		this.name = name;
	}

	public ClickerObject(ObjectTypeEnum type, Object value, String name) {
		// The enum constant is turned into its ObjectType through its type id.
		this(type.getObjectType(), value, name);
	}

	public String getName() {
		return name;
	}

	@Override
	public ObjectType getType() {
		return type;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
