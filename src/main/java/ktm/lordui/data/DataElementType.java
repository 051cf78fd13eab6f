package ktm.lordui.data;

/**
 * Kinds of steps.
 */
public enum DataElementType {
	Extension, TrayIconOn, TrayIconShowMessage, showWindow
}
