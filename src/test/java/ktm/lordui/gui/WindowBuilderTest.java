/*
 * Tests drive the window builder on the event dispatch thread as a user would: they open a builder
 * on a parsed description together with its ShowGenericWindowDataElement, select components by
 * dispatching mouse releases, click menu items found by their text, set property inputs found by
 * their labels, and compare field 0 with expected text. All of the helpers rest on find, a
 * depth-first walk of a component tree. reopened builds a throwaway builder on a text and returns
 * what it stored, so a round trip is checked by comparing two strings.
 */
package ktm.lordui.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ktm.lordui.TestData;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.dataElement.window.ShowGenericWindowDataElement;
import ktm.lordui.grammatica.Parsing;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.ShowGenericWindowDataElementPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.WindowBuilderPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.BlockComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.ButtonComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.FieldComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components.ProgressBarComponent;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.rightClickPopup.AddElementMenuCreator;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.rightClickPopup.ComponentsDropdownMenu;

/** The window builder edits ShowGenericWindow's description (field 0) as the editor's user does. */
class WindowBuilderTest extends EditorTest {
  @Test
  void buildsEditsAndRemovesComponentsThroughItsMenus() throws Exception {
    // invokeAndWait runs the Swing work on the event dispatch thread and blocks until it ends; an
    // assertion error inside comes back wrapped in an InvocationTargetException, which fails the
    // test.
    SwingUtilities.invokeAndWait(() -> {
      ShowGenericWindowDataElement element = new ShowGenericWindowDataElement();
      // The builder gets the element itself as well as the parsed text, so each edit made through
      // it is written back into the element's field 0.
      WindowBuilderPanel builder = builder(element.getString(0), element); // ["COLUMN"]
      // find lists components depth first, so the first BlockComponent is the top column.
      BlockComponent column = find(builder, BlockComponent.class).get(0);

      // Each plus-menu choice is appended after the earlier ones, which is why the expected text
      // lists ROW, then PROGRESS, then the inner COLUMN.
      for (String kind : new String[] {"Row", "Progress", "Column"})
        click(AddElementMenuCreator.createMenuOnPlusObject(column), kind);
      // Depth first, the row comes before the inner column because it was added first.
      BlockComponent row = find(column, BlockComponent.class).get(0);
      for (String kind : new String[] {"Button", "Field"})
        click(AddElementMenuCreator.createMenuOnPlusObject(row), kind);

      // An edit of the button's text that parses reaches the preview and field 0.
      ButtonComponent button = find(column, ButtonComponent.class).get(0);
      JButton preview = find(button, JButton.class).get(0);
      // Selecting the preview shows the button's properties in the builder; the property lookup
      // below finds nothing until this happens.
      leftClick(preview);
      JTextField text = property(builder, "Text:", JTextField.class);
      // The Text property takes an expression, so the quoted literal "\"Go\"" evaluates to Go on
      // the button.
      text.setText("\"Go\"");
      assertEquals("Go", preview.getText());
      String edited = element.getString(0);
      // An unterminated string literal does not parse, so field 0 must still equal the snapshot
      // taken after the valid edit.
      text.setText("\"Go");
      assertEquals(edited, element.getString(0), "an edit that does not parse changes nothing");

      // The field's Editable choice reaches its preview.
      JTextField fieldPreview = find(find(column, FieldComponent.class).get(0), JTextField.class).get(0);
      leftClick(fieldPreview);
      // Index 1 is the choice that turns editing off, as the assertion below and the EDITABLE
      // false entry in the expected text show.
      property(builder, "Editable:", JComboBox.class).setSelectedIndex(1);
      assertFalse(fieldPreview.isEditable());

      // Insert a Field before the button, then remove the progress bar.
      click(find(ComponentsDropdownMenu.createMenuOnNormalObject(button, 0), JMenu.class).get(0).getPopupMenu(), "Field");
      ProgressBarComponent progress = find(column, ProgressBarComponent.class).get(0);
      // Remove on the progress bar drops its PROGRESS entry, which is why it is absent from the
      // expected text.
      click(ComponentsDropdownMenu.createMenuOnNormalObject(progress, 1), "Remove");

      // Components added through the menus carry default values, for example "Value" and
      // "VariableName" for a field and "ProcedureName" for a button's action.
      String expected = "[\"COLUMN\", [\"ROW\", "
          + "[\"FIELD\", \"Value\", \"VARIABLE_OUT\", \"VariableName\", false, \"AUTO_UPDATE\", true, \"EDITABLE\", true, \"TYPE\", \"String\"], "
          + "[\"BUTTON\", \"TEXT\", \"Go\", \"ACTION\", \"ProcedureName\", [], \"Player\"], "
          + "[\"FIELD\", \"Value\", \"VARIABLE_OUT\", \"VariableName\", false, \"AUTO_UPDATE\", true, \"EDITABLE\", false, \"TYPE\", \"String\"]], "
          + "[\"COLUMN\"]]";
      assertEquals(expected, element.getString(0));
      // Opening a builder on the stored text and storing it again must give the same text, so what
      // the builder writes also parses back.
      assertEquals(expected, reopened(expected));
    });
  }

  @Test
  void everyKindOfDescriptionParsesBack() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // The description uses every kind of component: a button with an argument list, a field, and
      // a row nesting a progress bar.
      String description = "[\"COLUMN\", [\"BUTTON\", \"TEXT\", \"Go\", \"ACTION\", \"proc\", [1, \"a\"], \"Player\"], "
          + "[\"FIELD\", \"init\", \"VARIABLE_OUT\", \"v\", false, \"AUTO_UPDATE\", true, \"EDITABLE\", true, \"TYPE\", \"String\"], "
          + "[\"ROW\", [\"PROGRESS\", \"MINIMUM\", 0, \"MAXIMUM\", 100, \"VALUE\", 5]]]";
      assertEquals(description, reopened(description));
    });
  }

  @Test
  void removingTheTopComponentLeavesAnEmptyBuilderThatOpensAgain() throws Exception {
    onEdt(() -> {
      ShowGenericWindowDataElement element = new ShowGenericWindowDataElement();
      BlockComponent column = find(builder(element.getString(0), element), BlockComponent.class).get(0);
      click(AddElementMenuCreator.createMenuOnPlusObject(column), "Field");
      // Removing the top column also removes the field inside it, leaving no component at all.
      click(ComponentsDropdownMenu.createMenuOnNormalObject(column, 0), "Remove");
      assertEquals("[]", element.getString(0));
      // A panel opened on the emptied element offers a "+" button as its first button, so a new
      // top component can be added again.
      assertEquals("+", find(new ShowGenericWindowDataElementPanel(element, null), JButton.class).get(0).getText());
    });
  }

  @Test
  void aSelectedComponentShowsAllItsPropertiesAtOnce() throws Exception {
    ShowGenericWindowDataElement element =
        TestData.step(new ShowGenericWindowDataElement(), "[\"COLUMN\", [\"PROGRESS\", \"MINIMUM\", 0, \"MAXIMUM\", 100, \"VALUE\", 5]]");
    MainPanel panel = openEditor();
    // One-element array, because a lambda can only capture effectively final locals; the builder
    // found in one event-thread task is then used by the later ones.
    WindowBuilderPanel[] builder = new WindowBuilderPanel[1];
    onEdt(() -> {
      // Selecting the step in the editor's tree shows its properties panel, which holds the
      // builder.
      show(panel, new Procedure("Builder", TestData.get()), element).getTree().setSelectionRow(1);
      builder[0] = find(panel, WindowBuilderPanel.class, b -> true);
    });
    onEdt(() -> leftClick(find(builder[0], JProgressBar.class).get(0))); // on the laid out panel
    // Checking in a separate task lets layout work queued by the click run first, so the bounds
    // read here are the laid out ones.
    onEdt(() -> {
      for (String label : new String[] {"Minimum:", "Maximum:", "Value:"}) {
        JTextField field = property(builder[0], label, JTextField.class);
        // Each input's bounds are moved into the builder's coordinates; a nonzero height that ends
        // within the builder's height means all three inputs are shown at once.
        Rectangle bounds = SwingUtilities.convertRectangle(field.getParent(), field.getBounds(), builder[0]);
        assertTrue(bounds.height > 0 && bounds.getMaxY() <= builder[0].getHeight(), label);
      }
    });
  }

  @Test
  void aDescriptionTheBuilderCannotShowIsEditedAsAnExpression() throws Exception {
    // The FIELD entry here has fewer entries than the builder writes for a field, and "BUTTON_OK"
    // is a plain string; the builder does not open on this description.
    String description = "[\"COLUMN\", [\"FIELD\", \"x\", \"VARIABLE_OUT\", \"name\"], \"BUTTON_OK\"]";
    ShowGenericWindowDataElement element = TestData.step(new ShowGenericWindowDataElement(), description);
    MainPanel editor = openEditor();
    onEdt(() -> {
      show(editor, new Procedure("Described", TestData.get()), element).getTree().setSelectionRow(1);
      ShowGenericWindowDataElementPanel panel = find(editor, ShowGenericWindowDataElementPanel.class, p -> true);
      // With no builder in the panel, the description can only be edited as expression text.
      assertTrue(find(panel, WindowBuilderPanel.class).isEmpty());
      for (JTextField field : find(panel, JTextField.class))
        if (field.getText().equals(description)) field.setText("[\"COLUMN\", \"BUTTON_OK\"]");
      assertEquals("[\"COLUMN\", \"BUTTON_OK\"]", element.getString(0));
    });
  }

  /** What a builder opened on the text stores back into field 0 of a new step. */
  private static String reopened(String description) {
    ShowGenericWindowDataElement element = new ShowGenericWindowDataElement();
    // Constructing the builder is enough to store the description into the element; the panel
    // itself is not needed.
    builder(description, element);
    return element.getString(0);
  }

  private static WindowBuilderPanel builder(String description, ShowGenericWindowDataElement element) {
    // The text is parsed into a value first; the builder works on that value, not on the string.
    return new WindowBuilderPanel(Parsing.getInstance().parse(description), element, null);
  }

  /** The input of the shown property with this label. */
  private static <T extends Component> T property(Container builder, String label, Class<T> type) {
    // Labels match exactly, colon included, and the input is the first component of the wanted
    // type in the label's parent, so each label must share its container with its input.
    for (JLabel l : find(builder, JLabel.class))
      if (l.getText().equals(label)) return find(l.getParent(), type).get(0);
    throw new AssertionError(label);
  }

  /** Selects a component, showing its properties. */
  private static void leftClick(Component c) {
    // The event is dispatched straight to the component at (1, 1) with button 1 and one click, so
    // no real mouse or visible window is needed.
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
  }

  private static void click(Container menu, String item) {
    // The first button or menu item, depth first, whose text equals item exactly is clicked;
    // doClick fires its action listeners as a user click would.
    for (AbstractButton b : find(menu, AbstractButton.class))
      if (b.getText().equals(item)) {
        b.doClick();
        return;
      }
    // A missing item fails the test with the item's text as the message.
    throw new AssertionError(item);
  }

  /** The components of a type under c, depth first. */
  private static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      // A match that is itself a container is searched as well, so nested components of the same
      // type follow their parent in the list.
      if (child instanceof Container) found.addAll(find((Container) child, type));
    }
    return found;
  }
}
