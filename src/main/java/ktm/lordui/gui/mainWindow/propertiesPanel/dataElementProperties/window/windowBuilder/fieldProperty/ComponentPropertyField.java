package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.fieldProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import ktm.lordui.grammatica.Parsing;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.EditorComponent;
import parvusUtils.DocumentListener3in1;

/**
 * One property of a builder component, edited as an expression. Every edit that parses is handed
 * to the component; an edit that does not parse keeps the last good tree, and it or a property
 * the component refuses is reported in the status bar.
 */
public class ComponentPropertyField extends JPanel {
  private static final long serialVersionUID = 1L;

  private final EditorComponent component;
  private final String id;
  private final MainPanel mainPanel;
  private final JTextField textField;
  private AbstractTreeElement tree;
  /** True while setValue fills the text field, which is not an edit. */
  private boolean settingValue;

  public ComponentPropertyField(
      String label, EditorComponent component, String id, AtomValue defaultValue, MainPanel mainPanel) {
    super(new BorderLayout());
    this.component = component;
    this.id = id;
    this.mainPanel = mainPanel;
    this.tree = defaultValue;

    add(new JLabel(label), BorderLayout.NORTH);
    add(textField = new JTextField(defaultValue.createString(), 20));
    textField.getDocument().addDocumentListener(new DocumentListener3in1() {
      @Override
      protected void valueChanged(DocumentEvent e) {
        if (!settingValue) edited();
      }
    });
    // Keeps its height in the properties column, whose glue takes the rest.
    setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
  }

  private void edited() {
    try {
      tree = Parsing.getInstance().parse(textField.getText());
      component.setProperty(id, stringValue(), tree);
    } catch (RuntimeException e) {
      if (mainPanel != null) mainPanel.getSouthBar().showMessage(e.getMessage(), 3000);
    }
  }

  public AbstractTreeElement getTree() {
    return tree;
  }

  /** Shows the tree's text without telling the component. */
  public void setValue(AbstractTreeElement tree) {
    this.tree = tree;
    settingValue = true;
    try {
      textField.setText(tree.createString());
    } finally {
      settingValue = false;
    }
  }

  /** A string constant without its quotes, else the expression text. */
  public String stringValue() {
    if (tree instanceof AtomValue && ((AtomValue) tree).getValue() instanceof String)
      return ((AtomValue) tree).getStringValue();
    return textField.getText();
  }
}
