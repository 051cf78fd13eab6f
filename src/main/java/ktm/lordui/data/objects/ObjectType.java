/*
 * Keeps a registry of value types: each ObjectType built registers itself in static maps by
 * numeric ID and by name, and any recognizer passed in joins a shared list. The static constants
 * define the built-in types when the class initializes, while custom types use ID -1 and can be
 * found only by name. getType(Object) maps a runtime value to its type, falling back to the
 * recognizers for window panels and to Other when nothing matches. save writes the ID, or -1
 * followed by the name, and load reverses this, so a type must be registered under the same ID or
 * name before data naming it is read.
 */
package ktm.lordui.data.objects;

import io.OpenByteBuffer;
import io.SaveByteBuffer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ktm.lordui.data.IOOBject;
import ktm.lordui.data.dataElement.window.genericWindow.GenericWindowPanel;
import ktm.lordui.lang.LangSupportEngine;

/**
 * Objects type static definitions
 */
public class ObjectType {

	private ObjectTypeEnum enumType;

	private int typeID;
	private String typeName;
	private String typeLocalizedName;
	private boolean saveable;
	private CustomTypeObjectLoader customTypeObjectLoader;

	/**
	 * Keyed by ID; types with ID -1 are never stored here, so they are reachable only through the
	 * name map.
	 */
	private static Map<Integer, ObjectType> typeIntMap = new HashMap<>();

	/**
	 * Keyed by name; the constructor throws if a name is already present, so each name maps to one
	 * type.
	 */
	private static Map<String, ObjectType> typeStringMap = new HashMap<>();

	/**
	 * Shared by all types in registration order; every lookup below returns the first recognizer's
	 * usable answer, so an earlier recognizer takes precedence.
	 */
	private static List<TypeRecognizer> typeRecognizers = new ArrayList<>();

	/**
	 * These constants must stay below the three map fields: static initializers run top to bottom,
	 * and each constructor call writes into the maps, which would still be null if declared later.
	 */
	public final static ObjectType
			Point = new ObjectType(120, "Point", LangSupportEngine.point(), true);

	/**
	 * Still registered, so data saved with ID 121 continues to load.
	 */
	@Deprecated
	public final static ObjectType
			PointList = new ObjectType(121, "PointList", "DEPRECATED Point list", true);

	public final static ObjectType
			String = new ObjectType(122, "String", LangSupportEngine.string(), true),

			Integer = new ObjectType(133, "Integer", LangSupportEngine.number(), true),

			Image = new ObjectType(134, "Image", LangSupportEngine.image(), true),

			PositionedImage = new ObjectType(135, "PositionedImage", LangSupportEngine.positionedImage(), true),

			Boolean = new ObjectType(136, "Boolean", LangSupportEngine.booleanVal(), true),

			Rectangle = new ObjectType(137, "Rectangle", LangSupportEngine.rectangle(), true),

			/**
			 * Music player
			 */
			MusicPlayer = new ObjectType(138, "MusicPlayer", LangSupportEngine.MUSIC_PLAYER(), false),

			/**
			 * Generic Object
			 */
			Other = new ObjectType(139, "Other", LangSupportEngine.OTHER(), false),

			Array = new ObjectType(140, "Array", LangSupportEngine.array(), true),

			Collection = new ObjectType(141, "Collection", LangSupportEngine.COLLECTION(), true),

			Sound = new ObjectType(142, "Sound", LangSupportEngine.sound(), true),

			Expression = new ObjectType(143, "Expression", LangSupportEngine.EXPRESSION(), true),

			Color = new ObjectType(144, "Color", LangSupportEngine.COLOR(), true),

			ScreenBlockade = new ObjectType(145, "ScreenBlockade", LangSupportEngine.SCREEN_BLOCKADE(), false),

			Null = new ObjectType(146, "Null", "NULL", true),

			JavaUIObject = new ObjectType(147, "JavaUIObject", LangSupportEngine.JAVA_UI_COMPONENT(), false),

			Long = new ObjectType(148, "Long", LangSupportEngine.LONG(), true),

			Map = new ObjectType(149, "Map", LangSupportEngine.MAP(), true),

			Window = new ObjectType(150, "Window", LangSupportEngine.WINDOW(), false);

	/**
	 * The recognizer is added to the shared list before the loader is set.
	 */
	public ObjectType(int typeID, String typeName, String typeLocalizedName, boolean saveable,
			TypeRecognizer recognizer,
			CustomTypeObjectLoader customTypeObjectLoader) {
		this(typeID, typeName, typeLocalizedName, saveable, recognizer);
		this.customTypeObjectLoader = customTypeObjectLoader;
	}

	public ObjectType(int typeID, String typeName, String typeLocalizedName, boolean saveable, TypeRecognizer recognizer) {
		this(typeID, typeName, typeLocalizedName, saveable);
		if (recognizer != null) {
			typeRecognizers.add(recognizer);
		}
	}

	public ObjectType(int typeID, String typeName, String typeLocalizedName, boolean saveable) {
		this.enumType = ObjectTypeEnum.getFromInt(typeID);
		this.typeID = typeID;
		this.typeName = typeName;
		this.typeLocalizedName = typeLocalizedName;
		this.saveable = saveable;

		// -1 marks a custom type, which is saved and loaded by name instead of by ID.
		if (typeID != -1) {
			typeIntMap.put(typeID, this);
		}
		// The name check runs after the ID entry is stored, so a constructor that throws here has
		// already put itself in typeIntMap; duplicate IDs are not checked, and a later type
		// replaces the earlier one in typeIntMap.
		if (typeStringMap.get(typeName) != null) {
			throw new RuntimeException(LangSupportEngine.DUPLICATED_TYPE_DEFINITION(typeName));
		}
		typeStringMap.put(typeName, this);
	}

	/**
	 * Not null when custom type
	 * 
	 * @return
	 */
	public CustomTypeObjectLoader getCustomTypeObjectLoader() {
		return customTypeObjectLoader;
	}

	/**
	 * Other accepts every type, and PositionedImage also counts as Rectangle and Image; the
	 * reverse does not hold, so Image.subtypeOf(PositionedImage) is false.
	 */
	public boolean subtypeOf(ObjectType type) {
		if (type == ObjectType.Other) {
			return true;
		}
		if (this == type) {
			return true;
		}

		if (this == ObjectType.PositionedImage) {
			if (type != ObjectType.Rectangle && type != ObjectType.Image) {
				return false;
			}
			return true;
		}

		return false;
	}

	public int getTypeID() {
		return typeID;
	}

	public String getTypeName() {
		return typeName;
	}

	public ObjectTypeEnum getEnumType() {
		return enumType;
	}

	/**
	 * Get type by int ID
	 * 
	 * @param typeID - int id of Object Type
	 * @return
	 */
	public static ObjectType getType(int typeID) {
		return typeIntMap.get(typeID);
	}

	public String name() {
		return typeName;
	}

	public String getLocalizedName() {
		return typeLocalizedName;
	}

	public boolean isSaveable() {
		return saveable;
	}

	/**
	 * Reads the same layout save writes: an int, and for -1 a following name; an unknown ID or
	 * name throws IOException rather than returning null.
	 */
	public static ObjectType load(OpenByteBuffer obb) throws IOException {
		int typeID = obb.readInt();
		if (typeID == -1) {
			String typeName = obb.readString();
			// may be null if custom type was not loaded
			ObjectType standardType = typeStringMap.get(typeName);
			if (standardType != null) {
				return standardType;
			}
			throw new IOException(LangSupportEngine.TypeNotFound(typeName));
		} else {
			ObjectType standardType = typeIntMap.get(typeID);
			if (standardType != null) {
				return standardType;
			}
			throw new IOException(LangSupportEngine.TypeNotFound(typeID + ""));
		}
	}

	public void save(SaveByteBuffer sbb) throws IOException {
		if (getTypeID() == -1) {
			sbb.saveInt(-1);
			sbb.saveString(typeName);
		} else {
			sbb.saveInt(getTypeID());
		}
	}

	public static ObjectType fromString(String objectTypeName) {
		return typeStringMap.get(objectTypeName);
	}

	public static ObjectType[] getAllTypes() {
		// Built from the name map, so custom types are included; the order follows HashMap
		// iteration and is not fixed.
		Collection<ObjectType> values = typeStringMap.values();
		return values.toArray(new ObjectType[values.size()]);
	}

	public static String[] getAllTypeNames() {
		Set<String> keys = typeStringMap.keySet();
		return keys.toArray(new String[keys.size()]);
	}

	/**
	 * Only the name map is emptied: getType(int) and ID-based load still work, but fromString and
	 * name-based load fail, and constructing an existing name again no longer throws.
	 */
	public static void clearTypes() {
		typeStringMap.clear();
	}

	/**
	 * Checks run in order and the first match wins, so an object that is an instance of several
	 * listed classes gets the earliest type; recognizers are asked only for GenericWindowPanel
	 * instances, and anything unmatched becomes Other.
	 */
	public static ObjectType getType(Object obj) {
		if (obj == null) {
			return ObjectType.Null;
		}
		if (obj instanceof String) {
			return ObjectType.String;
		}
		if (obj instanceof Integer) {
			return ObjectType.Integer;
		}
		if (obj instanceof Boolean) {
			return ObjectType.Boolean;
		}
		if (obj instanceof Rectangle) {
			return ObjectType.Rectangle;
		}
		if (obj instanceof Point) {
			return ObjectType.Point;
		}
		if (obj instanceof Color) {
			return ObjectType.Color;
		}
		if (obj instanceof Component) {
			return ObjectType.JavaUIObject;
		}
		if (obj instanceof Long) {
			return ObjectType.Long;
		}
		// Map here is the java.util interface, so any map implementation matches.
		if (obj instanceof Map) {
			return ObjectType.Map;
		}

		if (obj instanceof BufferedImage) {
			return ObjectType.Image;
		}
		if (obj instanceof ImageElement) {
			return ObjectType.PositionedImage;
		}
		if (obj instanceof GenericWindowPanel) {
			for (int i = 0; i < typeRecognizers.size(); ++i) {
				ObjectType type = typeRecognizers.get(i).getType(obj);
				if (type != null) {
					return type;
				}
			}
		}
		return ObjectType.Other;
	}

	/**
	 * Results that are null or not IOOBject are skipped; null is returned when no recognizer
	 * produces one.
	 */
	public static IOOBject createObject(String objectTypeID) {
		for (int i = 0; i < typeRecognizers.size(); ++i) {
			Object value = typeRecognizers.get(i).createObject(objectTypeID);
			if (value instanceof IOOBject) {
				return (IOOBject) value;
			}
		}
		return null;
	}

	/**
	 * Same search as the String overload, but each recognizer is given this type.
	 */
	public IOOBject createObject() {
		for (int i = 0; i < typeRecognizers.size(); ++i) {
			Object value = typeRecognizers.get(i).createObject(this);
			if (value instanceof IOOBject) {
				return (IOOBject) value;
			}
		}
		return null;
	}

	/**
	 * Does not use this type's fields: each recognizer is offered the object, and the first
	 * non-null copy is returned, or null if none handles it.
	 */
	public Object copyCustomTypeObject(Object oryg) {
		for (int i = 0; i < typeRecognizers.size(); ++i) {
			Object value = typeRecognizers.get(i).copyObject(oryg);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return typeName;
	}
}
