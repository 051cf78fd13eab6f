package ktm.lordui.grammatica;

import java.util.ArrayList;

import ktm.lordui.data.Memory;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;

/**
 * The work of an object function: gets its arguments unevaluated and the evaluated object it is
 * called on.
 */
public interface LorduiObjectFunctionJob {
	AtomValue calculateFunction(ArrayList<AbstractTreeElement> arguments, Memory state, AtomValue object);
}
