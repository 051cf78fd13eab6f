package ktm.lordui.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

import ktm.lordui.data.UISettings;
import ktm.lordui.data.dataElement.window.ShowGenericWindowDataElement;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.pallet.DataElementPalletListPanel;

/** The editor opens with its pallets, the procedure tree and the properties panel. */
class StartTest extends EditorTest {
	@Test
	void opensWithPalletsTreeAndProperties() throws Exception {
		File mine = UISettings.getSettingsFile(true, "Mine");
		mine.getParentFile().mkdirs();
		Files.writeString(mine.toPath(), "Windows\tShow window\t" + ShowGenericWindowDataElement.class.getName() + "\n");

		MainPanel panel = openEditor();
		onEdt(() -> {
			JComboBox<?> pallets = find(panel, JComboBox.class, c -> true);
			assertEquals(3, pallets.getItemCount());
			assertEquals("Mine Simple Default", pallets.getItemAt(0) + " " + pallets.getItemAt(1) + " " + pallets.getItemAt(2));
			assertEquals("Default", pallets.getSelectedItem());
			DataElementPalletListPanel pallet = find(panel, DataElementPalletListPanel.class, p -> true);
			assertEquals("Show window", pallet.getModel("Mine").getSubElement(0).getSubElement(0).getName());
			for (String menu : new String[] { "Integration", "Windows", "Tray icon" })
				assertTrue(button(pallet, menu).isShowing(), menu);
			assertTrue(panel.getEditDataElementsMainPanel().getTree().isShowing());
			assertEquals(2, all(panel.getEditDataElementsMainPanel(), JScrollPane.class, JScrollPane::isShowing).size(), "tree and properties");
		});
	}
}
