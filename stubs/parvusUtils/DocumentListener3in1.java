// Small replacement for the maker's utility library (parvusUtils), written from its callers in this project.
package parvusUtils;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** A DocumentListener whose three callbacks all end in valueChanged. */
public abstract class DocumentListener3in1 implements DocumentListener {
	protected abstract void valueChanged(DocumentEvent e);

	public void insertUpdate(DocumentEvent e) {
		valueChanged(e);
	}

	public void removeUpdate(DocumentEvent e) {
		valueChanged(e);
	}

	public void changedUpdate(DocumentEvent e) {
		valueChanged(e);
	}
}
