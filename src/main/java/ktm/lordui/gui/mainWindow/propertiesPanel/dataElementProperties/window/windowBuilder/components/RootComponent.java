/*
 * Acts as the top container of the window builder and holds at most one child component. With no
 * child it shows a + button that opens the add-element popup. Adding or removing through the
 * ComponentOwner methods swaps the child, rebuilds the GUI, stores the layout and repaints. Its
 * tree value is its child's tree, or an empty array when it has no child.
 */
package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;

import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.WindowBuilderPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.rightClickPopup.AddElementMenuCreator;

public class RootComponent extends EditorComponent implements ActionListener, ComponentOwner
{
	private static final long serialVersionUID = 1L;
	
	private JButton addComponent;
	private EditorComponent subComponent;
	private WindowBuilderPanel windowBuilder;
	
	public RootComponent(WindowBuilderPanel windowBuilder)
	{
		// The root has no owner, so it keeps the builder panel itself and returns it from
		// getWindowBuilderPanel.
		super(null);
		this.windowBuilder = windowBuilder;
		this.setLayout(new BorderLayout());
		this.createGUI();
	}

	@Override
	public AtomValue createTreeValue()
	{
		// An empty root serializes as an empty array, which the builder reads back as no top component.
		if(subComponent == null)
			return new AtomValue(new ArrayList<AbstractTreeElement>(), ObjectType.Array);
		return subComponent.createTreeValue();
	}

	@Override
	public WindowBuilderPanel getWindowBuilderPanel()
	{
		return windowBuilder;
	}
	
	public void createGUI()
	{
		removeAll();
		if(subComponent == null)
		{
			addComponent = new JButton("+");
			this.add(addComponent);
			addComponent.addActionListener(this);
		}
		else
		{
			// The child is added without a constraint, so it fills the center of this
			// BorderLayout, and only then builds its own GUI.
			this.add(subComponent);
			subComponent.createGUI();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == addComponent)
			AddElementMenuCreator.createMenuOnPlusObject(this).show(addComponent, 0, 0);
	}

	public void setLayout()
	{
		this.setLayout(new BorderLayout());
	}

	@Override
	public void addComponent(int index, EditorComponent component)
	{
		// The index is not used: a new component replaces any existing child.
		this.subComponent = component;
		createGUI();
		windowBuilder.storeLayoutInDataElement();
		windowBuilder.repaint();
	}

	@Override
	public void removeComponent(EditorComponent child)
	{
		// Clears the reference, then rebuilds the GUI and stores the layout, as addComponent does.
		if(child == subComponent)
			subComponent = null;
		createGUI();
		windowBuilder.storeLayoutInDataElement();
		windowBuilder.repaint();
	}

	@Override
	public int getComponentsCount()
	{
		// Count and index reflect the single slot: 0 or 1 children, and index 0 or -1.
		return subComponent == null ? 0 : 1;
	}

	@Override
	public int indexOfComponent(EditorComponent subcomponent)
	{
		return subComponent == subcomponent ? 0 : -1;
	}

	@Override
	public void setProperty(String id, String value, AbstractTreeElement property)
	{
		// The root has no editable properties, so every id is rejected.
		throw new RuntimeException("Unknown property: " + id);
	}
}
