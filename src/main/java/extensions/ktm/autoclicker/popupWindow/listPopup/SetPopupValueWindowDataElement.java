/*
 * Writes text into one field of an existing popup. The window expression yields the
 * PopupWindowOwner stored by the show step, the field number picks a text field by zero-based row
 * index, and the value expression gives the text. PopupWindowOwner.setText both writes the text
 * and makes that field the one reported by getActiveFieldNo.
 */
package extensions.ktm.autoclicker.popupWindow.listPopup;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

public class SetPopupValueWindowDataElement extends DataElementGeneric{
    private static final DataElementFieldDefinition windowName = 
            new DataElementFieldDefinition("Window window", ObjectTypeEnum.Expression, "WindowPointerName");
    private static final DataElementFieldDefinition fieldNo = 
            new DataElementFieldDefinition("Field number", ObjectTypeEnum.Expression, "0");
    /**
     * The default is a quoted string literal, so it evaluates to the text New value.
     */
    private static final DataElementFieldDefinition value = 
            new DataElementFieldDefinition("Value", ObjectTypeEnum.Expression, "\"New value\"");

    public static final int FIELD_WINDOW_NAME = 0;
    public static final int FIELD_FIELD_NUMBER = 1;
    public static final int FIELD_VALUE = 2;
    
    @Override
    public DataElementType getType() {
        return DataElementType.Extension;
    }

    @Override
    public DataElementFieldDefinition getField(int fieldId) {
        switch( fieldId ){
            case FIELD_WINDOW_NAME: return windowName;
            case FIELD_FIELD_NUMBER: return fieldNo;
            case FIELD_VALUE: return value;
        }
        
        // Any id other than 0, 1 or 2 throws, with the id as the message.
        throw new RuntimeException(""+fieldId);
    }

    @Override
    public int getFieldsCount() {
        return 3;
    }

    @Override
    public void run(Player player, Memory state) {
        PopupWindowOwner popup = (PopupWindowOwner) calculateObject(FIELD_WINDOW_NAME, state).getValue();
        // Index 0 is the first description row; a number outside the row count makes setText throw
        // IndexOutOfBoundsException from List.get.
        int field = calculateInteger(FIELD_FIELD_NUMBER, state);
        String val = calculateString(FIELD_VALUE, state);
        
        popup.setText(field, val);
    }

    @Override
    public String getTypeID() {
        return getXMLDataElementFlagName();
    }

    public static String getXMLDataElementFlagName(){
        return "extensions.ktm.autoclicker.popupWindow.SetPopupValueWindowDataElement";
    }
}
