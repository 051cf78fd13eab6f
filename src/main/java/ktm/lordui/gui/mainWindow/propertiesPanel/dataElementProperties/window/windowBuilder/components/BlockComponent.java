/*
 * A row or column container in the layout tree. It holds child components in order, lays them out
 * along a horizontal or vertical BoxLayout, and serializes itself as an array of "ROW" or "COLUMN"
 * followed by each child's array. Each insertion or removal rebuilds the whole GUI subtree through
 * createGUI and then asks the window builder to store the new layout, so the data element follows
 * every change. The "+" button opens a menu for adding children, and right-clicks on the header
 * label reach the inherited context menu.
 */
package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.WindowBuilderPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.rightClickPopup.AddElementMenuCreator;
import ktm.lordui.gui.style.StyleManagerLordUIGreen;

public class BlockComponent extends EditorComponent implements ActionListener, ComponentOwner {
  public enum BlockType {
    Row,
    Column;
  }

  private static final long serialVersionUID = 1L;
  public static boolean showBlockHeaders = true;

  private BlockType blockType;
  private JButton addComponent;
  private JPanel listPanel;
  private List<EditorComponent> subComponents;

  public BlockComponent(BlockType blockType, ComponentOwner parent) {
    super(parent);
    this.blockType = blockType;
    subComponents = new ArrayList<EditorComponent>();
    setBorder(BorderFactory.createLineBorder(StyleManagerLordUIGreen.createBrownColor()));
    createGUI();
  }

  @Override
  public AtomValue createTreeValue() {
    ArrayList<AbstractTreeElement> elements = new ArrayList<AbstractTreeElement>();

    if (blockType == BlockType.Row) elements.add(new AtomValue("ROW", ObjectType.String));
    else if (blockType == BlockType.Column)
      elements.add(new AtomValue("COLUMN", ObjectType.String));
    else throw new RuntimeException();

    for (int i = 0; i < subComponents.size(); i++)
      elements.add(subComponents.get(i).createTreeValue());

    return new AtomValue(elements, ObjectType.Array);
  }

  @Override
  public void createGUI() {
    removeAll();
    setLayout(new BorderLayout());

    listPanel = new JPanel();
    add(listPanel);

    // Create layout based on block type
    switch (blockType) {
      case Row:
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.X_AXIS));
        break;
      case Column:
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
        break;
      default:
        throw new RuntimeException();
    }

    // Create header label
    JLabel label = new JLabel(blockType.name());
    label.setBorder(BorderFactory.createRaisedBevelBorder());
    add(label, blockType == BlockType.Row ? BorderLayout.WEST : BorderLayout.NORTH);

    // The header gets this block as its mouse listener, so a right-click on the label runs the
    // inherited mouseReleased and opens the menu for this block.
    label.addMouseListener(this);

    for (int i = 0; i < subComponents.size(); i++) {
      listPanel.add(subComponents.get(i));
      subComponents.get(i).createGUI();
    }

    add(addComponent = new JButton("+"), blockType == BlockType.Row ? BorderLayout.EAST : BorderLayout.SOUTH);
    addComponent.addActionListener(this);
  }

  public BlockType getBlockType() {
    return blockType;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == addComponent)
      AddElementMenuCreator.createMenuOnPlusObject(this).show(addComponent, 0, 0);
  }

  @Override
  public void addComponent(int index, EditorComponent component) {
    switch (blockType) {
      case Column:
      case Row:
        subComponents.add(index, component);
        break;
      default:
        break;
    }
    createGUI();
    WindowBuilderPanel windowBuilder = getWindowBuilderPanel();
    windowBuilder.storeLayoutInDataElement();
    windowBuilder.repaint();
  }

  @Override
  public void removeComponent(EditorComponent child) {
    // Removal uses List.remove(Object), which for these components matches by identity. A child
    // not in the list leaves the list unchanged but still triggers a rebuild and a store.
    subComponents.remove(child);
    createGUI();
    WindowBuilderPanel windowBuilder = getWindowBuilderPanel();
    windowBuilder.storeLayoutInDataElement();
    windowBuilder.repaint();
  }

  /**
   * Element 0 must be "ROW" or "COLUMN", and each later element must be an array that becomes
   * child i - 1. For example ["ROW", [A], [B]] yields A at 0 and B at 1. Each insertion goes
   * through addComponent, so the layout is stored once per child while parsing.
   */
  public static BlockComponent parse(List<AbstractTreeElement> elements, ComponentOwner parent) {
    String valueType = (String) ((AtomValue) elements.get(0)).getValue();

    BlockComponent component;

    if (valueType.equals("ROW")) component = new BlockComponent(BlockType.Row, parent);
    else if (valueType.equals("COLUMN")) component = new BlockComponent(BlockType.Column, parent);
    else throw new RuntimeException();

    for (int i = 1; i < elements.size(); i++) {
      List<AbstractTreeElement> subelement = ((AtomValue) elements.get(i)).getArrayValue();
      component.addComponent(i - 1, WindowBuilderPanel.parse(subelement, component));
    }

    return component;
  }

  @Override
  public int getComponentsCount() {
    return subComponents.size();
  }

  @Override
  public int indexOfComponent(EditorComponent subcomponent) {
    return subComponents.indexOf(subcomponent);
  }
  
  @Override
  public void setProperty(String key, String text, AbstractTreeElement tree) {
    throw new RuntimeException("Unknown property: " + key);
  }
}
