package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.rightClickPopup;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.EditorComponent;

/**
 * The right-click menu of a builder component: Remove it, or Insert a new component at its index
 * in its owner.
 */
public class ComponentsDropdownMenu extends JPopupMenu {
  private static final long serialVersionUID = 1L;

  private ComponentsDropdownMenu() {}

  public static ComponentsDropdownMenu createMenuOnNormalObject(EditorComponent component, int index) {
    ComponentsDropdownMenu menu = new ComponentsDropdownMenu();

    JMenuItem remove = new JMenuItem("Remove");
    remove.addActionListener(e -> {
      component.getParentComponent().removeComponent(component);
      ((JComponent) component.getParentComponent()).revalidate();
    });
    menu.add(remove);

    JMenu insert = new JMenu("Insert");
    AddElementMenuCreator.addComponentItems(insert, component.getParentComponent(), () -> index);
    menu.add(insert);

    return menu;
  }
}
