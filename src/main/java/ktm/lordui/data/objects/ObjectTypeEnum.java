package ktm.lordui.data.objects;

/**
 * The standard object types by name, each with the id of its ObjectType.
 */
public enum ObjectTypeEnum {
	Point(120), String(122), Integer(133), Boolean(136), Rectangle(137), Other(139), Array(140), Expression(143), Window(150);

	private final int typeID;

	private ObjectTypeEnum(int typeID) {
		this.typeID = typeID;
	}

	public int getTypeID() {
		return typeID;
	}

	public ObjectType getObjectType() {
		return ObjectType.getType(typeID);
	}

	/** The constant with that ObjectType id, or null. */
	public static ObjectTypeEnum getFromInt(int typeID) {
		for (ObjectTypeEnum e : values())
			if (e.typeID == typeID)
				return e;
		return null;
	}
}
