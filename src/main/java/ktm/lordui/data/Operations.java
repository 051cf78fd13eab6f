package ktm.lordui.data;

import java.util.LinkedList;

import ktm.lordui.data.dataElement.generic.DataElement;

/**
 * Operations done on every expression of the steps.
 */
public class Operations {
	/** Returns the new text of an expression. */
	public interface ExpressionOperation {
		String performExpressionOperation(String expression, LinkedList<Object> path, DataElement element);
	}

	public interface TreeExpressionOperation {
	}
}
