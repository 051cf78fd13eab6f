package ktm.lordui.gui.mainWindow.procedureTree;

import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ktm.lordui.data.Procedure;
import ktm.lordui.data.Procedures;
import ktm.lordui.data.dataElement.generic.DataElement;

/** the tree of the procedures and their steps */
public class ProcedureTree extends JTree {
	private static final long serialVersionUID = 1L;
	private final Procedures procedures;

	public ProcedureTree(Procedures procedures) {
		super(procedures);
		this.procedures = procedures;
		setRootVisible(false);
		setShowsRootHandles(true);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	/** the procedure of a tree path, or null */
	public static Procedure procedure(Object[] path) {
		return path != null && path.length > 1 && path[1] instanceof Procedure ? (Procedure) path[1] : null;
	}

	/**
	 * inserts the step after the step of the path, or at the end when the path ends at the procedure
	 * @param select if set, the new step is selected, else the selection is kept
	 */
	public boolean insertElement(Object[] path, DataElement element, Procedure procedure, boolean select) {
		List<DataElement> elements = procedure.getElements();
		elements.add(path.length > 2 ? elements.indexOf(path[2]) + 1 : elements.size(), element);
		TreePath selected = getSelectionPath();
		structureChanged();
		TreePath added = new TreePath(new Object[] { procedures, procedure, element });
		makeVisible(added);
		setSelectionPath(select ? added : selected);
		return true;
	}

	/** tells the tree that procedures or steps were added, keeping the expanded procedures */
	public void structureChanged() {
		Enumeration<TreePath> expanded = getExpandedDescendants(new TreePath(procedures));
		procedures.treeStructureChanged();
		while (expanded != null && expanded.hasMoreElements())
			expandPath(expanded.nextElement());
	}
}
