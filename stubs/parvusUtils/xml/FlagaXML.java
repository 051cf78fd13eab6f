// Small replacement for the maker's utility library (parvusUtils.xml), written from its callers in this project.
package parvusUtils.xml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** One XML element (a "flag") of a parsed file. */
public class FlagaXML {
	private final Element element;

	public FlagaXML(Element element) {
		this.element = element;
	}

	/** Parses a file and returns its root flag. */
	public static FlagaXML parse(File file) throws IOException {
		try {
			return new FlagaXML(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement());
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public String getName() {
		return element.getTagName();
	}

	/** The attribute's value, or null when it is absent. */
	public String getAttribute(String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	public String caption() {
		return element.getTextContent();
	}

	/** The children of that name, in order. */
	public List<FlagaXML> getSubflags(String name) {
		List<FlagaXML> list = new ArrayList<>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && ((Element) n).getTagName().equals(name))
				list.add(new FlagaXML((Element) n));
		return list;
	}

	/** The first child of that name; null, or an IOException when it is required. */
	public FlagaXML getSubflag(String name, boolean required) throws IOException {
		List<FlagaXML> list = getSubflags(name);
		if (!list.isEmpty())
			return list.get(0);
		if (required)
			throw new IOException("Missing flag <" + name + "> in <" + getName() + ">");
		return null;
	}
}
