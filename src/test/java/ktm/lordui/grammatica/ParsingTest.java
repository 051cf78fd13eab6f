/*
 * Exercises the expression parser on a memory holding a local Integer variable seven and a global
 * String globalText, rebuilt before each test. Tests use parse for syntax trees, calculate for
 * plain values and calculateClickerObject for typed values. They cover literals, arrays with
 * indexing, tuples that become points or rectangles, built-in and registered object functions, and
 * the round trip through createString. They also cover error messages that name the failing
 * position.
 */
package ktm.lordui.grammatica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.function.Executable;

import ktm.lordui.TestData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.grammatica.treeElements.VariableElement;

class ParsingTest {
	/**
	 * The parser is one shared instance, so an object function registered in one test stays
	 * visible to the others until it is removed; objectFunctions removes its function in a finally
	 * block for that reason.
	 */
	private final Parsing parsing = Parsing.getInstance();
	private Memory memory;

	@BeforeEach
	void setUp() {
		memory = new Memory(TestData.get());
		memory.addVariable(new ClickerObject(ObjectType.Integer, 7, "seven"));
		// Passing true makes globalText global; literalsAndVariables expects it to resolve from a
		// Memory constructed from this one.
		memory.setVariable(new ClickerObject(ObjectType.String, "g", "globalText"), true);
	}

	private Object calc(String text) {
		return parsing.calculate(text, memory);
	}

	private void assertError(String expectedPart, Executable code) {
		String message = assertThrows(AutoclickerRuntimeException.class, code).getMessage();
		// Passes when the message contains expectedPart anywhere, so callers check only a telling
		// fragment, and the full message is reported on failure.
		assertTrue(message.contains(expectedPart), message);
	}

	@Test
	void literalsAndVariables() {
		// Inside the quoted expression, backslash-quote and a double backslash decode to a quote
		// and a single backslash, and blanks around the literal are ignored.
		assertEquals("a \"b\" \\c", calc(" \"a \\\"b\\\" \\\\c\" "));
		assertEquals(-42, calc("-42"));
		assertEquals(true, calc("true"));
		assertEquals(false, calc("false"));
		AtomValue nothing = parsing.calculateClickerObject("null", memory);
		assertNull(nothing.getValue());
		assertSame(ObjectType.Null, nothing.getType());

		AtomValue seven = parsing.calculateClickerObject("seven", memory);
		assertEquals(7, seven.getValue());
		assertSame(ObjectType.Integer, seven.getType());
		assertEquals("g", parsing.calculate("globalText", new Memory(memory)));
	}

	@Test
	void arraysAndIndexing() {
		// parse leaves array items unevaluated: the nested array stays an AtomValue and seven
		// stays a VariableElement until calculated.
		AtomValue array = (AtomValue) parsing.parse("[\"COLUMN\", [\"FIELD\", \"x\"], seven]");
		assertSame(ObjectType.Array, array.getType());
		List<AbstractTreeElement> items = array.getArrayValue();
		assertEquals(3, items.size());
		assertInstanceOf(AtomValue.class, items.get(1));
		assertInstanceOf(VariableElement.class, items.get(2));
		assertEquals(List.of(), calc(" [ ] "));

		// Indexing is zero-based and chains: the first [1] picks the inner array ["FIELD", "x"],
		// then [1] picks "x"; blanks around an index are allowed.
		assertEquals("x", calc("[\"COLUMN\", [\"FIELD\", \"x\"]][1][1]"));
		assertEquals(7, calc("[1, seven] [ 1 ]"));
		// [1] has one item, so index 7 taken from seven is out of range.
		assertError("out of", () -> calc("[1][seven]"));
		assertError("Not an Array", () -> calc("seven[0]"));
	}

	@Test
	void tuples() {
		// Two items build a Point and four build a Rectangle, with a negative size accepted; a
		// single item in parentheses is only grouping, as (seven) and (("a")) show.
		AbstractTreeElement point = parsing.parse("(800,600)");
		assertEquals(new AtomValue(new Point(800, 600), ObjectType.Point), point);
		assertSame(ObjectType.Point, ((AtomValue) point).getType());
		AtomValue rect = (AtomValue) parsing.parse("( 1, 2, 3, -4 )");
		assertEquals(new Rectangle(1, 2, 3, -4), rect.getValue());
		assertSame(ObjectType.Rectangle, rect.getType());

		assertEquals(new Point(7, 1), calc("(seven, 1)"));
		assertEquals(7, calc("(seven)"));
		assertEquals("a", calc("((\"a\"))"));
		// Three items fail, and a String literal fails at parse time with its position, while a
		// variable holding a String fails only when calculated.
		assertError("2 or 4", () -> parsing.parse("(1, 2, 3)"));
		assertError("Integer expected at position 2", () -> parsing.parse("(\"a\", 1)"));
		assertError("Not an Integer", () -> calc("(globalText, 1)"));
	}

	@Test
	void builtInFunctions(@TempDir Path dir) throws Exception {
		// createMap takes a flat array of alternating keys and values, so Title maps to T and Size
		// to the point (1, 7); a one-item array cannot form pairs and fails.
		AtomValue map = parsing.calculateClickerObject("createMap([\"Title\", \"T\", \"Size\", (1, seven)])", memory);
		assertSame(ObjectType.Map, map.getType());
		Map<ClickerObjectInterface, ClickerObjectInterface> values = map.getMapValue();
		assertEquals("T", values.get(new AtomValue("Title", ObjectType.String)).getValue());
		assertEquals(new Point(1, 7), values.get(new AtomValue("Size", ObjectType.String)).getValue());
		assertError("pairs", () -> calc("createMap([1])"));

		File file = dir.resolve("img \"1\".png").toFile();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", file);
		// createString quotes and escapes the path, which contains double quotes, so it can be
		// embedded in the expression.
		String path = new AtomValue(file.getPath(), ObjectType.String).createString();
		AtomValue image = parsing.calculateClickerObject("loadImage(" + path + ")", memory);
		assertSame(ObjectType.Image, image.getType());
		assertEquals(3, image.getImage().getWidth());
		assertError("missing.png", () -> calc("loadImage(\"" + dir + "/missing.png\")"));
	}

	@Test
	void objectFunctions() {
		// Registers twice for String receivers with one String argument named separator; the job
		// receives the argument as a VariableElement and computes it against the state itself.
		LorduiObjectFunctionDefinition twice = new LorduiObjectFunctionDefinition(new ObjectType[] {ObjectType.String},
				ObjectType.String, "twice", new String[] {"separator"}, new ObjectType[] {ObjectType.String}, 1);
		twice.setJobDefinition((arguments, state, object) -> {
			assertInstanceOf(VariableElement.class, arguments.get(0));
			String separator = arguments.get(0).calculate(state, state.getAutoclickerData()).getStringValue();
			return new AtomValue(object.getStringValue() + separator + object.getStringValue(), ObjectType.String);
		});
		LorduiObjectFunctionDefinition.getFunctions().add(twice);
		try {
			// ["a"][0] yields a; twice with separator g gives aga and then agagaga, and blanks
			// around the dot are allowed.
			assertEquals("agagaga", calc("[\"a\"][0] . twice(globalText).twice(globalText)"));
			// A wrong argument count and a receiver of type Integer each fail with their own
			// message.
			assertError("takes 1", () -> calc("\"a\".twice()"));
			assertError("twice of type Integer", () -> calc("seven.twice(globalText)"));
		} finally {
			LorduiObjectFunctionDefinition.getFunctions().remove(twice);
		}
	}

	@Test
	void createStringRoundTrip() {
		// createString normalises spacing, printing " ( 800 ,600 ) " as (800, 600).
		assertEquals("(800, 600)", parsing.parse(" ( 800 ,600 ) ").createString());
		String[] texts = {"[\"a\\\"b\\\\\", -3, true, null, (1, 2), (1, 2, 3, 4), []]",
				"createMap([\"k\", (seven, 2), \"r\", (1, 2, seven, 4)])", "loadImage(globalText)",
				"x.getWebElement(\"//input\")[0].getText()", "(((seven)))", "[[1], seven][1]"};
		// Each text must reach a fixed point: parsing the printed form and printing it again
		// yields the same text.
		for (String text : texts) {
			String created = parsing.parse(text).createString();
			assertEquals(created, parsing.parse(created).createString());
		}
		assertEquals("x.getWebElement(\"//input\")[0].getText()", parsing.parse(texts[3]).createString());
		AbstractTreeElement array = parsing.parse(texts[0]);
		// The array's parse tree also compares equal to the tree parsed from its printed form.
		assertEquals(array, parsing.parse(array.createString()));
	}

	@Test
	void errors() {
		assertError("Unknown variable: nope", () -> calc("nope"));
		// Positions are 1-based: foo starts at 2 after the leading blank, "[1, 2" lacks its
		// bracket at 6 just past the end, + is at 3, the open quote at 1 and the backslash of \n
		// at 3.
		assertError("Unknown function foo at position 2", () -> parsing.parse(" foo(1)"));
		assertError("takes 1", () -> parsing.parse("createMap()"));
		assertError("at position 6", () -> parsing.parse("[1, 2"));
		assertError("Unexpected '+' at position 3", () -> parsing.parse("1 + 2"));
		assertError("Unterminated string at position 1", () -> parsing.parse("\"abc"));
		assertError("Unknown escape at position 3", () -> parsing.parse("\"a\\n\""));
		assertError("Expression expected at position 1", () -> parsing.parse(""));
	}
}
