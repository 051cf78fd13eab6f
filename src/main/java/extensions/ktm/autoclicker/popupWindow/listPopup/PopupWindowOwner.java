/*
 * Builds a non-modal, always-on-top dialog with one row per description and remembers which text
 * field was last focused. Each row has a label whose text comes from evaluating an expression,
 * plus a text field. The instance registers itself as focus listener on every field so that
 * focusGained can record the field's index. setText writes a field and marks it active while the
 * listener is switched off. Callers reach the dialog through getDialog and must pack it and show
 * it themselves.
 */
package extensions.ktm.autoclicker.popupWindow.listPopup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ktm.lordui.data.Memory;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;

public class PopupWindowOwner implements FocusListener{
    private JDialog dialog;
    private List<JLabel> descriptions = new ArrayList<>();
    private List<JTextField> values = new ArrayList<>();
    
    private int currentFieldNo;
    private boolean focusListenerOn;
    
    public PopupWindowOwner( String title, List<AbstractTreeElement> descriptions, Memory state ){
        dialog = new JDialog();
        dialog.setTitle(title);
        dialog.setModal(false);
        dialog.setAlwaysOnTop(true);
        
        JPanel mainPanel = new JPanel();
        dialog.setContentPane(mainPanel);
        mainPanel.setLayout( new BoxLayout(mainPanel, BoxLayout.Y_AXIS) );
        
        for( AbstractTreeElement row : descriptions ){
            JPanel rowPanel = new JPanel();
            rowPanel.setLayout( new BoxLayout(rowPanel, BoxLayout.X_AXIS));
            
            JLabel descriptionLabel = new JLabel( ""+row.calculate( state, state.getAutoclickerData() ).getValue() );
            this.descriptions.add( descriptionLabel );
            rowPanel.add(descriptionLabel);
            
            JTextField valueField = new JTextField();
            // Preferred width is 100 at the field's own height; the unbounded maximum width lets
            // BoxLayout stretch the field across the row while its height stays fixed.
            valueField.setPreferredSize( new Dimension(100, valueField.getPreferredSize().height ) );
            valueField.setMaximumSize( new Dimension(Integer.MAX_VALUE, valueField.getPreferredSize().height ) );
            valueField.addFocusListener( this );
            values.add( valueField );
            rowPanel.add( valueField );
            
            // The row sits in the centre of a BorderLayout, so it fills the full width of the
            // vertical main panel.
            JPanel wrapPanel = new JPanel( new BorderLayout() );
            wrapPanel.add( rowPanel );
            
            mainPanel.add( wrapPanel );
        }
        
        focusListenerOn = true;
        currentFieldNo = 0;
    }

    @Override
    public void focusGained(FocusEvent e) {
        if( focusListenerOn ){
            // A field's index in values equals its row's position in the descriptions list; a
            // source that is not one of these fields gives -1 and is ignored.
            int fieldNo = values.indexOf( e.getSource() );
            if( fieldNo >= 0 )
                currentFieldNo = fieldNo;
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
    }
    
    public void alter( String title, List<AbstractTreeElement> newDescriptions, Memory state ){
        dialog.setTitle(title);
    }

    public List<JTextField> getValues() {
        return values;
    }

    public JDialog getDialog() {
        return dialog;
    }

    public int getActiveFieldNo() {
        return currentFieldNo;
    }

    public void setText( int field, String val ){
        // Focus events that arrive during the write are ignored, and the written field becomes the
        // active one even though it never gained focus.
        focusListenerOn = false;
        values.get(field).setText(val);
        currentFieldNo = field;
        focusListenerOn = true;
    }
    
}
