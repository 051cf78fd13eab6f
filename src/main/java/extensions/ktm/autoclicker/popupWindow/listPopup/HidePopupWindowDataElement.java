/*
 * Hides a popup dialog built by the show step: the window field is evaluated as an expression, its
 * value is cast to PopupWindowOwner, and that owner's dialog is made invisible. The dialog is
 * hidden rather than disposed, so its text fields keep their contents and a later show step with
 * the same variable name reuses it and shows it again.
 */
package extensions.ktm.autoclicker.popupWindow.listPopup;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.player.Player;

public class HidePopupWindowDataElement extends DataElementGeneric{
    /**
     * The default is a bare identifier evaluated as an expression, not a quoted name, so it yields
     * the stored window object rather than text.
     */
    private static final DataElementFieldDefinition windowName = 
            new DataElementFieldDefinition("Window window", ObjectTypeEnum.Expression, "WindowPointerName");

    public static final int FIELD_WINDOW_NAME = 0;
    
    @Override
    public DataElementType getType() {
        return DataElementType.Extension;
    }

    @Override
    public DataElementFieldDefinition getField(int fieldId) {
        switch( fieldId ){
            case FIELD_WINDOW_NAME: return windowName;
        }
        throw new RuntimeException(""+fieldId);
    }

    @Override
    public int getFieldsCount() {
        return 1;
    }

    @Override
    public void run(Player player, Memory state) {
        PopupWindowOwner popup = (PopupWindowOwner) calculateObject(FIELD_WINDOW_NAME, state).getValue();
        
        popup.getDialog().setVisible(false);
    }

    @Override
    public String getTypeID() {
        return getXMLDataElementFlagName();
    }

    public static String getXMLDataElementFlagName(){
        return "extensions.ktm.autoclicker.popupWindow.HidePopupWindowDataElement";
    }
    
}
