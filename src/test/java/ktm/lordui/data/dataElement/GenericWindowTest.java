/*
 * Tests the generic window step. A nested array description is built into a Swing window, and a
 * second run reuses that window. Its fields, OK button and action button write variables and start
 * a procedure. find collects every component of a type in a container tree, depth first, into the
 * list it is given, and the assertions count and pick from that list.
 */
package ktm.lordui.data.dataElement;

import static ktm.lordui.TestData.step;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JProgressBar;

import ktm.lordui.TestData;
import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.dataElement.window.ShowGenericWindowDataElement;
import ktm.lordui.data.dataElement.window.genericWindow.GenericTextField;
import ktm.lordui.data.dataElement.window.genericWindow.GenericWindowPanel;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.gui.ImagePanel;
import ktm.lordui.player.Player;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenericWindowTest {
	static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			// Recursion also covers matched children, since a matched component can itself contain
			// more.
			if (child instanceof Container)
				find((Container) child, type, found);
		}
		return found;
	}

	@Test
	void windowIsBuiltReusedAndWritesItsVariables(@TempDir Path dir) throws Exception {
		File png = dir.resolve("img.png").toFile();
		// A blank 20x20 PNG supplies the IMAGE element through loadImage.
		ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		// The description is a COLUMN holding a ROW (an action button and a scalable image), two
		// fields, a progress bar and an OK button; each element is an array starting with its
		// kind.
		String description = "[\"COLUMN\", [\"ROW\", [\"BUTTON\", \"TEXT\", \"Go\", \"ACTION\", \"target\", [5, \"x\"], \"Player\"],"
				+ " [\"IMAGE\", loadImage(\"" + png.getPath() + "\"), \"SCALABLE\", true]],"
				+ " [\"FIELD\", \"7\", \"VARIABLE_OUT\", \"out\", true, \"AUTO_UPDATE\", false, \"EDITABLE\", true, \"TYPE\", \"Integer\"],"
				+ " [\"FIELD\", \"a\", \"VARIABLE_OUT\", \"live\", \"AUTO_UPDATE\", true, \"EDITABLE\", false, \"TYPE\", \"String\"],"
				+ " [\"PROGRESS\", \"MINIMUM\", 0, \"MAXIMUM\", 10, \"VALUE\", 3], \"BUTTON_OK\"]";
		// The fields are the description, a settings map with a title and a maximum size of (300,
		// 100), and the variable name win.
		ShowGenericWindowDataElement show = step(new ShowGenericWindowDataElement(), description,
				"createMap([\"Title\", \"Test window\", \"MaxSize\", (300, 100)])", "\"win\"");
		Memory memory = TestData.run(show);
		GenericWindowPanel panel = (GenericWindowPanel) memory.getVariable("win").getValue();
		assertEquals("Test window", panel.getFrame().getTitle());
		assertTrue(panel.getFrame().isVisible());
		// MaxSize caps the frame at 300 wide and 100 high.
		assertTrue(panel.getFrame().getHeight() <= 100 && panel.getFrame().getWidth() <= 300, panel.getFrame().getSize().toString());
		assertEquals(1, find(panel, ImagePanel.class, new ArrayList<>()).size());
		assertEquals(3, find(panel, JProgressBar.class, new ArrayList<>()).get(0).getValue());

		TestData.run(memory, show);
		// Running the same step again must keep the panel already stored in win.
		assertSame(panel, memory.getVariable("win").getValue());
		List<GenericTextField> fields = find(panel, GenericTextField.class, new ArrayList<>());
		// The first field is the editable Integer field writing out; the second is the read-only,
		// auto-updating field writing live.
		assertEquals(2, fields.size());
		assertFalse(fields.get(1).isEditable());
		fields.get(1).setText("typed");
		// With AUTO_UPDATE true, live is written on each text change, without OK.
		assertEquals("typed", memory.getVariable("live").getValue());

		JButton ok = find(panel, JButton.class, new ArrayList<>()).stream().filter(b -> b.getText().equals("OK")).findFirst().get();
		// The text x1 is not an Integer, so OK keeps the window open and leaves out unset; 42 then
		// passes, closes the window and stores the number.
		fields.get(0).setText("x1");
		ok.doClick();
		assertTrue(panel.getFrame().isVisible());
		assertNull(memory.getVariable("out"));
		fields.get(0).setText("42");
		ok.doClick();
		assertFalse(panel.getFrame().isVisible());
		assertEquals(42, memory.getVariable("out").getValue());

		// Capacity one is enough, since the button should start the target procedure once.
		BlockingQueue<Object> calls = new ArrayBlockingQueue<>(1);
		Procedure target = new Procedure("target", TestData.get());
		target.getArgumentNames().add("n");
		target.getArgumentNames().add("s");
		// The only step of target records the player's name and both arguments, so the check
		// proves the button passed 5 and x as n and s on the player named Player.
		target.getElements().add(new DataElementGeneric() {
			public DataElementType getType() { return DataElementType.Extension; }
			public DataElementFieldDefinition getField(int no) { return null; }
			public int getFieldsCount() { return 0; }
			public void run(Player player, Memory state) {
				calls.add(player.getName() + state.getVariable("n").getValue() + state.getVariable("s").getValue());
			}
		});
		// Target is added to the shared procedure list so that the button can find it by name, and
		// it is removed afterwards.
		TestData.get().getProcedures().addElement(target);
		find(panel, JButton.class, new ArrayList<>()).stream().filter(b -> b.getText().equals("Go")).findFirst().get().doClick();
		// poll waits up to ten seconds, so the check still holds if the procedure runs on the
		// player's own thread.
		assertEquals("Player5x", calls.poll(10, TimeUnit.SECONDS));
		TestData.get().getProcedures().removeElement(target);
		// Hides the window so that no frame stays open after the test.
		panel.hide();
	}

	@Test
	void unknownElementFails() {
		// An element kind that the builder does not know fails the step, with that kind named in
		// the message.
		AutoclickerRuntimeException e = assertThrows(AutoclickerRuntimeException.class,
				() -> TestData.run(step(new ShowGenericWindowDataElement(), "[\"SLIDER\"]", null, "\"win2\"")));
		assertEquals("Unknown GUI object: SLIDER", e.getMessage());
	}
}
