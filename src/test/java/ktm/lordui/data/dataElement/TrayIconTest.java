/*
 * Runs a tray-icon step that loads a generated 16x16 PNG and stores the icon in the variable icon,
 * then a message step on that icon, and checks that the icon is in the system tray. A message step
 * naming an unknown icon must fail with a fixed message. Halting the memory must remove the icon
 * from the tray.
 */
package ktm.lordui.data.dataElement;

import static ktm.lordui.TestData.step;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import ktm.lordui.TestData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.trayIcon.ShowTrayIconDataElement;
import ktm.lordui.data.dataElement.trayIcon.ShowTrayIconMessageDataElement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrayIconTest {
	@Test
	void iconShowsAMessageAndLeavesTheTrayOnHalt(@TempDir Path dir) throws Exception {
		File png = dir.resolve("icon.png").toFile();
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
		// The image argument is expression text, so the file path goes inside a quoted loadImage
		// call, here without escaping.
		String load = "loadImage(\"" + png.getPath() + "\")";
		Memory memory = TestData.run(step(new ShowTrayIconDataElement(), load, "\"icon\""),
				step(new ShowTrayIconMessageDataElement(), "\"Hello\"", "\"icon\"", "\"Caption\""));
		TrayIcon icon = (TrayIcon) memory.getVariable("icon").getValue();
		assertTrue(java.util.Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(icon));

		RuntimeException e = assertThrows(RuntimeException.class,
				() -> TestData.run(memory, step(new ShowTrayIconMessageDataElement(), "\"Hello\"", "\"other\"")));
		assertEquals("No tray icon named other", e.getMessage());

		memory.halt();
		assertFalse(java.util.Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(icon));
	}
}
