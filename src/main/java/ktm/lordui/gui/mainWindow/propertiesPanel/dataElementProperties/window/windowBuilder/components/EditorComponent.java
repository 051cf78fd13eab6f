/*
 * Base for the layout-tree components. Each one keeps its owner, listens to its own mouse events
 * to open a context menu, and declares the rebuild, serialize and property hooks that subclasses
 * implement.
 */
package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.WindowBuilderPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.rightClickPopup.ComponentsDropdownMenu;

public abstract class EditorComponent extends JComponent implements MouseListener {
  private static final long serialVersionUID = 1L;

  private ComponentOwner parent;

  public EditorComponent(ComponentOwner parent) {
    this.parent = parent;
    this.addMouseListener(this);
  }

  public ComponentOwner getParentComponent() {
    return parent;
  }

  /**
   * Returns the direct parent cast to EditorComponent, or this when there is no parent. It goes up
   * one level only.
   */
  public EditorComponent getRootComponent() {
    if (parent == null)
      return this;
    else
      return (EditorComponent) parent;
  }

  /**
   * Climbs parent by parent until a subclass overrides this method. A null parent throws
   * NullPointerException, and a parent that is not an EditorComponent throws ClassCastException.
   */
  public WindowBuilderPanel getWindowBuilderPanel() {
    return ((EditorComponent) parent).getWindowBuilderPanel();
  }

  public abstract void createGUI();
  public abstract AtomValue createTreeValue();
  public abstract void setProperty(String key, String value, AbstractTreeElement tree);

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
    if (e.getButton() == MouseEvent.BUTTON3) {
      // The menu receives this component's position in its parent and opens at the click point
      // within the event source.
      ComponentsDropdownMenu dropdown = ComponentsDropdownMenu.createMenuOnNormalObject(this, parent.indexOfComponent(this));
      dropdown.show((Component) e.getSource(), e.getX(), e.getY());
    }
  }
}
