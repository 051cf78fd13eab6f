/*
 * Writes an XML declaration and then one flag per line, indented by one tab for each open flag.
 * The depth field counts flags that are opened and not yet closed, so every openFlag needs a
 * matching closeFlag in nesting order.
 */
package ktm.lordui.io.xml;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes XML flags and values, escaping their text.
 */
public class SaveXMLData {
	private final Writer out;
	private int depth;

	public SaveXMLData(Writer out) throws IOException {
		this.out = out;
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	}

	private void indent() throws IOException {
		for (int i = 0; i < depth; i++)
			out.write('\t');
	}

	private static String escape(String text) {
		// The & is replaced first so that the & of the entities added later is not escaped a
		// second time.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public void openFlag(String name) throws IOException {
		indent();
		out.write("<" + name + ">\n");
		depth++;
	}

	public void openFlag(String name, String attr, String value) throws IOException {
		indent();
		out.write("<" + name + " " + attr + "=\"" + escape(value) + "\">\n");
		depth++;
	}

	/** A flag holding the text; null is written as empty text. */
	public void saveValue(String name, String text) throws IOException {
		indent();
		out.write("<" + name + ">" + escape(text == null ? "" : text) + "</" + name + ">\n");
	}

	public void closeFlag(String name) throws IOException {
		// Depth drops before indenting so that the closing tag lines up with its opening tag.
		depth--;
		indent();
		out.write("</" + name + ">\n");
	}
}
