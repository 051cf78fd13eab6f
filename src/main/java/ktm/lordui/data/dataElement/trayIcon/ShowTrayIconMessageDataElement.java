/*
 * Shows a balloon message on a tray icon that an earlier step stored in a variable. run evaluates
 * the variable name and looks it up in memory. If the variable or its value is missing, it fails
 * with the localized no-tray-icon error. Otherwise it evaluates caption and message and displays
 * them with MessageType.NONE.
 */
package ktm.lordui.data.dataElement.trayIcon;

import java.awt.TrayIcon;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.lang.LangSupportEngine;
import ktm.lordui.player.Player;

import parvusUtils.Version;

public class ShowTrayIconMessageDataElement extends DataElementGeneric
{
	public static final int MESSAGE = 0;
	public static final int VARIABLE_NAME = 1;
	public static final int CAPTION = 2;
	
	
	private static final DataElementFieldDefinition variableName = new DataElementFieldDefinition("VariableName", ObjectTypeEnum.Expression, "\"TrayIconName\"", new DataElementFieldDefinition.TypeChange(ObjectTypeEnum.String,new Version(1,2,36)));
	private static final DataElementFieldDefinition message = new DataElementFieldDefinition("Message", ObjectTypeEnum.Expression, "\"Message\""); 
	private static final DataElementFieldDefinition caption = new DataElementFieldDefinition("Caption", ObjectTypeEnum.Expression, "\"Caption\""); 
	
	
	@Override
	public int getFieldsCount() 
	{
		return 3;
	}

	@Override
	public DataElementFieldDefinition getField(final int no) 
	{
		switch(no)
		{
			case MESSAGE : return message;
			case VARIABLE_NAME : return variableName;
			case CAPTION : return caption;
		}
		// Any index outside 0..2 throws, with the index as the message.
		throw new RuntimeException(no+"");
	}

	@Override
	public DataElementType getType() 
	{
		return DataElementType.TrayIconShowMessage;
	}

	@Override
	public void run(final Player player, final Memory memory) 
	{
		final String varName = calculateString(VARIABLE_NAME, memory);
		// The name must match the one used when the icon was created, including its global or
		// local scope.
		final ClickerObject co = memory.getVariable(varName);
		if (co==null) {throw new RuntimeException(LangSupportEngine.noTrayIcon(varName));}
		// The cast throws ClassCastException if the variable holds something other than a
		// TrayIcon.
		final TrayIcon ti = (TrayIcon)co.getValue();
		if (ti==null) {throw new RuntimeException(LangSupportEngine.noTrayIcon(varName));}
		// Caption is evaluated before message, and each is concatenated with "" so any value turns
		// into text; a null value shows as "null".
		ti.displayMessage(calculateValue(CAPTION, memory)+"", calculateValue(MESSAGE, memory)+"", TrayIcon.MessageType.NONE);
		
	}

}
