package ktm.lordui.data;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import ktm.lordui.data.dataElement.generic.DataElement;

/** a pallet item: a menu of items, or a step that creates a data element */
public abstract class AbstractDataElementPalletElement {
	private final String name;
	/** the step's class, null for a menu */
	private final Class<? extends DataElement> dataElementClass;
	private final List<AbstractDataElementPalletElement> subElements = new ArrayList<>();

	protected AbstractDataElementPalletElement(String name, Class<? extends DataElement> dataElementClass) {
		this.name = name;
		this.dataElementClass = dataElementClass;
	}

	public String getName() {
		return name;
	}

	public Class<? extends DataElement> getDataElementClass() {
		return dataElementClass;
	}

	public boolean isMenu() {
		return dataElementClass == null;
	}

	public int getSubElementsCount() {
		return subElements.size();
	}

	public AbstractDataElementPalletElement getSubElement(int no) {
		return subElements.get(no);
	}

	protected List<AbstractDataElementPalletElement> getSubElements() {
		return subElements;
	}

	/** a step matches the regex by its lower-case name; a menu when any item below does */
	public boolean meetsFilter(String regex) {
		if (!isMenu())
			return Pattern.matches(regex, name.toLowerCase());
		for (AbstractDataElementPalletElement element : subElements)
			if (element.meetsFilter(regex))
				return true;
		return false;
	}

	/** a new step, or null for a menu */
	public DataElement createDataElement(AutoclickerData data) {
		if (isMenu())
			return null;
		try {
			return dataElementClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
