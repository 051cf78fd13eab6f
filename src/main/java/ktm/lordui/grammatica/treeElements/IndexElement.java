package ktm.lordui.grammatica.treeElements;

import java.util.List;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ObjectType;

/**
 * {@code x[i]}: item i of an Array, evaluated.
 */
public class IndexElement extends AbstractTreeElement {
	private final AbstractTreeElement array;
	private final AbstractTreeElement index;

	public IndexElement(AbstractTreeElement array, AbstractTreeElement index) {
		this.array = array;
		this.index = index;
	}

	@Override
	public AtomValue calculate(Memory state, AutoclickerData data) {
		AtomValue arrayValue = array.calculate(state, data);
		AtomValue indexValue = index.calculate(state, data);
		if (arrayValue.getType() != ObjectType.Array || arrayValue.getValue() == null)
			throw new AutoclickerRuntimeException("Not an Array: " + array.createString());
		if (!(indexValue.getValue() instanceof Integer))
			throw new AutoclickerRuntimeException("Not an Integer index: " + index.createString());
		List<AbstractTreeElement> items = arrayValue.getArrayValue();
		int i = indexValue.getIntegerValue();
		if (i < 0 || i >= items.size())
			throw new AutoclickerRuntimeException("Index " + i + " out of " + items.size() + " items: " + createString());
		return items.get(i).calculate(state, data);
	}

	@Override
	public String createString() {
		return array.createString() + "[" + index.createString() + "]";
	}
}
