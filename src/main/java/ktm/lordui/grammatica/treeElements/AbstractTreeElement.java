package ktm.lordui.grammatica.treeElements;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Memory;

/**
 * A node of a parsed expression.
 */
public abstract class AbstractTreeElement {
	/** Evaluates the node in the memory of a running script. */
	public abstract AtomValue calculate(Memory state, AutoclickerData data);

	/** The expression text that parses back to this tree. */
	public abstract String createString();

	@Override
	public String toString() {
		return createString();
	}
}
