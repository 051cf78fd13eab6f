/*
 * Edits the layout of a generic window as a tree of nested editor components and writes each
 * change back into the data element. The constructor parses the stored array value into components
 * under a root. The static parse picks the matching component parser from each array's leading
 * type word, and for blocks that parser recurses. Components call back into this panel to store
 * the serialized layout, to become the selected component, and to fill the left-hand properties
 * column. setSelectedComponent clears that column before a component appends its own fields
 * through addPropertiesPanel.
 */
package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ktm.lordui.data.dataElement.window.ShowGenericWindowDataElement;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.BlockComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.ButtonComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.ComponentOwner;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.EditorComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.FieldComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.ProgressBarComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.RootComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.fieldProperty.ComponentPropertyField;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.rightClickPopup.ComponentsDropdownMenu;

public class WindowBuilderPanel extends JPanel implements MouseListener {
  private static final long serialVersionUID = 1L;

  private JPanel editorPanel;
  private RootComponent root;
  private ShowGenericWindowDataElement dataElement;
  private JPanel propertiesPanelOwner;
  private EditorComponent selectedComponent;
  private MainPanel mainPanel;

  /**
   * The initial value must be an AtomValue holding an array. An empty array leaves the root with
   * no child; anything else is parsed and inserted as the root's child at index 0.
   */
  public WindowBuilderPanel(
      AbstractTreeElement initialValue,
      ShowGenericWindowDataElement dataElement,
      MainPanel mainPanel) {
    this.dataElement = dataElement;
    this.mainPanel = mainPanel;

    setLayout(new BorderLayout());
    add(editorPanel = new JPanel());

    editorPanel.setLayout(new BorderLayout());

    selectedComponent = null;
    // Property fields go in the west region of the BorderLayout while the editor fills the centre,
    // and the vertical BoxLayout stacks the fields added later from top to bottom.
    add(propertiesPanelOwner = new JPanel(), BorderLayout.WEST);
    BoxLayout layout = new BoxLayout(propertiesPanelOwner, BoxLayout.Y_AXIS);
    propertiesPanelOwner.setLayout(layout);

    root = new RootComponent(this);
    editorPanel.add(root);

    EditorComponent topComponent = parse(((AtomValue) initialValue).getArrayValue(), root);
    if (topComponent != null) root.addComponent(0, topComponent);
  }

  /**
   * Reads the first element as the type word and hands the whole list, type word included, to that
   * component's parser. For example ["BUTTON", "TEXT", ...] goes to ButtonComponent.parse, so each
   * parser deals with element 0 itself. An empty list yields null, and an unknown word throws a
   * RuntimeException.
   */
  public static EditorComponent parse(List<AbstractTreeElement> elements, ComponentOwner parent) {
    if (elements.size() == 0) return null;

    String valueType = (String) ((AtomValue) elements.get(0)).getValue();

    EditorComponent component;

    if (valueType.equals("ROW") || valueType.equals("COLUMN"))
      component = BlockComponent.parse(elements, parent);
    else if (valueType.equals("BUTTON")) component = ButtonComponent.parse(elements, parent);
    else if (valueType.equals("FIELD")) component = FieldComponent.parse(elements, parent);
    else if (valueType.equals("PROGRESS")) component = ProgressBarComponent.parse(elements, parent);
    else throw new RuntimeException("Unknown subelement: " + valueType);

    return component;
  }

  /**
   * Serializes the whole tree from the root and writes it into the description field of the data
   * element, keeping both the string form and the tree. Does nothing when the root yields null.
   */
  public void storeLayoutInDataElement() {
    final AtomValue value = root.createTreeValue();
    if (value == null) return;
    final String stringValue = value.createString();
    
    dataElement.setField(ShowGenericWindowDataElement.FIELD_FIELDS_DESCRIPTION, stringValue, value);
  }

  public void setSelectedComponent(EditorComponent selectedComponent) {
    this.selectedComponent = selectedComponent;
    // The listener is removed before it is added, so a component selected repeatedly gets one
    // mouseReleased call here.
    selectedComponent.removeMouseListener(this);
    selectedComponent.addMouseListener(this);
    propertiesPanelOwner.removeAll();
    // Every selection starts the properties column with a COMPONENT_ID field bound to the selected
    // component; the component's own fields are appended below it by the caller.
    ComponentPropertyField componentID =
        new ComponentPropertyField(
            "Component ID:",
            selectedComponent,
            "COMPONENT_ID",
            new AtomValue("", ObjectType.String),
            getMainPanel());
    propertiesPanelOwner.add(componentID);
  }

  @Override
  public void mouseClicked(MouseEvent e) {}

  @Override
  public void mouseEntered(MouseEvent e) {}

  @Override
  public void mouseExited(MouseEvent e) {}

  @Override
  public void mousePressed(MouseEvent e) {}

  @Override
  public void mouseReleased(MouseEvent e) {
    // A right-click on the selected component opens the component menu at the top-left corner of
    // the event source with index 0. The validate and repaint after it run for any mouse button.
    if (e.getButton() == MouseEvent.BUTTON3) {
      ComponentsDropdownMenu dropdown = ComponentsDropdownMenu.createMenuOnNormalObject(selectedComponent, 0);
      dropdown.show((Component) e.getSource(), 0, 0);
    }
    this.validate();
    this.repaint();
  }

  public void addPropertiesPanel(JPanel propertyPanel) {
    // Vertical glue before each panel lets the BoxLayout share spare height among the gaps between
    // the stacked property panels instead of leaving it all at the bottom.
    propertiesPanelOwner.add(Box.createVerticalGlue());
    propertiesPanelOwner.add(propertyPanel);
  }

  public MainPanel getMainPanel() {
    return mainPanel;
  }
}
