package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ktm.lordui.data.dataElement.window.ShowGenericWindowDataElement;
import ktm.lordui.grammatica.Parsing;
import ktm.lordui.gui.DataElementFieldUI.UIDefinitionElement;
import ktm.lordui.gui.DataElementFieldUI.UIDefinitionField;
import ktm.lordui.gui.DataElementFieldUI.UIDefinitionFieldVariableNameExpression;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.component.GenericDataElementPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.WindowBuilderPanel;

/**
 * The properties of a ShowGenericWindow step: the window builder over the description (field 0),
 * or the description as an expression where the builder cannot show it, and below it the window
 * settings and the window variable's name and global flag.
 */
public class ShowGenericWindowDataElementPanel extends JPanel {
  private static final long serialVersionUID = 1L;

  public ShowGenericWindowDataElementPanel(ShowGenericWindowDataElement element, MainPanel mainPanel) {
    super(new BorderLayout());
    String description = element.getString(ShowGenericWindowDataElement.FIELD_FIELDS_DESCRIPTION);
    UIDefinitionElement[] rows = {
      new UIDefinitionField("Window settings", null, ShowGenericWindowDataElement.FIELD_WINDOW_SETTINGS),
      new UIDefinitionFieldVariableNameExpression(
          "Window variable name",
          ShowGenericWindowDataElement.FIELD_WINDOW_NAME,
          ShowGenericWindowDataElement.FIELD_WINDOW_GLOBAL)
    };
    try {
      add(new WindowBuilderPanel(Parsing.getInstance().parse(description), element, mainPanel));
    } catch (RuntimeException e) {
      // A description the builder cannot show (e.g. BUTTON_OK or an image) is edited as an
      // expression; the builder stores while it reads, so the text is put back.
      element.setField(ShowGenericWindowDataElement.FIELD_FIELDS_DESCRIPTION, description, null);
      rows = new UIDefinitionElement[] {
        new UIDefinitionField("Popup description", null, ShowGenericWindowDataElement.FIELD_FIELDS_DESCRIPTION), rows[0], rows[1]
      };
    }
    add(
        new GenericDataElementPanel(element, rows, mainPanel, this),
        BorderLayout.SOUTH);
  }
}
