/*
 * Saves a custom pallet, opens the editor and checks its start state. The pallet combo lists Mine,
 * Simple and Default in that order with Default selected, and the custom pallet's model holds the
 * saved step. Pallet buttons, the procedure tree and the two scroll panes of the edit panel are
 * showing.
 */
package ktm.lordui.gui;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.*;

import org.junit.jupiter.api.Test;

import ktm.lordui.data.dataElement.window.ShowGenericWindowDataElement;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.pallet.DataElementPalletListPanel;

/** The editor opens with its pallets, the procedure tree and the properties panel. */
class StartTest extends EditorTest {
	@Test
	void opensWithPalletsTreeAndProperties() throws Exception {
		savePallet("Mine", "Windows", "Show window", ShowGenericWindowDataElement.class);
		MainPanel panel = openEditor();
		onEdt(() -> {
			JComboBox<?> pallets = find(panel, JComboBox.class, c -> true);
			assertEquals("Mine Simple Default", pallets.getItemAt(0) + " " + pallets.getItemAt(1) + " " + pallets.getItemAt(2));
			assertEquals(3, pallets.getItemCount());
			assertEquals("Default", pallets.getSelectedItem());
			DataElementPalletListPanel pallet = find(panel, DataElementPalletListPanel.class, p -> true);
			// The model's first child is the Windows menu, and that menu's first child is the
			// saved step.
			assertEquals("Show window", pallet.getModel("Mine").getSubElement(0).getSubElement(0).getName());
			assertTrue(button(pallet, "Integration").isShowing() && button(pallet, "Tray icon").isShowing());
			assertTrue(panel.getEditDataElementsMainPanel().getTree().isShowing());
			assertEquals(2, all(panel.getEditDataElementsMainPanel(), JScrollPane.class, JScrollPane::isShowing).size(), "tree and properties");
		});
	}
}
