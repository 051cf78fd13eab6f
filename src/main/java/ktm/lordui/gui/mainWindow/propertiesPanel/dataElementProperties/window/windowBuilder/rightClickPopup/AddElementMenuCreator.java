package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.rightClickPopup;

import java.util.function.Function;
import java.util.function.IntSupplier;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.BlockComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.BlockComponent.BlockType;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.ButtonComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.ComponentOwner;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.EditorComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.FieldComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.ProgressBarComponent;

/**
 * The menu of a "+" button: one item per component kind, each adding a new component of that
 * kind after the owner's last child.
 */
public class AddElementMenuCreator {
  public static JPopupMenu createMenuOnPlusObject(ComponentOwner owner) {
    JPopupMenu menu = new JPopupMenu();
    addComponentItems(menu, owner, owner::getComponentsCount);
    return menu;
  }

  /** Adds the Row, Column, Button, Field and Progress items; the index is taken at the click. */
  static void addComponentItems(JComponent menu, ComponentOwner owner, IntSupplier index) {
    addItem(menu, "Row", owner, index, o -> new BlockComponent(BlockType.Row, o));
    addItem(menu, "Column", owner, index, o -> new BlockComponent(BlockType.Column, o));
    addItem(menu, "Button", owner, index, ButtonComponent::new);
    addItem(menu, "Field", owner, index, FieldComponent::new);
    addItem(menu, "Progress", owner, index, ProgressBarComponent::new);
  }

  private static void addItem(
      JComponent menu,
      String text,
      ComponentOwner owner,
      IntSupplier index,
      Function<ComponentOwner, EditorComponent> factory) {
    JMenuItem item = new JMenuItem(text);
    item.addActionListener(e -> {
      owner.addComponent(index.getAsInt(), factory.apply(owner));
      ((JComponent) owner).revalidate();
    });
    menu.add(item);
  }
}
