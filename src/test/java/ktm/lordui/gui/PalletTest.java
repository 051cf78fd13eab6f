package ktm.lordui.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ktm.lordui.TestData;
import ktm.lordui.data.DataElementToHelpFileMap;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.UISettings;
import ktm.lordui.data.dataElement.trayIcon.*;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.pallet.*;
import ktm.lordui.gui.mainWindow.procedureTree.ProcedureTree;
import ktm.lordui.lang.LangSupportEditor;

import extensions.ktm.autoclicker.popupWindow.listPopup.HidePopupWindowDataElement;
import modules.ktm.autoclicker.selenium.dataElement.SeleniumNavigateDataElement;

/** The pallet as its user drives it. */
class PalletTest extends EditorTest {
	private MainPanel panel;
	private DataElementPalletListPanel pallet;

	@BeforeEach
	void open() throws Exception {
		onEdt(() -> {
			TestData.get().getProcedures().clear();
			TestData.get().getProcedures().treeStructureChanged();
		});
		panel = openEditor();
		pallet = get(() -> find(panel, DataElementPalletListPanel.class, p -> true));
	}

	private static List<String> buttons(Component root) {
		return all(root, PalletTreeButton.class, b -> true).stream().map(b -> b.getText()).collect(Collectors.toList());
	}

	/** the height the button shows at, after the layout */
	private int height(String text) {
		SwingUtilities.getWindowAncestor(pallet).validate();
		return button(pallet, text).getHeight();
	}

	private boolean expanded(String header) {
		int height = height(header);
		AbstractButton b = button(pallet, header);
		return b.isSelected() && b.getParent().getHeight() > height;
	}

	private void rightClick(String text) throws Exception {
		Component c = button(pallet, text);
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
	}

	private void choose(String menuItem) throws Exception {
		AbstractButton item = showing(JMenuItem.class, i -> i.getText().equals(menuItem));
		onEdt(() -> item.doClick());
	}

	@Test
	void switchesPallets() throws Exception {
		onEdt(() -> {
			JComboBox<?> combo = find(pallet, JComboBox.class, c -> true);
			combo.setSelectedItem("Simple");
			assertEquals(List.of("Show tray icon", "Tray icon message", "Show window"), buttons(pallet));
			assertEquals("Simple", panel.getUISettings().getLastTabShown());
			combo.setSelectedItem("Default");
			assertTrue(buttons(pallet).containsAll(List.of("Integration", "Selenium", "Init driver", "Popup window", "Hide")));
		});
	}

	@Test
	void filtersByWildcardAndShowsAllOnABadPattern() throws Exception {
		onEdt(() -> {
			button(pallet, "Integration").doClick();
			button(pallet, "Selenium").doClick();
			JTextField filter = find(pallet, JTextField.class, f -> true);
			filter.setText("in*dr");
			assertTrue(height("Init driver") > 0);
			assertEquals(0, height("Navigate") + height("Windows"));
			filter.setText("[");
			assertTrue(height("Navigate") > 0 && height("Windows") > 0);
		});
	}

	@Test
	void expandsCollapsesAndCollapsesAll() throws Exception {
		onEdt(() -> {
			button(pallet, "Integration").doClick();
			button(pallet, "Selenium").doClick();
			assertTrue(expanded("Integration") && expanded("Selenium"));
			button(pallet, "Integration").doClick();
			assertFalse(expanded("Integration"));
			button(pallet, "Integration").doClick();
		});
		rightClick("Selenium");
		choose(LangSupportEditor.COLLAPSE_ALL());
		onEdt(() -> assertFalse(expanded("Integration") || expanded("Selenium")));
	}

	@Test
	void whatIsThatShowsTheStepsHelp() throws Exception {
		rightClick("Init driver");
		choose(LangSupportEditor.WhatIsThat());
		showing(JEditorPane.class, p -> p.getText().contains("Init driver"));
		onEdt(() -> {
			for (PalletTreeButton b : all(pallet, PalletTreeButton.class, b -> !b.getCreator().isMenu()))
				assertTrue(DataElementToHelpFileMap.getHTMLFile(b.getCreator(), TestData.get().getModules().getModules()).exists(), b.getText());
		});
	}

	@Test
	void addsStepsAfterTheSelectedOneOrToANewProcedure() throws Exception {
		onEdt(() -> {
			ProcedureTree tree = panel.getEditDataElementsMainPanel().getTree();
			button(pallet, "Show tray icon").doClick();
			assertEquals(1, TestData.get().getProcedures().getSize());
			Procedure procedure = TestData.get().getProcedures().getElementAt(0);
			assertEquals(procedure, ProcedureTree.procedure(tree.getSelectionPath().getPath()));
			assertEquals(LangSupportEditor.createdNewProcedure(), status(panel));
			button(pallet, "Tray icon message").doClick();
			tree.setSelectionRow(1); // the first step
			button(pallet, "Navigate").doClick();
			tree.setSelectionRow(0); // the procedure
			button(pallet, "Hide").doClick();
			List<Class<?>> steps = procedure.getElements().stream().map(Object::getClass).collect(Collectors.toList());
			assertEquals(List.of(ShowTrayIconDataElement.class, SeleniumNavigateDataElement.class, ShowTrayIconMessageDataElement.class,
					HidePopupWindowDataElement.class), steps);
			assertEquals(procedure.getElements().get(3), tree.getLastSelectedPathComponent());
		});
	}

	@Test
	void keepsTheLastPalletAndThePalletsInTheSettingsFolder() throws Exception {
		File mine = UISettings.getSettingsFile(true, "Mine");
		String text = "Tray icon\tShow tray icon\t" + ShowTrayIconDataElement.class.getName() + "\n";
		mine.getParentFile().mkdirs();
		Files.writeString(mine.toPath(), text);
		closeWindows();
		MainPanel first = openEditor();
		onEdt(() -> {
			find(first, JComboBox.class, c -> true).setSelectedItem("Mine");
			first.saveSettings();
		});
		closeWindows();
		MainPanel reopened = openEditor();
		onEdt(() -> {
			assertEquals("Mine", find(reopened, JComboBox.class, c -> true).getSelectedItem());
			assertEquals(List.of("Tray icon", "Show tray icon"), buttons(reopened));
		});
		assertEquals(text, Files.readString(mine.toPath()));
	}
}
