package ktm.lordui.data.objects;

import java.util.List;
import java.util.Map;

import ktm.lordui.grammatica.treeElements.AbstractTreeElement;

/**
 * A typed value: a variable or a constant of an expression.
 */
public interface ClickerObjectInterface {
	ObjectType getType();

	Object getValue();

	String getStringValue();

	List<AbstractTreeElement> getArrayValue();

	Map<ClickerObjectInterface, ClickerObjectInterface> getMapValue();
}
