/*
 * Creates a system-tray icon from an evaluated image expression and keeps it in a script variable
 * so later steps can reach it. run evaluates the image field and wraps it in a TrayIcon with the
 * tooltip "Autoclicker". It then stores the icon under the evaluated variable name, as global or
 * local depending on the boolean field, registers it with memory as a halt-action listener, and
 * finally adds it to the tray. The three index constants map field positions to the static
 * definitions returned by getField.
 */
package ktm.lordui.data.dataElement.trayIcon;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

import parvusUtils.Version;

public class ShowTrayIconDataElement extends DataElementGeneric 
{
	
	public static final int IMAGE_EXPRESSION = 0;
	public static final int VARIABLE_NAME = 1;
	public static final int FIELD_RESULT_VARIABLE_IS_GLOBAL = 2;
	
	/**
	 * The default expression is a quoted literal, so an unedited step stores the icon under the
	 * variable TrayIconName.
	 */
	private static final DataElementFieldDefinition variableName = new DataElementFieldDefinition("VariableName", ObjectTypeEnum.Expression, "\"TrayIconName\"", new DataElementFieldDefinition.TypeChange(ObjectTypeEnum.String,new Version(1,2,36)));
	private static final DataElementFieldDefinition imageExpression = new DataElementFieldDefinition("IconImage", ObjectTypeEnum.Expression, "iconImageExpression"); 
	private static final DataElementFieldDefinition resultVariableIsGlobal = new DataElementFieldDefinition("Result Variable is global", ObjectTypeEnum.Boolean, false,new Version(1,2,36));
	
	
	
	@Override
	public int getFieldsCount() 
	{	
		return 3;
	}

	@Override
	public DataElementFieldDefinition getField(int no) 
	{
		switch(no)
		{
			case IMAGE_EXPRESSION :		return imageExpression;
			case VARIABLE_NAME:			return variableName;
			case FIELD_RESULT_VARIABLE_IS_GLOBAL : return resultVariableIsGlobal;
		}
		// Any index outside 0..2 throws, with the index as the message.
		throw new RuntimeException(no+"");
	}

	@Override
	public DataElementType getType() 
	{
		return DataElementType.TrayIconOn;
	}

	@Override
	public void run(Player player, Memory memory) 
	{
		// getSystemTray throws UnsupportedOperationException where the platform has no tray,
		// before any variable is set.
		final SystemTray systemTray = SystemTray.getSystemTray();
		final Image image = calculateImage(IMAGE_EXPRESSION, memory);
		final TrayIcon ti = new TrayIcon(image, "Autoclicker");
		final String varName = calculateString(VARIABLE_NAME, memory);
		// The variable is set before the icon is added to the tray, so it exists even if adding
		// fails; the show-message step looks the icon up by this same name.
		memory.setVariable(new ClickerObject(ObjectTypeEnum.Other, ti,varName), getBoolean(FIELD_RESULT_VARIABLE_IS_GLOBAL));
		ti.setImageAutoSize(true);
        memory.addHaltActionListener(ti);
		try 
		{
			// An AWTException is only printed, so run returns normally and the stored variable
			// stays in place.
			systemTray.add(ti);
		} 
		catch (final AWTException e) 
		{
			e.printStackTrace();
		}
	}

}
