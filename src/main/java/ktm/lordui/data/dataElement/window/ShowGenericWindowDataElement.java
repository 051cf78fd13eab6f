/*
 * Builds or rebuilds a generic popup window from a description array and a settings map, and keeps
 * the window panel in a named variable. run evaluates the four fields and reuses the panel already
 * stored under the name if there is one. Otherwise it creates a new GenericWindowPanel and stores
 * it using the global flag. It then calls build with the memory, description and settings. Running
 * the step twice with the same name therefore rebuilds one panel instead of creating a second.
 * getTypeID returns the fully qualified class name.
 */
package ktm.lordui.data.dataElement.window;

import java.util.List;
import java.util.Map;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.dataElement.window.genericWindow.GenericWindowPanel;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.lang.LangSupportEngine;
import ktm.lordui.player.Player;

public class ShowGenericWindowDataElement extends DataElementGeneric
{
	
	// Window <window name,global> [2] [3]
	private static final DataElementFieldDefinition windowName = new DataElementFieldDefinition("Window variable name", ObjectTypeEnum.Expression, "\"WindowPointerName\"");
	private static final DataElementFieldDefinition windowGlobal = new DataElementFieldDefinition("Window variable global", ObjectTypeEnum.Boolean, false);
	// description  [0]
	private static final DataElementFieldDefinition fieldsDescription = new DataElementFieldDefinition("Popup description", ObjectTypeEnum.Expression, "[\"COLUMN\"]");
	// Window settings  [1] 
	private static final DataElementFieldDefinition windowSettings = new DataElementFieldDefinition("Window settings", ObjectTypeEnum.Expression, "createMap([\"Title\", \"Popup window\", \"MaxSize\", (800,600)])");
	
	
	/**
	 * The index constants do not follow the declaration order above; the bracketed numbers in
	 * those comments give the index each definition answers to.
	 */
	public final static int FIELD_FIELDS_DESCRIPTION = 0;
	public final static int FIELD_WINDOW_SETTINGS = 1;
	public final static int FIELD_WINDOW_NAME = 2; 
	public final static int FIELD_WINDOW_GLOBAL = 3;
	
	
	@Override
	public DataElementType getType() 
	{
		return DataElementType.showWindow;
	}

	@Override
	public String mapDataElementToText(final boolean shortText) 
	{
		return LangSupportEngine.showWindow();
	}

	@Override
	public DataElementFieldDefinition getField(final int fieldId) 
	{
		switch(fieldId)
		{
			case FIELD_FIELDS_DESCRIPTION : 	return fieldsDescription;
			case FIELD_WINDOW_SETTINGS : 		return windowSettings;
			case FIELD_WINDOW_NAME : 			return windowName;
			case FIELD_WINDOW_GLOBAL : 			return windowGlobal;
		}
		throw new RuntimeException(""+fieldId);
	}

	@Override
	public int getFieldsCount() 
	{
		return 4;
	}

	@Override
	public void run(final Player player, final Memory state) 
	{
		// With the default ["COLUMN"] the description is a one-element list, which the builder
		// turns into an empty vertical box.
		final List<AbstractTreeElement> description = calculateObject(FIELD_FIELDS_DESCRIPTION, state, ObjectType.Array).getArrayValue();
		// By default the map holds the entries Title "Popup window" and MaxSize (800,600).
		final Map<ClickerObjectInterface, ClickerObjectInterface> windowSettings = calculateObject(FIELD_WINDOW_SETTINGS, state, ObjectType.Map).getMapValue();
		final String name = calculateObject(FIELD_WINDOW_NAME, state, ObjectType.String).getStringValue();
		// Unboxing fails with NullPointerException if the stored value is null.
		final boolean global = getValue(FIELD_WINDOW_GLOBAL);
		// A found variable is reused as is, and its value is cast to GenericWindowPanel, so a name
		// holding another kind of object throws ClassCastException.
		ClickerObject obj = state.getVariable(name, true);
		final GenericWindowPanel panel;
		if (obj==null) 
		{
			panel = new GenericWindowPanel("");
			obj = new ClickerObject(ObjectTypeEnum.Window, panel, name);
			// The global flag only takes effect when the variable is first created; a reused
			// variable keeps its existing scope.
			state.setVariable(obj, global);
		}
		else
		{
			panel = (GenericWindowPanel)obj.getValue();
		}
		panel.build(state, description, windowSettings);
	}
	
	/**
	 * Static so the class name can be read without an instance; getTypeID returns the same string.
	 */
	public static String getXMLDataElementFlagName()
	{
		return ShowGenericWindowDataElement.class.getName();
	}

	@Override
	public String getTypeID() 
	{
		return getXMLDataElementFlagName();
	}
	
	
	
}
