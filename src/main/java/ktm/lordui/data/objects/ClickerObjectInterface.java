/*
 * Gives typed access to a value; each default getter only casts getValue, so it works only on a
 * value of that shape and throws ClassCastException otherwise.
 */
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

	default String getStringValue() {
		return (String) getValue();
	}

	@SuppressWarnings("unchecked")
	default List<AbstractTreeElement> getArrayValue() {
		// The elements are expression trees, not calculated values.
		return (List<AbstractTreeElement>) getValue();
	}

	@SuppressWarnings("unchecked")
	default Map<ClickerObjectInterface, ClickerObjectInterface> getMapValue() {
		return (Map<ClickerObjectInterface, ClickerObjectInterface>) getValue();
	}
}
