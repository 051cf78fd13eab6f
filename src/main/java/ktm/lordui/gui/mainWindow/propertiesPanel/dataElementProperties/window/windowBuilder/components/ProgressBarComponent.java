/*
 * Represents a progress-bar widget in the window builder, with integer minimum, maximum and value
 * properties. createTreeValue writes them as key and value pairs after the PROGRESS tag, and parse
 * reads such pairs back in any order. setProperty pushes each changed value into the live
 * JProgressBar before storing the layout. A left-button release on the bar selects this component
 * and shows its three property editors; other releases go to the superclass.
 */
package ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.components;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.WindowBuilderPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.dataElementProperties.window.windowBuilder.fieldProperty.ComponentPropertyField;

public class ProgressBarComponent extends EditorComponent implements MouseListener
{
	private static final long serialVersionUID = 1L;
	
	private ComponentPropertyField minimum = new ComponentPropertyField("Minimum:", this, "MINIMUM", new AtomValue(0, ObjectType.Integer), getWindowBuilderPanel().getMainPanel());
	private ComponentPropertyField maximum = new ComponentPropertyField("Maximum:", this, "MAXIMUM", new AtomValue(100, ObjectType.Integer), getWindowBuilderPanel().getMainPanel());
	private ComponentPropertyField value = new ComponentPropertyField("Value:", this, "VALUE", new AtomValue(0, ObjectType.Integer), getWindowBuilderPanel().getMainPanel());
	
	private JProgressBar progressBar;
	
	public ProgressBarComponent(ComponentOwner parent)
	{
		super(parent);
	}
	
	public void createGUI()
	{
		removeAll();
		this.setLayout(new BorderLayout());
		// A new bar starts at the Swing defaults, 0 to 100 with value 0, until setProperty applies
		// the stored values.
		progressBar = new JProgressBar();
		this.add(progressBar);
		progressBar.addMouseListener(this);
		this.removeMouseListener(this);
		this.addMouseListener(this);
	}

	@Override
	public AtomValue createTreeValue()
	{
		ArrayList<AbstractTreeElement> elements = new ArrayList<AbstractTreeElement>();
		elements.add(new AtomValue("PROGRESS", ObjectType.String));
		elements.add(new AtomValue("MINIMUM", ObjectType.String));
		elements.add(minimum.getTree());
		elements.add(new AtomValue("MAXIMUM", ObjectType.String));
		elements.add(maximum.getTree());
		elements.add(new AtomValue("VALUE", ObjectType.String));
		elements.add(value.getTree());
		
		return new AtomValue(elements, ObjectType.Array);
	}

	public static EditorComponent parse(List<AbstractTreeElement> elements, ComponentOwner parent)
	{
		ProgressBarComponent component = new ProgressBarComponent(parent);
		
		// Index 0 is the type tag, so pairs start at 1. For [PROGRESS, MINIMUM, 0, MAXIMUM, 100,
		// VALUE, 0], i goes 1, 3, 5 and stops at 7; a missing key keeps its default, and an
		// unknown key or a key with no value after it throws.
		int i = 1;
		while(i < elements.size())
		{
			String key = ((AtomValue)elements.get(i)).getStringValue();
			if(key.equals("MINIMUM"))
			{
				component.minimum.setValue(elements.get(i + 1));
				i += 2;
			}
			else if(key.equals("MAXIMUM"))
			{
				component.maximum.setValue(elements.get(i + 1));
				i += 2;
			}
			else if(key.equals("VALUE"))
			{
				component.value.setValue(elements.get(i + 1));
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
		if(id.equals("MINIMUM"))
		{
			// Each branch needs the bar built by createGUI, and evaluates the property with no
			// context, using the shown fallback when the result is null. JProgressBar keeps
			// minimum, value and maximum in order, so setting the minimum to 50 while the value is
			// 0 also moves the value to 50.
			if(progressBar != null && property != null)
			{
				AtomValue result = property.calculate(null, null);
				progressBar.setMinimum(result == null ? 0 : result.getIntegerValue());
			}
		}
		else if(id.equals("MAXIMUM"))
		{
			if(progressBar != null && property != null)
			{
				AtomValue result = property.calculate(null, null);
				progressBar.setMaximum(result == null ? 128 : result.getIntegerValue());
			}
		}
		else if(id.equals("VALUE"))
		{
			if(progressBar != null && property != null)
			{
				AtomValue result = property.calculate(null, null);
				progressBar.setValue(result == null ? 0 : result.getIntegerValue());
			}
		}
		else
			throw new RuntimeException("Unknown property: " + id);
		
		// Only reached for the three known ids, so any accepted change is saved right away.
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
		// Shows the three editors followed by an empty panel, then revalidates so the properties
		// area lays itself out again.
		if(e.getSource() == progressBar && e.getButton() == MouseEvent.BUTTON1)
		{
			WindowBuilderPanel windowBuilderPanel = getWindowBuilderPanel();
			windowBuilderPanel.setSelectedComponent(this);
			windowBuilderPanel.addPropertiesPanel(minimum);
			windowBuilderPanel.addPropertiesPanel(maximum);
			windowBuilderPanel.addPropertiesPanel(value);
			windowBuilderPanel.addPropertiesPanel(new JPanel(new BorderLayout()));
			windowBuilderPanel.revalidate();
			windowBuilderPanel.repaint();
		}
		else
			super.mouseReleased(e);
	}
}
