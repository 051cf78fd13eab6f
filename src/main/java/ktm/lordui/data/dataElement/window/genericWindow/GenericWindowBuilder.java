/*
 * Turns a nested description list into Swing components inside a window panel. createPanel
 * evaluates the first element as a type keyword and dispatches on it. COLUMN and ROW create a
 * BoxLayout child panel and recurse into nested arrays. BUTTON_OK, BUTTON, IMAGE, FIELD and
 * PROGRESS each add one component and read the remaining elements as properties. The windowObject
 * given to the constructor is shared: the OK button calls its accept and hide, and it is handed to
 * image panels as their repaint component and to text fields. Unknown keywords or properties throw
 * AutoclickerRuntimeException.
 */
package ktm.lordui.data.dataElement.window.genericWindow;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.dataElement.standardSyntax.ProcedureCallByNameElement;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.gui.ImagePanel;
import ktm.lordui.lang.LangSupportEngine;
import ktm.lordui.player.event.ProcedureRuntimeCall;

public class GenericWindowBuilder 
{
	/**
	 * Keywords are compared with equalsIgnoreCase, so scripts may write them in any case; the
	 * indented constants are property names read after their element keyword.
	 */
	public static final String BUTTON_OK = "BUTTON_OK";
	public static final String BUTTON = "BUTTON";
		public static final String BUTTON_text = "TEXT";
		public static final String BUTTON_action = "ACTION";
	public static final String IMAGE ="IMAGE";
		public static final String IMAGE_scalable = "SCALABLE";
	public static final String FIELD = "FIELD";
		public static final String FIELD_editable = "EDITABLE";
		public static final String FIELD_target_variable = "VARIABLE_OUT";
		public static final String FIELD_auto_update = "AUTO_UPDATE";
		public static final String FIELD_value_type = "TYPE";
	public static final String PROGRESS = "PROGRESS";
		public static final String PROGRESS_minimum = "MINIMUM";
		public static final String PROGRESS_maximum = "MAXIMUM";
		public static final String PROGRESS_value = "VALUE";
	
	public static final String STRING = "String";
	public static final String INTEGER = "Integer";
	
	public static final String COLUMN = "COLUMN";
	public static final String ROW = "ROW";
	public static final String COMPONENT_ID = "COMPONENT_ID";
	
	private GenericWindowPanel windowObject;
	
	public GenericWindowBuilder(final GenericWindowPanel windowObject) 
	{
		this.windowObject = windowObject;
	}
	
	public void createPanel(final JPanel panel, final List<AbstractTreeElement> description, final Memory state)
	{
		final AutoclickerData data = state.getAutoclickerData();
		// The first element must evaluate to a String for this cast; an empty description throws
		// IndexOutOfBoundsException from get(0).
		final String elementType = (String)description.get(0).calculate(state, data).getValue(); 
		if (elementType.equalsIgnoreCase(COLUMN) || elementType.equalsIgnoreCase(ROW))
		{
			final JPanel childPanel = new JPanel();
			panel.add(childPanel);
			// COLUMN stacks children top to bottom and ROW left to right; for example, ["ROW",
			// ["IMAGE", img], ["PROGRESS","VALUE",5]] puts the image and the bar side by side.
			childPanel.setLayout(new BoxLayout(childPanel, elementType.equalsIgnoreCase(COLUMN)? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
			for (int i=1;i<description.size();i++)
			{
				final ClickerObjectInterface obj = description.get(i).calculate(state, data);
				// A plain string child must be BUTTON_OK; every non-string child is read as a
				// nested description array and built recursively.
				if (obj.getType()==ObjectType.String)
				{
					final String subObjType = (String)obj.getValue();
					if (subObjType.equalsIgnoreCase(BUTTON_OK))
					{
						addOKButton(panel, state);
					}
					else
					{
						throw new AutoclickerRuntimeException("Unknown GUI object: "+subObjType);
					}
				}
				else
				{
					final List<AbstractTreeElement> panelDescription = obj.getArrayValue();
					createPanel(childPanel, panelDescription, state);
				}
			}
		}
		else if (elementType.equalsIgnoreCase(BUTTON_OK))
		{
			addOKButton(panel, state);
		}
		else if (elementType.equalsIgnoreCase(BUTTON))
		{
			final JButton button = new JButton("Button");
			final JPanel p = new JPanel();
			panel.add(p);
			p.add(button);
			// The index advances by how many elements a property consumes: TEXT takes 2 and ACTION
			// takes 4. For ["BUTTON","TEXT","Go","ACTION","p",[1],"main"] (size 7), i goes 1, then
			// 3, then 7, and the loop ends.
			for (int i=1;i<description.size();)
			{
				final String property = (String)description.get(i).calculate(state, data).getValue();
				if (property.equalsIgnoreCase(BUTTON_text))
				{
					button.setText((String)description.get(i+1).calculate(state, data).getValue());
					i=i+2;
				}
				else if (property.equalsIgnoreCase(BUTTON_action))
				{
					// Ensures the procedure name, argument array and player name all follow
					// ACTION; at i=3 a list of size 6 fails because 3+3 is 6.
					if (i+3>=description.size())
					{
						throw new AutoclickerRuntimeException("Wrong button expression");
					}
					final String procName = (String)description.get(i+1).calculate(state, data).getValue();
					final List<AbstractTreeElement> arguments = description.get(i+2).calculate(state, data).getArrayValue();
					final String playerName = (String)description.get(i+3).calculate(state, data).getValue();
					addCustomButtonAction(panel, button, state, procName, arguments, playerName);
					i = i + 4;
				}
				else
				{
					throw new AutoclickerRuntimeException("Invalid button property: "+property);
				}
			}
			// The wrapper's minimum size is widened to at least the button's preferred size in
			// each dimension, so box layouts do not squeeze it smaller than the button.
			p.setMinimumSize(new Dimension(Math.max(p.getMinimumSize().width, button.getPreferredSize().width),
											Math.max(p.getMinimumSize().height , button.getPreferredSize().height)));
		}
		else if (elementType.equalsIgnoreCase(IMAGE))
		{
			 // Element 1 must be the image itself; any properties start at index 2 and come in
			 // name/value pairs.
			 final BufferedImage img = description.get(1).calculate(state, data).getImage();
			 final ImagePanel imgPanel = new ImagePanel(img);
			 imgPanel.setRepaintComponent(windowObject);
			 imgPanel.setScalable(false);
			 imgPanel.setMinimumSize(new Dimension(10,10));
			 panel.add(imgPanel);
			 // Stepping by 2 assumes complete pairs; a trailing name without a value makes
			 // get(i+1) throw IndexOutOfBoundsException.
			 for (int i=2;i<description.size();i+=2)
			 {
				final String property = (String)description.get(i).calculate(state, data).getValue();
				if (property.equalsIgnoreCase(IMAGE_scalable))
				{
					imgPanel.setScalable((Boolean)description.get(i+1).calculate(state, data).getValue());
				}
				else
				{
					throw new AutoclickerRuntimeException("Unknown Image property: "+property);
				}
			 }
		}
		else if (elementType.equalsIgnoreCase(FIELD))
		{
			// The initial text is the value at index 1 converted with +"", so numbers also become
			// text; GenericTextField.init then reads its own properties from the full description.
			final String initText = description.get(1).calculate(state, data).getValue()+"";
			final GenericTextField tf = new GenericTextField(initText,windowObject);
			panel.add(tf);
			tf.init(description,state);
		}
		else if (elementType.equalsIgnoreCase(PROGRESS))
		{
			final JProgressBar progressBar = new JProgressBar();
			// Properties apply in the order written, starting from the default 0..100 range, and
			// setValue clamps to the current range. So ["PROGRESS","VALUE",150,"MAXIMUM",200] ends
			// with value 100, because the value is clamped before the maximum grows.
			for (int i=1;i<description.size();)
			{
				final String property = (String)description.get(i).calculate(state, data).getValue();
				if (property.equalsIgnoreCase(PROGRESS_minimum))
				{
					progressBar.setMinimum(description.get(i+1).calculate(state, data).getIntegerValue());
					i=i+2;
				}
				else if (property.equalsIgnoreCase(PROGRESS_maximum))
				{
					progressBar.setMaximum(description.get(i+1).calculate(state, data).getIntegerValue());
					i=i+2;
				}
				else if (property.equalsIgnoreCase(PROGRESS_value))
				{
					progressBar.setValue(description.get(i+1).calculate(state, data).getIntegerValue());
					i=i+2;
				}
				else
				{
					throw new AutoclickerRuntimeException("Invalid progressbar property: "+property);
				}
			}
			panel.add(progressBar);
		}
		else
		{
			throw new AutoclickerRuntimeException("Unknown GUI object: "+elementType);
		}
	}

	private void addCustomButtonAction(final JPanel panel, final JButton button, final Memory state, final String procName, final List<AbstractTreeElement> arguments, final String playerName) 
	{
		button.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// The procedure is looked up on each click, not when the window is built, so a
				// missing procedure is only reported when the button is pressed, on the Swing
				// event thread.
				final Procedure proc = state.getAutoclickerData().getProcedures().getProcedure(procName);
				if (proc==null){throw new AutoclickerRuntimeException(LangSupportEngine.ProcedureNotFound(procName));}
				final ProcedureCallByNameElement call = new ProcedureCallByNameElement(procName, state.getAutoclickerData().getProcedures());
				call.setPlayerName(playerName);
				// The call is not given its own thread; instead it is queued as an event on the
				// named player, which runs it.
				call.setCallInSeparateThread(false);
				final ProcedureRuntimeCall prc = new ProcedureRuntimeCall(System.currentTimeMillis(),call);
				// Argument slots are adjusted to the procedure first; the loop then sets slot i
				// from the i-th array element, each of which must be an AtomValue or the cast
				// throws.
				call.adjustArgumentsToProcedure(call.getProcedure(state.getAutoclickerData()), state);
				for (int i=0;i<arguments.size();i++)
				{
					call.setArgumentExpression(i, (AtomValue)arguments.get(i));
				}
				state.getAutoclickerData().getPlayerManager().getPlayer(playerName).addPlayerEvent(prc);
			}
		 });
	}

	private void addOKButton(final JPanel panel, final Memory state) 
	{
		final JButton button = new JButton("OK");
		final JPanel p = new JPanel();
		panel.add(p);
		p.add(button);
		button.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(final ActionEvent e) 
			{
				 // The window is hidden only when accept returns true; otherwise it stays open.
				 if (windowObject.accept(state))
				 {
					 windowObject.hide();
				 }
			}
		 });
	}

}
