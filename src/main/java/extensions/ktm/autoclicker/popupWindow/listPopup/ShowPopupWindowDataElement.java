/*
 * Creates a popup dialog, or shows an existing one again, and keeps it as a script variable. run
 * evaluates the descriptions array, the title and the variable name, reads the global flag as a
 * plain value, then looks the name up in Memory. If the name is not found, it builds a
 * PopupWindowOwner, wraps it as a ClickerObject of type Other under that name and stores it; if it
 * is found, it reuses the stored owner. Both paths pack the dialog and show it. The hide and
 * set-value steps reach the same owner through an expression that yields this variable.
 */
package extensions.ktm.autoclicker.popupWindow.listPopup;

import java.util.List;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.player.Player;

public class ShowPopupWindowDataElement extends DataElementGeneric{
    private static final DataElementFieldDefinition fieldsDescriptions = 
            new DataElementFieldDefinition("Fields descriptions", ObjectTypeEnum.Expression, "[\"Field1\", \"Field2\"]");
    private static final DataElementFieldDefinition windowTitle = 
            new DataElementFieldDefinition("Window title", ObjectTypeEnum.Expression, "\"Window title\"");
    /**
     * The default is a quoted string, so the expression evaluates to the variable name text
     * itself.
     */
    private static final DataElementFieldDefinition windowName = 
            new DataElementFieldDefinition("Created window name", ObjectTypeEnum.Expression, "\"WindowPointerName\"");
    private static final DataElementFieldDefinition windowGlobal = 
            new DataElementFieldDefinition("Created window global", ObjectTypeEnum.Boolean, false);

    public static final int FIELD_FIELDS_DESCRIPTIONS = 0;
    public static final int FIELD_WINDOW_TITLE = 1;
    public static final int FIELD_WINDOW_NAME = 2;
    public static final int FIELD_WINDOW_GLOBAL = 3;
    
    @Override
    public DataElementType getType() {
        return DataElementType.Extension;
    }

    @Override
    public DataElementFieldDefinition getField(int fieldId) {
        switch( fieldId ){
            case FIELD_FIELDS_DESCRIPTIONS : return fieldsDescriptions;
            case FIELD_WINDOW_TITLE: return windowTitle;
            case FIELD_WINDOW_NAME: return windowName;
            case FIELD_WINDOW_GLOBAL: return windowGlobal;
        }
        
        throw new RuntimeException(""+fieldId);
    }

    @Override
    public int getFieldsCount() {
        return 4;
    }

    @Override
    public void run(Player player, Memory state) {
        List<AbstractTreeElement> descriptions = calculateObject(FIELD_FIELDS_DESCRIPTIONS, state).getArrayValue();
        String title = calculateString(FIELD_WINDOW_TITLE, state);
        String name = calculateString(FIELD_WINDOW_NAME, state);
        // This field is a Boolean definition, not an expression, so its stored value is read
        // directly instead of being calculated.
        boolean global = getValue(FIELD_WINDOW_GLOBAL);
        
        // A lookup by name means a second run with the same name reuses the stored window instead
        // of building a new one.
        ClickerObject obj = state.getVariable(name);
        if( obj == null ){
            PopupWindowOwner popup = new PopupWindowOwner( title, descriptions, state );
            obj = new ClickerObject(ObjectTypeEnum.Other, popup, name);
            
            state.setVariable(obj, global);
            
            // pack sizes the dialog to its rows before it appears; the dialog is non-modal, so
            // setVisible returns at once and the script carries on.
            popup.getDialog().pack();
            popup.getDialog().setVisible(true);
            
        } else {
            PopupWindowOwner popup = (PopupWindowOwner) obj.getValue();
            // Only the title is updated here; new descriptions are ignored. The dialog is repacked
            // and shown again, as a hide step may have hidden it.
            popup.alter(title, descriptions, state);
            
            popup.getDialog().pack();
            popup.getDialog().setVisible(true);
        }
    }

    @Override
    public String getTypeID() {
        return getXMLDataElementFlagName();
    }

    public static String getXMLDataElementFlagName(){
        return "extensions.ktm.autoclicker.popupWindow.ShowPopupWindowDataElement";
    }
    
}
