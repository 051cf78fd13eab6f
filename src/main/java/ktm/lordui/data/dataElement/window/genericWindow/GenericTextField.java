package ktm.lordui.data.dataElement.window.genericWindow;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import ktm.lordui.data.Memory;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;

import parvusUtils.DocumentListener3in1;

/**
 * A field of a generic window that writes its text to a variable, on every edit when it updates
 * automatically, else when the window is accepted.
 */
public class GenericTextField extends JTextField {
	private static final long serialVersionUID = 1L;
	private String variableName;
	private boolean variableGlobal;
	private boolean integer;

	public GenericTextField(String initText, GenericWindowPanel window) {
		super(initText, 20);
		window.addField(this);
	}

	/**
	 * Reads the pairs after the initial value, in the order FieldComponent writes them; VARIABLE_OUT's
	 * global flag may be left out.
	 */
	public void init(List<AbstractTreeElement> description, final Memory state) {
		boolean autoUpdate = false;
		for (int i = 2; i < description.size();) {
			String key = description.get(i).calculate(state, state.getAutoclickerData()).getStringValue();
			Object value = description.get(i + 1).calculate(state, state.getAutoclickerData()).getValue();
			if (key.equalsIgnoreCase(GenericWindowBuilder.FIELD_target_variable)) {
				variableName = (String) value;
				i += 2;
				// the global flag after the name may be left out
				Object global = i < description.size() ? description.get(i).calculate(state, state.getAutoclickerData()).getValue() : null;
				if (global instanceof Boolean) {
					variableGlobal = (Boolean) global;
					i++;
				}
				continue;
			} else if (key.equalsIgnoreCase(GenericWindowBuilder.FIELD_auto_update))
				autoUpdate = (Boolean) value;
			else if (key.equalsIgnoreCase(GenericWindowBuilder.FIELD_editable))
				setEditable((Boolean) value);
			else if (key.equalsIgnoreCase(GenericWindowBuilder.FIELD_value_type))
				integer = GenericWindowBuilder.INTEGER.equalsIgnoreCase((String) value);
			else
				throw new AutoclickerRuntimeException("Unknown field property: " + key);
			i += 2;
		}
		if (autoUpdate)
			getDocument().addDocumentListener(new DocumentListener3in1() {
				@Override
				protected void valueChanged(DocumentEvent e) {
					store(state);
				}
			});
	}

	/** Writes the value to the variable; false when it does not convert to the field's type. */
	boolean store(Memory state) {
		if (variableName == null)
			return true;
		Object value = getText();
		if (integer) {
			try {
				value = Integer.valueOf(getText().trim());
			} catch (NumberFormatException e) {
				return false;
			}
		}
		state.setVariable(new ClickerObject(integer ? ObjectType.Integer : ObjectType.String, value, variableName), variableGlobal);
		return true;
	}
}
