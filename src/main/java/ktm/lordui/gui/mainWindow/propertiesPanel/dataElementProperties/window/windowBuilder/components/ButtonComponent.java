/*
 * A button leaf in the layout tree, carrying a label text and an action made of a procedure name,
 * its argument array and a player name, each held in a ComponentPropertyField. It serializes as
 * ["BUTTON", "TEXT", text, "ACTION", procedure, arguments, player], and parse reads that
 * key-driven sequence back into the fields. A left click on the inner button selects this
 * component and fills the window builder's properties column with the four fields. Edits come back
 * through setProperty, which stores the layout again.
 */
package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.WindowBuilderPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.fieldProperty.ComponentPropertyField;

public class ButtonComponent extends EditorComponent implements MouseListener {
  private static final long serialVersionUID = 1L;

  public static final String PROPERTY_KEY_TEXT = "TEXT";
  public static final String PROPERTY_KEY_ACTION = "ACTION";

  /**
   * These initializers run after the EditorComponent constructor has set the parent, which
   * getWindowBuilderPanel needs in order to reach the panel. The defaults apply until parse or an
   * edit replaces them.
   */
  private ComponentPropertyField textProperty =
      new ComponentPropertyField(
          "Text:",
          this,
          PROPERTY_KEY_TEXT,
          new AtomValue("Button text", ObjectType.String),
          getWindowBuilderPanel().getMainPanel());
  /**
   * The three action fields use keys "ACTION1" to "ACTION3" so setProperty can tell them apart. In
   * the tree they share the single "ACTION" key and are told apart only by their order after it.
   */
  private ComponentPropertyField procedureProperty =
      new ComponentPropertyField(
          "Procedure:",
          this,
          PROPERTY_KEY_ACTION + "1",
          new AtomValue("ProcedureName", ObjectType.String),
          getWindowBuilderPanel().getMainPanel());
  private ComponentPropertyField procArgumentsProperty =
      new ComponentPropertyField(
          "Procedure arguments:",
          this,
          PROPERTY_KEY_ACTION + "2",
          new AtomValue(new ArrayList<AbstractTreeElement>(), ObjectType.Array),
          getWindowBuilderPanel().getMainPanel());
  private ComponentPropertyField playerProperty =
      new ComponentPropertyField(
          "Player name:",
          this,
          PROPERTY_KEY_ACTION + "3",
          new AtomValue("Player", ObjectType.String),
          getWindowBuilderPanel().getMainPanel());
  private JButton button;

  public ButtonComponent(ComponentOwner parent) {
    super(parent);
  }

  @Override
  public void createGUI() {
    // The JButton is recreated on each call, so its listener registration starts fresh. The
    // component's own listener is removed before being added again, so repeated calls leave
    // exactly one registration.
    removeAll();
    setLayout(new BorderLayout());

    button = new JButton(textProperty.stringValue());
    add(button);

    button.addMouseListener(this);
    removeMouseListener(this);
    addMouseListener(this);
  }

  @Override
  public AtomValue createTreeValue() {
    ArrayList<AbstractTreeElement> elements = new ArrayList<AbstractTreeElement>();
    elements.add(new AtomValue("BUTTON", ObjectType.String));

    // TEXT
    elements.add(new AtomValue(PROPERTY_KEY_TEXT, ObjectType.String));
    elements.add(textProperty.getTree());

    // ACTION
    elements.add(new AtomValue(PROPERTY_KEY_ACTION, ObjectType.String));
    elements.add(procedureProperty.getTree());
    elements.add(procArgumentsProperty.getTree());
    elements.add(playerProperty.getTree());

    return new AtomValue(elements, ObjectType.Array);
  }

  /**
   * Walks key/value groups from index 1: "TEXT" consumes two elements and "ACTION" consumes four.
   * For ["BUTTON", "TEXT", t, "ACTION", p, a, pl] the index goes 1, 3, then 7, which ends the
   * loop. A group cut short makes List.get throw, and an unknown key throws a RuntimeException. A
   * group that is absent leaves its fields at their defaults.
   */
  public static EditorComponent parse(List<AbstractTreeElement> elements, ComponentOwner parent) {
    final ButtonComponent component = new ButtonComponent(parent);

    int index = 1;
    while (index < elements.size()) {
      final String key = ((AtomValue) elements.get(index)).getStringValue();
      if (key.equals(PROPERTY_KEY_TEXT)) {
        component.textProperty.setValue(elements.get(index + 1));
        index += 2;
      } else if (key.equals(PROPERTY_KEY_ACTION)) {
        component.procedureProperty.setValue(elements.get(index + 1));
        component.procArgumentsProperty.setValue(elements.get(index + 2));
        component.playerProperty.setValue(elements.get(index + 3));
        index += 4;
      } else {
        throw new RuntimeException("Unknown key: " + key);
      }
    }

    return component;
  }

  @Override
  public void setProperty(String key, String value, AbstractTreeElement tree) {
    // The button does not exist until createGUI has run, hence the null check. The action keys
    // need no visible change, but they still fall through to storing the layout.
    if (key.equals(PROPERTY_KEY_TEXT)) {
      if (button != null) button.setText(value);
    } else if (key.equals(PROPERTY_KEY_ACTION + "1")
        || key.equals(PROPERTY_KEY_ACTION + "2")
        || key.equals(PROPERTY_KEY_ACTION + "3")) {
    } else {
      throw new RuntimeException("Unknown property: " + key);
    }

    getWindowBuilderPanel().storeLayoutInDataElement();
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
    // Only a left click on the inner JButton selects. setSelectedComponent must run first because
    // it clears the column and adds the COMPONENT_ID field; the four fields and a trailing empty
    // panel then follow in order. Any other release goes to the inherited right-click menu.
    if (e.getSource() == button && e.getButton() == MouseEvent.BUTTON1) {
      WindowBuilderPanel windowBuilderPanel = getWindowBuilderPanel();
      windowBuilderPanel.setSelectedComponent(this);
      windowBuilderPanel.addPropertiesPanel(textProperty);
      windowBuilderPanel.addPropertiesPanel(procedureProperty);
      windowBuilderPanel.addPropertiesPanel(procArgumentsProperty);
      windowBuilderPanel.addPropertiesPanel(playerProperty);
      windowBuilderPanel.addPropertiesPanel(new JPanel(new BorderLayout()));

      windowBuilderPanel.revalidate();
      windowBuilderPanel.repaint();
    } else super.mouseReleased(e);
  }
}
