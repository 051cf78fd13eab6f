package ktm.lordui.grammatica.treeElements;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ObjectType;

/**
 * {@code (x, y)}: a Point, {@code (x, y, w, h)}: a Rectangle; the items must be Integers.
 */
public class TupleElement extends AbstractTreeElement {
	private final List<AbstractTreeElement> items;

	/** Takes two or four items. */
	public TupleElement(List<AbstractTreeElement> items) {
		this.items = items;
	}

	@Override
	public AtomValue calculate(Memory state, AutoclickerData data) {
		int[] v = new int[items.size()];
		for (int i = 0; i < v.length; i++) {
			Object value = items.get(i).calculate(state, data).getValue();
			if (!(value instanceof Integer))
				throw new AutoclickerRuntimeException("Not an Integer: " + items.get(i).createString() + " in " + createString());
			v[i] = (Integer) value;
		}
		if (v.length == 2)
			return new AtomValue(new Point(v[0], v[1]), ObjectType.Point);
		return new AtomValue(new Rectangle(v[0], v[1], v[2], v[3]), ObjectType.Rectangle);
	}

	@Override
	public String createString() {
		return "(" + FunctionElement.join(items) + ")";
	}
}
