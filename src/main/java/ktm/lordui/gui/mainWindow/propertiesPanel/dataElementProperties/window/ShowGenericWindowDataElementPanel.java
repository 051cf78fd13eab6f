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
 * and below it the window settings and the window variable's name and global flag.
 */
public class ShowGenericWindowDataElementPanel extends JPanel {
  private static final long serialVersionUID = 1L;

  public ShowGenericWindowDataElementPanel(ShowGenericWindowDataElement element, MainPanel mainPanel) {
    super(new BorderLayout());
    add(
        new WindowBuilderPanel(
            Parsing.getInstance().parse(element.getString(ShowGenericWindowDataElement.FIELD_FIELDS_DESCRIPTION)),
            element,
            mainPanel));
    add(
        new GenericDataElementPanel(
            element,
            new UIDefinitionElement[] {
              new UIDefinitionField("Window settings", null, ShowGenericWindowDataElement.FIELD_WINDOW_SETTINGS),
              new UIDefinitionFieldVariableNameExpression(
                  "Window variable name",
                  ShowGenericWindowDataElement.FIELD_WINDOW_NAME,
                  ShowGenericWindowDataElement.FIELD_WINDOW_GLOBAL)
            },
            mainPanel,
            this),
        BorderLayout.SOUTH);
  }
}
