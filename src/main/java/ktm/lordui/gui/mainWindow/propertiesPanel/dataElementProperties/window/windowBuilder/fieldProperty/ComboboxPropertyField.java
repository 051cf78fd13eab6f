package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.fieldProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.EditorComponent;

/**
 * One property of a builder component chosen among fixed constants; each choice is handed to the
 * component.
 */
public class ComboboxPropertyField extends JPanel {
  private static final long serialVersionUID = 1L;

  private final JComboBox<AtomValue> comboBox;
  /** True while setValue selects an option, which is not a choice. */
  private boolean settingValue;

  /** The main panel is taken for symmetry with ComponentPropertyField: a choice cannot fail. */
  public ComboboxPropertyField(
      String label,
      AtomValue[] options,
      AtomValue defaultValue,
      EditorComponent component,
      String id,
      MainPanel mainPanel) {
    super(new BorderLayout());
    add(new JLabel(label), BorderLayout.NORTH);
    add(comboBox = new JComboBox<AtomValue>(options));
    comboBox.setSelectedItem(defaultValue);
    comboBox.addActionListener(
        e -> {
          if (settingValue) return;
          AtomValue option = getTree();
          component.setProperty(id, option.createString(), option);
        });
    // Keeps its height in the properties column, whose glue takes the rest.
    setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
  }

  public AtomValue getTree() {
    return (AtomValue) comboBox.getSelectedItem();
  }

  /** Selects the option equal to the tree; a tree equal to no option leaves the choice as it is. */
  public void setValue(AbstractTreeElement tree) {
    settingValue = true;
    try {
      comboBox.setSelectedItem(tree);
    } finally {
      settingValue = false;
    }
  }
}
