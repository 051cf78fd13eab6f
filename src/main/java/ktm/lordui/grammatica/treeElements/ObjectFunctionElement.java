package ktm.lordui.grammatica.treeElements;

import java.util.ArrayList;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.grammatica.LorduiObjectFunctionDefinition;

/**
 * {@code x.name(args)}: a function registered for the type of x, given its arguments unevaluated.
 */
public class ObjectFunctionElement extends AbstractTreeElement {
	private final AbstractTreeElement object;
	private final String name;
	private final ArrayList<AbstractTreeElement> arguments;

	public ObjectFunctionElement(AbstractTreeElement object, String name, ArrayList<AbstractTreeElement> arguments) {
		this.object = object;
		this.name = name;
		this.arguments = arguments;
	}

	@Override
	public AtomValue calculate(Memory state, AutoclickerData data) {
		AtomValue value = object.calculate(state, data);
		for (LorduiObjectFunctionDefinition function : LorduiObjectFunctionDefinition.getFunctions()) {
			if (function.getName().equals(name) && function.accepts(value.getType())) {
				if (function.getArgumentsCount() != arguments.size())
					throw new AutoclickerRuntimeException(name + " takes " + function.getArgumentsCount()
							+ " arguments: " + createString());
				return function.getJobDefinition().calculateFunction(arguments, state, value);
			}
		}
		throw new AutoclickerRuntimeException("Unknown function " + name + " of type " + value.getType());
	}

	@Override
	public String createString() {
		return object.createString() + "." + name + "(" + FunctionElement.join(arguments) + ")";
	}
}
