/*
 * Supplies the editor's English user-interface texts as static methods. Most are fixed labels for
 * the title, menu groups, buttons and prompts. A few builders splice a name or a message into a
 * sentence, for status lines such as a palette failing to load or save, a procedure playing, or a
 * file opened or saved.
 */
package ktm.lordui.lang;

/**
 * The editor's texts, in English.
 */
public class LangSupportEditor {
	public static String TITLE() { return "Autoclicker"; }
	public static String DEFAULT() { return "Default"; }
	public static String SIMPLE() { return "Simple"; }
	public static String INTEGRATION() { return "Integration"; }
	public static String WINDOWS() { return "Windows"; }
	public static String TRAY_ICON() { return "Tray icon"; }
	public static String COLLAPSE_ALL() { return "Collapse all"; }
	public static String WhatIsThat() { return "What is that?"; }
	public static String ClearPalletFilter() { return "Clear the filter"; }
	/**
	 * The prompt tells the user that * in the filter pattern stands for any text.
	 */
	public static String enterPatternToSearch() { return "Pattern to search, * for any text"; }
	public static String ERROR_WHILE_LOADING_PALLET() { return "Error while loading a pallet"; }
	public static String areaCoordinates() { return "Area coordinates"; }
	public static String createdNewProcedure() { return "A new procedure was created"; }
	public static String NEW_PROCEDURE() { return "New procedure"; }
	public static String OPEN() { return "Open"; }
	public static String SAVE() { return "Save"; }
	public static String PLAY() { return "Play"; }
	public static String STOP() { return "Stop"; }
	public static String PROCEDURE() { return "Procedure"; }
	public static String procedureName() { return "Name"; }
	public static String argumentNames() { return "Argument names (comma separated)"; }
	public static String global() { return "Global"; }
	public static String selectProcedure() { return "Select a procedure to play"; }
	public static String stopped() { return "Stopped"; }

	/**
	 * The name is concatenated as given, so a null name shows up as the word null in the message.
	 */
	public static String paletteNotLoaded(String name) {
		return "The pallet " + name + " was not loaded";
	}

	public static String paletteNotSaved(String name) {
		return "The pallet " + name + " was not saved";
	}

	/**
	 * For example, playing("main") gives "Playing main".
	 */
	public static String playing(String name) {
		return "Playing " + name;
	}

	public static String opened(String name) {
		return "Opened " + name;
	}

	public static String saved(String name) {
		return "Saved " + name;
	}

	/**
	 * Prefixes the message, so error("disk full") gives "Error: disk full".
	 */
	public static String error(String message) {
		return "Error: " + message;
	}
}
