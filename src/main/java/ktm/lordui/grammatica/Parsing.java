package ktm.lordui.grammatica;

import java.util.ArrayList;

import ktm.lordui.data.Memory;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.grammatica.treeElements.FunctionElement;
import ktm.lordui.grammatica.treeElements.IndexElement;
import ktm.lordui.grammatica.treeElements.ObjectFunctionElement;
import ktm.lordui.grammatica.treeElements.TupleElement;
import ktm.lordui.grammatica.treeElements.VariableElement;

/**
 * Parses and calculates expressions. Parse errors name the position (1 = first character).
 */
public class Parsing {
	private static final Parsing instance = new Parsing();

	private Parsing() {
	}

	public static Parsing getInstance() {
		return instance;
	}

	/** The tree of an expression. */
	public AbstractTreeElement parse(String text) {
		Parser parser = new Parser(text);
		AbstractTreeElement tree = parser.expression();
		parser.skipSpaces();
		if (parser.pos < text.length())
			throw parser.error("Unexpected '" + text.charAt(parser.pos) + "'");
		return tree;
	}

	/** The value of an expression. */
	public Object calculate(String text, Memory state) {
		return calculateClickerObject(text, state).getValue();
	}

	/** The value of an expression with its type. */
	public AtomValue calculateClickerObject(String text, Memory state) {
		return parse(text).calculate(state, state == null ? null : state.getAutoclickerData());
	}

	/** A recursive descent over one text. */
	private static class Parser {
		private final String text;
		private int pos;

		Parser(String text) {
			this.text = text;
		}

		AutoclickerRuntimeException error(String message) {
			return errorAt(message, pos);
		}

		AutoclickerRuntimeException errorAt(String message, int at) {
			return new AutoclickerRuntimeException(message + " at position " + (at + 1) + " of: " + text);
		}

		void skipSpaces() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
				pos++;
		}

		/** Skips spaces and tells whether the next character is c, taking it when so. */
		boolean take(char c) {
			skipSpaces();
			if (pos < text.length() && text.charAt(pos) == c) {
				pos++;
				return true;
			}
			return false;
		}

		void expect(char c) {
			if (!take(c))
				throw error("'" + c + "' expected");
		}

		/** A primary followed by any number of {@code .name(args)} and {@code [index]}. */
		AbstractTreeElement expression() {
			AbstractTreeElement tree = primary();
			while (true) {
				if (take('.')) {
					skipSpaces();
					String name = name();
					if (name == null)
						throw error("Function name expected");
					expect('(');
					tree = new ObjectFunctionElement(tree, name, list(')'));
				} else if (take('[')) {
					AbstractTreeElement index = expression();
					expect(']');
					tree = new IndexElement(tree, index);
				} else {
					return tree;
				}
			}
		}

		AbstractTreeElement primary() {
			skipSpaces();
			int start = pos;
			if (pos >= text.length())
				throw error("Expression expected");
			char c = text.charAt(pos);
			if (c == '"')
				return new AtomValue(string(), ObjectType.String);
			if (c == '-' || Character.isDigit(c))
				return integer();
			if (take('['))
				return new AtomValue(list(']'), ObjectType.Array);
			if (take('('))
				return tuple(start);
			String name = name();
			if (name == null)
				throw error("Unexpected '" + c + "'");
			if (name.equals("true") || name.equals("false"))
				return new AtomValue(Boolean.valueOf(name), ObjectType.Boolean);
			if (name.equals("null"))
				return new AtomValue(null, ObjectType.Null);
			if (!take('('))
				return new VariableElement(name);
			ArrayList<AbstractTreeElement> arguments = list(')');
			int count = FunctionElement.argumentsCount(name);
			if (count < 0)
				throw errorAt("Unknown function " + name, start);
			if (count != arguments.size())
				throw errorAt(name + " takes " + count + " argument(s)", start);
			return new FunctionElement(name, arguments);
		}

		/** Expressions separated by commas up to the closing character, which is taken. */
		ArrayList<AbstractTreeElement> list(char close) {
			ArrayList<AbstractTreeElement> items = new ArrayList<>();
			if (take(close))
				return items;
			do {
				items.add(expression());
			} while (take(','));
			expect(close);
			return items;
		}

		/** After '(': one item is itself, two a Point, four a Rectangle; constants fold. */
		AbstractTreeElement tuple(int start) {
			ArrayList<AbstractTreeElement> items = new ArrayList<>();
			ArrayList<Integer> starts = new ArrayList<>();
			do {
				skipSpaces();
				starts.add(pos);
				items.add(expression());
			} while (take(','));
			expect(')');
			if (items.size() == 1)
				return items.get(0);
			if (items.size() != 2 && items.size() != 4)
				throw errorAt("A tuple holds 2 or 4 items", start);
			boolean constant = true;
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof AtomValue && !(((AtomValue) items.get(i)).getValue() instanceof Integer))
					throw errorAt("Integer expected", starts.get(i));
				constant &= items.get(i) instanceof AtomValue;
			}
			TupleElement tuple = new TupleElement(items);
			return constant ? tuple.calculate(null, null) : tuple;
		}

		/** A name at pos, or null. */
		String name() {
			int start = pos;
			if (pos < text.length() && Character.isJavaIdentifierStart(text.charAt(pos)))
				while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos)))
					pos++;
			return pos == start ? null : text.substring(start, pos);
		}

		String string() {
			int start = pos++;
			StringBuilder sb = new StringBuilder();
			while (pos < text.length()) {
				char c = text.charAt(pos++);
				if (c == '"')
					return sb.toString();
				if (c == '\\') {
					if (pos < text.length() && (text.charAt(pos) == '"' || text.charAt(pos) == '\\'))
						c = text.charAt(pos++);
					else
						throw errorAt("Unknown escape", pos - 1);
				}
				sb.append(c);
			}
			throw errorAt("Unterminated string", start);
		}

		AtomValue integer() {
			int start = pos;
			if (text.charAt(pos) == '-')
				pos++;
			while (pos < text.length() && Character.isDigit(text.charAt(pos)))
				pos++;
			try {
				return new AtomValue(Integer.valueOf(text.substring(start, pos)), ObjectType.Integer);
			} catch (NumberFormatException e) {
				throw errorAt("Bad integer", start);
			}
		}
	}
}
