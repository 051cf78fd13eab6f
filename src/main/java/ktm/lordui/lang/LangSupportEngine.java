/*
 * Supplies the engine's English texts as static methods. These are the display names of value
 * types and step groups, and messages for errors: a type defined twice, a type or procedure not
 * found, a missing tray icon and an unknown step type. Each message builder appends its argument
 * after a fixed prefix.
 */
package ktm.lordui.lang;

/**
 * The engine's texts, in English.
 */
public class LangSupportEngine {
	public static String point() { return "Point"; }
	public static String string() { return "Text"; }
	public static String number() { return "Number"; }
	public static String image() { return "Image"; }
	public static String positionedImage() { return "Positioned image"; }
	public static String booleanVal() { return "Boolean"; }
	public static String rectangle() { return "Rectangle"; }
	public static String MUSIC_PLAYER() { return "Music player"; }
	public static String OTHER() { return "Other"; }
	public static String array() { return "Array"; }
	public static String COLLECTION() { return "Collection"; }
	public static String sound() { return "Sound"; }
	public static String EXPRESSION() { return "Expression"; }
	public static String COLOR() { return "Color"; }
	public static String SCREEN_BLOCKADE() { return "Screen blockade"; }
	public static String JAVA_UI_COMPONENT() { return "Java UI component"; }
	public static String LONG() { return "Long number"; }
	public static String MAP() { return "Map"; }
	public static String WINDOW() { return "Window"; }
	public static String showWindow() { return "Show window"; }

	public static String DUPLICATED_TYPE_DEFINITION(String typeName) {
		return "Type defined twice: " + typeName;
	}

	/**
	 * String concatenation turns a null argument into the text null rather than failing.
	 */
	public static String TypeNotFound(String type) {
		return "Type not found: " + type;
	}

	public static String noTrayIcon(String name) {
		return "No tray icon named " + name;
	}

	public static String ProcedureNotFound(String name) {
		return "Procedure not found: " + name;
	}

	/**
	 * ProjectXML_IO_Load throws an IOException with this text when no module registers the step's
	 * type id; for example, type X gives "Unknown step type: X".
	 */
	public static String unknownStepType(String type) {
		return "Unknown step type: " + type;
	}
}
