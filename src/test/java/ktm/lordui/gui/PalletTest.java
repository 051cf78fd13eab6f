/*
 * Drives the step pallet of a freshly opened editor: switching pallets in its combo box,
 * expanding, collapsing and filtering menu buttons, the right-click menu, adding steps to
 * procedures by clicking buttons, and keeping the chosen pallet. Each test starts with no
 * procedures. Layout checks validate the window first so that heights reflect the latest clicks.
 * Most work runs on the event thread through onEdt, except where a popup must be awaited with
 * showing.
 */
package ktm.lordui.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ktm.lordui.TestData;
import ktm.lordui.data.*;
import ktm.lordui.data.dataElement.trayIcon.ShowTrayIconDataElement;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.pallet.*;
import ktm.lordui.gui.mainWindow.procedureTree.ProcedureTree;
import ktm.lordui.lang.LangSupportEditor;

/** The pallet as its user drives it. */
class PalletTest extends EditorTest {
	private MainPanel panel;
	private DataElementPalletListPanel pallet;

	@BeforeEach
	void open() throws Exception {
		// Starting without procedures makes the first added step create a new one, as
		// addsStepsAfterTheSelectedOneOrToANewProcedure expects.
		onEdt(() -> TestData.get().getProcedures().clear());
		panel = openEditor();
		pallet = find(panel, DataElementPalletListPanel.class, p -> true);
	}

	private static List<String> buttons(Component root) {
		// Button texts in depth-first tree order for every PalletTreeButton under root.
		return all(root, PalletTreeButton.class, b -> true).stream().map(b -> b.getText()).collect(Collectors.toList());
	}

	/** the height the button shows at, after the layout */
	private int height(String text) {
		// Validating first lets the layout catch up with the clicks; a button hidden by a collapse
		// or a filter then reads height 0.
		SwingUtilities.getWindowAncestor(pallet).validate();
		return button(pallet, text).getHeight();
	}

	/** a menu shows its items */
	private boolean expanded(String menu) {
		int height = height(menu);
		// A menu counts as expanded only when it is selected and its parent is taller than the
		// menu button alone, so items are laid out below it.
		return button(pallet, menu).isSelected() && button(pallet, menu).getParent().getHeight() > height;
	}

	private void rightClickThenChoose(String button, String menuItem) throws Exception {
		Component c = button(pallet, button);
		// A right-button release at (5, 5) with the popup-trigger flag set opens the context menu;
		// the item is awaited because the popup appears later through the event queue.
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
		AbstractButton item = showing(JMenuItem.class, i -> i.getText().equals(menuItem));
		onEdt(() -> item.doClick());
	}

	@Test
	void switchesPallets() throws Exception {
		onEdt(() -> {
			JComboBox<?> combo = find(pallet, JComboBox.class, c -> true);
			combo.setSelectedItem("Simple");
			// Simple holds exactly these three steps, and selecting it is recorded as the last tab
			// shown.
			assertEquals(List.of("Show tray icon", "Tray icon message", "Show window"), buttons(pallet));
			assertEquals("Simple", panel.getUISettings().getLastTabShown());
			combo.setSelectedItem("Default");
			assertTrue(buttons(pallet).containsAll(List.of("Integration", "Selenium", "Init driver", "Popup window", "Hide")));
		});
	}

	@Test
	void expandsCollapsesFiltersAndCollapsesAll() throws Exception {
		onEdt(() -> {
			// Two menus can be open at once; a second click collapses Integration and a third
			// reopens it before the filter is tried.
			button(pallet, "Integration").doClick();
			button(pallet, "Selenium").doClick();
			assertTrue(expanded("Integration") && expanded("Selenium"));
			button(pallet, "Integration").doClick();
			assertFalse(expanded("Integration"));
			button(pallet, "Integration").doClick();
			JTextField filter = find(pallet, JTextField.class, f -> true);
			// The filter in*dr must keep Init driver and hide Navigate and Windows; an invalid
			// pattern such as [ hides nothing.
			filter.setText("in*dr");
			assertTrue(height("Init driver") > 0);
			assertEquals(0, height("Navigate") + height("Windows"));
			filter.setText("[");
			assertTrue(height("Navigate") > 0 && height("Windows") > 0, "a bad pattern shows everything");
		});
		// Runs outside onEdt because rightClickThenChoose waits for the popup on the test thread.
		rightClickThenChoose("Selenium", LangSupportEditor.COLLAPSE_ALL());
		onEdt(() -> assertFalse(expanded("Integration") || expanded("Selenium")));
	}

	@Test
	void whatIsThatShowsTheStepsHelp() throws Exception {
		rightClickThenChoose("Init driver", LangSupportEditor.WhatIsThat());
		showing(JEditorPane.class, p -> p.getText().contains("Init driver"));
		onEdt(() -> {
			// Every button that is not a menu must have an existing help file among the modules'
			// help files.
			for (PalletTreeButton b : all(pallet, PalletTreeButton.class, b -> !b.getCreator().isMenu()))
				assertTrue(DataElementToHelpFileMap.getHTMLFile(b.getCreator(), TestData.get().getModules().getModules()).exists(), b.getText());
		});
	}

	@Test
	void addsStepsAfterTheSelectedOneOrToANewProcedure() throws Exception {
		onEdt(() -> {
			ProcedureTree tree = panel.getEditDataElementsMainPanel().getTree();
			// With no procedures, the first step creates one, selects it and reports this in the
			// status bar.
			button(pallet, "Show tray icon").doClick();
			assertEquals(1, TestData.get().getProcedures().getSize());
			Procedure procedure = TestData.get().getProcedures().getElementAt(0);
			assertEquals(procedure, ProcedureTree.procedure(tree.getSelectionPath().getPath()));
			assertEquals(LangSupportEditor.createdNewProcedure(), status(panel));
			button(pallet, "Tray icon message").doClick();
			// With a step selected the new step goes right after it, and with the procedure
			// selected it goes to the end; this gives the order Show tray icon, Navigate, Tray
			// icon message, Hide, with the last added step selected.
			tree.setSelectionRow(1); // the first step
			button(pallet, "Navigate").doClick();
			tree.setSelectionRow(0); // the procedure
			button(pallet, "Hide").doClick();
			assertEquals("[Show tray icon, Navigate, Tray icon message, Hide]", procedure.getElements().toString());
			assertEquals(procedure.getElements().get(3), tree.getLastSelectedPathComponent());
		});
	}

	@Test
	void keepsTheLastPalletAndThePalletsInTheSettingsFolder() throws Exception {
		// Written before any editor opens, so the next editor lists this pallet.
		String text = savePallet("Mine", "Tray icon", "Show tray icon", ShowTrayIconDataElement.class);
		// Closes the editor opened before the test so that only the editors opened here exist.
		closeWindows();
		MainPanel first = openEditor();
		onEdt(() -> {
			find(first, JComboBox.class, c -> true).setSelectedItem("Mine");
			// Records Mine as the last pallet shown, for the next editor to select.
			first.saveSettings();
		});
		closeWindows();
		MainPanel reopened = openEditor();
		onEdt(() -> {
			JComboBox<?> pallets = find(reopened, JComboBox.class, c -> true);
			assertEquals("Mine", pallets.getSelectedItem());
			// The custom pallet is listed along with the two built-in ones.
			assertEquals(3, pallets.getItemCount(), "Mine, Simple and Default");
			assertEquals(List.of("Tray icon", "Show tray icon"), buttons(reopened));
		});
		// Saving the settings leaves the pallet file exactly as written.
		assertEquals(text, Files.readString(UISettings.getSettingsFile(true, "Mine").toPath()));
	}
}
