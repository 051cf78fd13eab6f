/*
 * Keeps the project's procedures as a Swing list model and also serves them as a three-level tree
 * model: the root is this object, its children are the Procedure entries and their children are
 * the steps. Tree listeners are kept apart from the list model's own listeners, so list edits
 * alone never reach a tree view; treeStructureChanged must be called afterwards to refresh it.
 */
package ktm.lordui.data;

import javax.swing.DefaultListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The project's procedures; also the model of the procedure tree: the root is this list, its
 * children the procedures and theirs the steps.
 */
public class Procedures extends DefaultListModel<Procedure> implements TreeModel {
	private static final long serialVersionUID = 1L;
	private final EventListenerList treeListeners = new EventListenerList();

	/** The procedure of that name, or null. */
	public Procedure getProcedure(String name) {
		// Linear scan in list order; when two procedures share a name, the first one is returned.
		for (int i = 0; i < getSize(); i++)
			if (getElementAt(i).getName().equals(name))
				return getElementAt(i);
		return null;
	}

	/** Tells the tree that its whole structure changed. */
	public void treeStructureChanged() {
		// The event path holds only the root, so listeners reload the whole tree.
		TreeModelEvent event = new TreeModelEvent(this, new Object[] { this });
		for (TreeModelListener l : treeListeners.getListeners(TreeModelListener.class))
			l.treeStructureChanged(event);
	}

	@Override
	public Object getRoot() {
		return this;
	}

	@Override
	public Object getChild(Object parent, int index) {
		// Any parent other than the root is cast to Procedure; steps report no children, so a tree
		// never asks for them.
		return parent == this ? getElementAt(index) : ((Procedure) parent).getElements().get(index);
	}

	@Override
	public int getChildCount(Object parent) {
		if (parent == this)
			return getSize();
		return parent instanceof Procedure ? ((Procedure) parent).getElements().size() : 0;
	}

	@Override
	public boolean isLeaf(Object node) {
		// Matches getChildCount: only the root and procedures are branches, so an empty procedure
		// still shows as a folder.
		return node != this && !(node instanceof Procedure);
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// For the root, indexOf gives -1 when the child is not in the list.
		return parent == this ? indexOf(child) : ((Procedure) parent).getElements().indexOf(child);
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		treeListeners.add(TreeModelListener.class, l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		treeListeners.remove(TreeModelListener.class, l);
	}

	@Override
	public String toString() {
		return "Procedures";
	}
}
