package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components;

/**
 * A node of the builder tree that holds child components: the root and the ROW/COLUMN blocks.
 */
public interface ComponentOwner {
  /** Inserts the child at the index and stores the layout. */
  void addComponent(int index, EditorComponent component);

  void removeComponent(EditorComponent component);

  int getComponentsCount();

  /** The child's index, or -1 when it is not a child. */
  int indexOfComponent(EditorComponent component);
}
