package ktm.lordui.grammatica.treeElements;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObject;

/**
 * A variable named in an expression, looked up in memory when calculated.
 */
public class VariableElement extends AbstractTreeElement {
	private final String name;

	public VariableElement(String name) {
		this.name = name;
	}

	@Override
	public AtomValue calculate(Memory state, AutoclickerData data) {
		ClickerObject variable = state == null ? null : state.getVariable(name);
		if (variable == null)
			throw new AutoclickerRuntimeException("Unknown variable: " + name);
		return new AtomValue(variable.getValue(), variable.getType());
	}

	@Override
	public String createString() {
		return name;
	}
}
