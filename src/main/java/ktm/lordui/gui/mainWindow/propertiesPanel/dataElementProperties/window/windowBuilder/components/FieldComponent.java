/*
 * Represents a text-field widget inside the window builder. Six property fields hold its settings,
 * createGUI draws a JTextField from the initial value, and createTreeValue and parse turn those
 * settings into a flat keyed array and back. When a property editor changes a value it calls
 * setProperty with its id, which updates the live text field where that applies and then stores
 * the whole layout. A left-button release on the text field selects this component and shows its
 * property editors; other releases go to the superclass handler.
 */
package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.WindowBuilderPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.fieldProperty.ComboboxPropertyField;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.fieldProperty.ComponentPropertyField;

public class FieldComponent extends EditorComponent implements MouseListener
{
	private static final long serialVersionUID = 1L;
	private static String INIT_VALUE = "INIT_VALUE";
	
	/**
	 * Holds the text shown when the GUI is built; its id INIT_VALUE is what setProperty matches to
	 * update the text field.
	 */
	private ComponentPropertyField initialValue = new ComponentPropertyField(
		"Initial value:",
		this,
		INIT_VALUE,
		new AtomValue("Value", ObjectType.String),
		getWindowBuilderPanel().getMainPanel());
	private ComboboxPropertyField editable = new ComboboxPropertyField(
		"Editable:",
		new AtomValue[]{new AtomValue(true, ObjectType.Boolean), new AtomValue(false, ObjectType.Boolean)},
		new AtomValue(true, ObjectType.Boolean),
		this,
		"EDITABLE",
		getWindowBuilderPanel().getMainPanel());
	
	/**
	 * The variable name and the global flag below are written and read as a pair after the
	 * VARIABLE_OUT key, so the global flag has no key of its own in the tree and uses the id
	 * VARIABLE_OUT1 only for setProperty.
	 */
	private ComponentPropertyField targetVariableName = new ComponentPropertyField(
		"Target variable name:",
		this,
		"VARIABLE_OUT",
		new AtomValue("VariableName", ObjectType.String),
		getWindowBuilderPanel().getMainPanel());
	
	private ComboboxPropertyField targetVariableGlobal = new ComboboxPropertyField(
		"Target variable global:",
		new AtomValue[]{new AtomValue(true, ObjectType.Boolean), new AtomValue(false, ObjectType.Boolean)},
		new AtomValue(false, ObjectType.Boolean),
		this,
		"VARIABLE_OUT1",
		getWindowBuilderPanel().getMainPanel());
	
	private ComboboxPropertyField autoUpdate = new ComboboxPropertyField(
		"Autoupdate:",
		new AtomValue[]{new AtomValue(true, ObjectType.Boolean), new AtomValue(false, ObjectType.Boolean)},
		new AtomValue(true, ObjectType.Boolean),
		this,
		"AUTO_UPDATE",
		getWindowBuilderPanel().getMainPanel());

	private ComboboxPropertyField valueType = new ComboboxPropertyField(
		"Value type:",
		new AtomValue[]{
			new AtomValue("String", ObjectType.String),
			new AtomValue("Integer", ObjectType.String)},
		new AtomValue("String", ObjectType.String),
		this,
		"TYPE",
		getWindowBuilderPanel().getMainPanel());
	
	private JTextField textField;
	
	public FieldComponent(ComponentOwner parent)
	{
		super(parent);
	}
	
	public void createGUI()
	{
		// createGUI may run more than once, so old children are cleared and a fresh text field is
		// made each time; removing this listener before adding it keeps the panel itself from
		// holding duplicate registrations.
		removeAll();
		this.setLayout(new BorderLayout());
		textField = new JTextField(initialValue.stringValue(), 20);
		this.add(textField);
		textField.addMouseListener(this);
		this.removeMouseListener(this);
		this.addMouseListener(this);
	}

	@Override
	public AtomValue createTreeValue()
	{
		// The array is the type tag FIELD, then the initial value with no key, then keyed entries;
		// VARIABLE_OUT is followed by two values and every other key by one, which is the stride
		// parse relies on.
		ArrayList<AbstractTreeElement> elements = new ArrayList<AbstractTreeElement>();
		elements.add(new AtomValue("FIELD", ObjectType.String));
		elements.add(initialValue.getTree());
		elements.add(new AtomValue("VARIABLE_OUT", ObjectType.String));
		elements.add(targetVariableName.getTree());
		elements.add(targetVariableGlobal.getTree());
		elements.add(new AtomValue("AUTO_UPDATE", ObjectType.String));
		elements.add(autoUpdate.getTree());
		elements.add(new AtomValue("EDITABLE", ObjectType.String));
		elements.add(editable.getTree());
		elements.add(new AtomValue("TYPE", ObjectType.String));
		elements.add(valueType.getTree());
		
		return new AtomValue(elements, ObjectType.Array);
	}

	public static EditorComponent parse(List<AbstractTreeElement> elements, ComponentOwner parent)
	{
		FieldComponent component = new FieldComponent(parent);
		
		// Index 0 holds the type tag and index 1 the unkeyed initial value; keys from index 2 on
		// may come in any order, and any key left out keeps its default. For the 11-entry array
		// from createTreeValue, i goes 2, 5, 7, 9 and stops at 11. An entry that is not an
		// AtomValue, an unknown key, or a key with too few entries after it throws.
		component.initialValue.setValue(elements.get(1));
		
		int i = 2;
		while(i < elements.size())
		{
			String key = ((AtomValue)elements.get(i)).getStringValue();
			if(key.equals("VARIABLE_OUT"))
			{
				component.targetVariableName.setValue(elements.get(i + 1));
				component.targetVariableGlobal.setValue(elements.get(i + 2));
				i += 3;
			}
			else if(key.equals("AUTO_UPDATE"))
			{
				component.autoUpdate.setValue(elements.get(i + 1));
				i += 2;
			}
			else if(key.equals("EDITABLE"))
			{
				component.editable.setValue(elements.get(i + 1));
				i += 2;
			}
			else if(key.equals("TYPE"))
			{
				component.valueType.setValue(elements.get(i + 1));
				i += 2;
			}
			else
				throw new RuntimeException("Unknown key: " + key);
		}
		
		return component;
	}

	@Override
	public void setProperty(String id, String value, AbstractTreeElement property)
	{
		if(id.equals("EDITABLE"))
		{
			// Widget updates need the text field built by createGUI; without it only the layout is
			// stored. The property is evaluated with no context, and a null result makes the field
			// read-only.
			if(textField != null && property != null)
			{
				AtomValue result = property.calculate(null, null);
				textField.setEditable(result == null ? false : result.getBooleanValue());
			}
		}
		else if(id.equals("VARIABLE_OUT") || id.equals("VARIABLE_OUT1") || id.equals("AUTO_UPDATE") || id.equals("TYPE"))
		{
			//Do nothing
		}
		else if(id.equals(INIT_VALUE))
		{
			if(textField != null && property != null)
			{
				textField.setText(value);
			}
		}
		else
			throw new RuntimeException("Unknown property: " + id);
		
		// Reached for every known id, including those that leave the widget alone, so each
		// property change is saved; unknown ids throw before this.
		getWindowBuilderPanel().storeLayoutInDataElement();
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		if(e.getSource() == textField && e.getButton() == MouseEvent.BUTTON1)
		{
			WindowBuilderPanel windowBuilderPanel = getWindowBuilderPanel();
			windowBuilderPanel.setSelectedComponent(this);
			windowBuilderPanel.addPropertiesPanel(initialValue);
			windowBuilderPanel.addPropertiesPanel(editable);
			windowBuilderPanel.addPropertiesPanel(targetVariableName);
			windowBuilderPanel.addPropertiesPanel(targetVariableGlobal);
			windowBuilderPanel.addPropertiesPanel(autoUpdate);
			windowBuilderPanel.addPropertiesPanel(valueType);
			windowBuilderPanel.addPropertiesPanel(new JPanel(new BorderLayout()));
			windowBuilderPanel.revalidate();
			windowBuilderPanel.repaint();
		}
		else
			super.mouseReleased(e);
	}
}
