package ktm.lordui.lang;

/**
 * Descriptions of values and functions shown by the editor.
 */
public class ValuesLang {
	public static class ObjectDescription {
	}
}
