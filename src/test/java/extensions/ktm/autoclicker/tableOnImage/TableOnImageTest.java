/*
 * Tests the table-on-image extension's steps on small generated black-and-white images. The steps
 * cover finding a table's cells (by the legacy and broom methods), marking selection points,
 * setting up an OCR engine, finding letters and spaces, classifying letters into look-alike
 * classes, trimming classes to their representants, and showing a classification window. Steps run
 * through TestData on a memory whose parent holds the shared data. Variables such as image, area
 * and OCR carry results from one step to the next, and array outputs are read back as lists of
 * calculated values.
 */
package extensions.ktm.autoclicker.tableOnImage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ktm.lordui.TestData.step;

import extensions.ktm.autoclicker.declaration.TableOnImageExtension;
import extensions.ktm.autoclicker.tableOnImage.impl.letter.ImageLetter;
import extensions.ktm.autoclicker.tableOnImage.impl.ocr.TableOCREngine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ktm.lordui.TestData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ImageElement;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.io.xml.SaveXMLData;

import parvusUtils.xml.FlagaXML;

class TableOnImageTest {

	/** A white image with black rectangles {x, y, w, h}. */
	private static BufferedImage image(int w, int h, int[]... blacks) {
		// A new image starts all black, so it is filled white before the black rectangles are
		// drawn.
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.BLACK);
		// Each rectangle is {x, y, width, height}, the order fillRect takes.
		for (int[] r : blacks)
			g.fillRect(r[0], r[1], r[2], r[3]);
		g.dispose();
		return img;
	}

	private static Memory memoryWithImage(BufferedImage img) {
		// The inner memory wraps the shared data and the outer one holds this test's variables,
		// the same nesting TestData.run builds.
		Memory memory = new Memory(new Memory(TestData.get()));
		// Steps that keep their default fields rely on the picture being in the variable named
		// image.
		memory.addVariable(new ClickerObject(ObjectType.Image, img, "image"));
		return memory;
	}

	private static InitOCRDataElement initOCR() {
		// Only the third field is set, to an empty expression. In these tests this gives an engine
		// stored in OCR with an empty character classification of its own.
		return step(new InitOCRDataElement(), null, null, "");
	}

	private static List<Object> values(Memory memory, String name) {
		List<Object> values = new ArrayList<Object>();
		// Each array item is an expression tree, so it is calculated against the memory to get the
		// plain value, such as a Rectangle or a String.
		for (AbstractTreeElement item : memory.getVariable(name).getArrayValue())
			values.add(item.calculate(memory, TestData.get()).getValue());
		return values;
	}

	private static void assertFails(String expectedPart, Memory memory, DataElementGeneric step) {
		// Any RuntimeException counts, AutoclickerRuntimeException included; if the expected part
		// is missing, the assertion message shows the actual text.
		String message = assertThrows(RuntimeException.class, () -> TestData.run(memory, step)).getMessage();
		assertTrue(message.contains(expectedPart), message);
	}

	@Test
	void findTableOnImageLegacyOffsetsCellsByMarginsAndKeepsItsExpressionInXML(@TempDir Path dir) throws Exception {
		// margins of 10 and 5; column lines at x 10, 50, 100; row lines at y 5, 35, 65
		BufferedImage img = image(120, 80, new int[] { 10, 5, 1, 61 }, new int[] { 50, 5, 1, 61 }, new int[] { 100, 5, 1, 61 },
				new int[] { 10, 5, 91, 1 }, new int[] { 10, 35, 91, 1 }, new int[] { 10, 65, 91, 1 });
		File file = dir.resolve("table.png").toFile();
		ImageIO.write(img, "png", file);
		FindTableOnImageDataElement step = new FindTableOnImageDataElement();
		// The image comes from the PNG through a loadImage expression rather than from a variable.
		step.setImageExpression("loadImage(\"" + file.getPath() + "\")");

		Memory memory = TestData.run(step);
		// Cells start one pixel past each line. The first runs from x 11 to 49 (width 39) and y 6
		// to 34 (height 29); the second ends at x 99 before the line at 100. Cells are listed row
		// by row, left to right, into the default variable areas.
		assertEquals(Arrays.asList(new Rectangle(11, 6, 39, 29), new Rectangle(51, 6, 49, 29), new Rectangle(11, 36, 39, 29),
				new Rectangle(51, 36, 49, 29)), values(memory, "areas"));

		File xml = dir.resolve("project.xml").toFile();
		try (FileWriter writer = new FileWriter(xml)) {
			// Saving writes the step's own flag, so the parsed root is that flag, with the class
			// name as its type attribute.
			step.saveAsXML(new SaveXMLData(writer), null);
		}
		FlagaXML flag = FlagaXML.parse(xml);
		assertEquals(FindTableOnImageDataElement.class.getName(), flag.getAttribute("type"));
		FindTableOnImageDataElement loaded = new FindTableOnImageDataElement();
		loaded.loadFromXML(flag, null);
		// Loading from that flag must restore the same image expression.
		assertEquals(step.getImageExpression(), loaded.getImageExpression());
	}

	@Test
	void findTableOnImageBroomGivesEachBandItsOwnColumnsWithOrWithoutMargins() {
		BufferedImage img = image(100, 60, new int[] { 0, 0, 100, 1 }, new int[] { 0, 20, 100, 1 }, new int[] { 0, 40, 100, 1 },
				new int[] { 0, 59, 100, 1 }, new int[] { 0, 0, 1, 60 }, new int[] { 99, 0, 1, 60 }, new int[] { 50, 0, 1, 20 },
				new int[] { 30, 20, 1, 20 }, new int[] { 70, 20, 1, 20 });
		// Null keeps the default image, and the second field names the output variable cells.
		Memory memory = TestData.run(memoryWithImage(img),
				step(new FindTableOnImageBroomDataElement(), null, "\"cells\""));
		// Each band between horizontal lines keeps only its own vertical lines. The top band
		// splits at x 50, the middle at 30 and 70, and the bottom not at all. For example, the
		// middle cell runs from x 31 to 69, width 39, and the bottom cell is 98 wide and 18 high
		// (y 41 to 58).
		assertEquals(Arrays.asList(new Rectangle(1, 1, 49, 19), new Rectangle(51, 1, 48, 19), new Rectangle(1, 21, 29, 19),
				new Rectangle(31, 21, 39, 19), new Rectangle(71, 21, 28, 19), new Rectangle(1, 41, 98, 18)), values(memory, "cells"));

		// a 3x3 grid with white margins: lines at x 30, 110, 190, 270 and y 20, 60, 100, 150
		List<int[]> lines = new ArrayList<int[]>();
		// Vertical lines span y 20 to 150 and horizontal ones x 30 to 270, leaving white margins
		// round the grid.
		for (int x : new int[] { 30, 110, 190, 270 })
			lines.add(new int[] { x, 20, 1, 131 });
		for (int y : new int[] { 20, 60, 100, 150 })
			lines.add(new int[] { 30, y, 241, 1 });
		FindTableOnImageDataElement legacy = new FindTableOnImageDataElement();
		legacy.setImageExpression("image");
		memory = TestData.run(memoryWithImage(image(300, 200, lines.toArray(new int[0][]))), legacy,
				step(new FindTableOnImageBroomDataElement(), null, "\"cells\""));
		assertEquals(9, values(memory, "cells").size());
		// The first cell lies between x 30 and 110 and y 20 and 60: from 31 to 109 (width 79) and
		// from 21 to 59 (height 39).
		assertEquals(new Rectangle(31, 21, 79, 39), values(memory, "cells").get(0));
		// The legacy step writes areas and the broom step writes cells; with margins, both must
		// give the same nine cells.
		assertEquals(values(memory, "areas"), values(memory, "cells"));
	}

	@Test
	void getSelectionPointsMarksTheFirstAndLastBlocks() {
		BufferedImage img = image(100, 80, new int[] { 20, 10, 30, 10 }, new int[] { 40, 40, 40, 20 });
		Memory memory = TestData.run(memoryWithImage(img), new GetSelectionPointsDataElement());
		// Expected: the first block's left column, x 20, at its middle row, (10+19)/2 = 14.
		assertEquals(new Point(20, 14), memory.getVariable("StartPoint").getValue());
		// Expected: the last block's right column, x 79, at its middle row, (40+59)/2 = 49.
		assertEquals(new Point(79, 49), memory.getVariable("EndPoint").getValue());
	}

	@Test
	void initOCRWithDefaultsSharedClassificationAndUnknownSettings() {
		// The second engine is named OCR2, and its third field takes the first engine's
		// classification, so both engines share one classification object.
		InitOCRDataElement second = step(new InitOCRDataElement(), "\"OCR2\"", null, "OCR.getCharacterClassification()");
		Memory memory = TestData.run(initOCR(), second);
		ClickerObject ocr = memory.getVariable("OCR");
		assertSame(TableOnImageExtension.OCR_TYPE, ocr.getType());
		TableOCREngine engine = (TableOCREngine)ocr.getValue();
		assertTrue(engine.getCharacterClassification().getClasses().isEmpty());
		assertSame(engine.getCharacterClassification(), ((TableOCREngine)memory.getVariable("OCR2").getValue()).getCharacterClassification());

		// Settings go in the fourth field as a map; an unknown value for a setting must fail with
		// a message naming that value.
		assertFails("XYZ", memory, step(initOCR(), null, null, null, "createMap([\"WhitePixelDetectorType\", \"XYZ\"])"));
		assertFails("MAX", memory, step(initOCR(), null, null, null, "createMap([\"CharClassificationCompareType\", \"MAX\"])"));
	}

	@Test
	void findLettersSplitsRowsLettersAndSpacesWithSettingsOrDefaults() {
		// row 1: letters at x 5, 12 (gap 2) and 22 (gap 5); row 2: one letter; a dot too low for a row
		BufferedImage img = image(100, 50, new int[] { 5, 5, 5, 10 }, new int[] { 12, 8, 5, 7 }, new int[] { 22, 5, 5, 10 },
				new int[] { 5, 20, 5, 10 }, new int[] { 40, 33, 2, 1 });
		Memory memory = memoryWithImage(img);
		// The area covers the whole 100x50 image.
		memory.addVariable(new ClickerObject(ObjectType.Rectangle, new Rectangle(0, 0, 100, 50), "area"));
		TestData.run(memory, initOCR(), new FindLettersDataElement());
		// With default settings, the 2-pixel gap gives no space, the 5-pixel gap gives one, the
		// rows follow in order, and the 2x1 dot is dropped.
		assertEquals(Arrays.asList(new Rectangle(5, 5, 5, 10), new Rectangle(12, 8, 5, 7), " ", new Rectangle(22, 5, 5, 10),
				new Rectangle(5, 20, 5, 10)), values(memory, "letters"));

		// Raising the minimum space width to 6 in the sixth field removes the space, leaving four
		// letters.
		TestData.run(memory, step(new FindLettersDataElement(), null, null, null, null, null, "createMap([\"findletters_spaceMinWidth\", 6])"));
		assertEquals(4, values(memory, "letters").size());
	}

	/** Classifies "A" (a Rectangle), "A" (a positioned image), a space and "B" with a new engine. */
	private static Memory classified() {
		BufferedImage img = image(100, 40);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 24));
		g.drawString("A", 10, 30);
		g.drawString("A", 40, 30);
		g.drawString("B", 70, 30);
		g.dispose();
		Memory memory = memoryWithImage(img);
		// The positioned image keeps its offset (35, 0) in the full picture.
		memory.addVariable(new ClickerObject(ObjectType.PositionedImage, new ImageElement(img.getSubimage(35, 0, 30, 40), 35, 0), "secondA"));
		// Each classify step adds one cell to row 0 of the engine, in this order: an area around
		// the first A, the positioned second A, a space text, and an area around B.
		TestData.run(memory, initOCR(), step(new ClassifyLetterDataElement(), null, null, "(5, 0, 30, 40)"),
				step(new ClassifyLetterDataElement(), null, null, "secondA"),
				step(new ClassifyLetterDataElement(), null, null, "\" \""),
				step(new ClassifyLetterDataElement(), null, null, "(65, 0, 30, 40)"));
		return memory;
	}

	private static TableOCREngine engine(Memory memory) {
		return (TableOCREngine)memory.getVariable("OCR").getValue();
	}

	@Test
	void classifyLetterPutsLookAlikesInOneClass() {
		TableOCREngine engine = engine(classified());
		// Both A's fall into class 0, the space has no class (null), and B opens class 1.
		assertEquals(Arrays.asList(0, 0, null, 1), engine.getCells().get(0));
		assertEquals(2, engine.getCharacterClassification().getClasses().size());
	}

	@Test
	void removeNonRepresentantsKeepsEachClassRepresentant() {
		Memory memory = classified();
		List<List<ImageLetter>> classes = engine(memory).getCharacterClassification().getClasses();
		// Representants are copied out as each class's first member before the step, because the
		// step changes these same lists in place.
		List<List<ImageLetter>> representants = Arrays.asList(Arrays.asList(classes.get(0).get(0)), Arrays.asList(classes.get(1).get(0)));
		TestData.run(memory, step(new RemoveNonRepresentantsDataElement(), "OCR.getCharacterClassification()"));
		assertEquals(representants, classes);

		// Passing the engine instead of its classification must fail.
		assertFails("OCR not a character classification", memory, step(new RemoveNonRepresentantsDataElement(), "OCR"));
	}

	/**
	 * Finds the first visible frame that was not open before, checks its title, counts the labels
	 * in its scrolled view, and disposes of it.
	 */
	private static int labelsOfNewWindow(List<Frame> before) {
		for (Frame frame : Frame.getFrames()) {
			if (!before.contains(frame) && frame.isVisible()) {
				assertEquals("Character classification", frame.getTitle());
				JScrollPane pane = (JScrollPane)((JFrame)frame).getContentPane().getComponent(0);
				int labels = 0;
				for (Component c : ((Container)pane.getViewport().getView()).getComponents())
					labels += c instanceof JLabel ? 1 : 0;
				frame.dispose();
				return labels;
			}
		}
		throw new AssertionError("no window opened");
	}

	@Test
	void characterClassPresentationListsClassesOfClassificationOrEngine() {
		Memory memory = classified();
		List<Frame> before = Arrays.asList(Frame.getFrames());
		TestData.run(memory, step(new CharacterClassPresentationDataElement(), "OCR.getCharacterClassification()"));
		// Shown from the classification alone, the window holds one label per class.
		assertEquals(2, labelsOfNewWindow(before));

		before = Arrays.asList(Frame.getFrames());
		TestData.run(memory, step(new CharacterClassPresentationDataElement(), "OCR"));
		assertEquals(3, labelsOfNewWindow(before)); // two classes and one cell

		// A plain text value is named in the failure message.
		assertFails("Wrong character classification/OCR engine: text", memory, step(new CharacterClassPresentationDataElement(), "\"text\""));
	}
}
