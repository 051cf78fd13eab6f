/*
 * Swing editor for a FindLettersDataElement, stacking one input per element field from top to
 * bottom. Each input is created by a factory from the element, a field id and the object types
 * allowed for that field. The shared mainPanel and panelOwner are passed through to every factory
 * call. The output name and its global flag share one combined variable-name input.
 */
package extensions.ktm.autoclicker.tableOnImage.dataElementPanels;

import extensions.ktm.autoclicker.declaration.TableOnImageExtension;
import extensions.ktm.autoclicker.tableOnImage.FindLettersDataElement;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ktm.lordui.data.MainPanelLorduiInterface;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.lang.LangSupportEditor;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.propertiesPanel.component.ValueInputFieldByFieldID;
import ktm.lordui.gui.mainWindow.propertiesPanel.component.ValueInputFieldVariableName;

/**
 * Property editor for FindLettersDataElement. Each input is bound by one of that element's field
 * ids.
 */
public class FindLettersDataElementPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private FindLettersDataElement dataElement;
	private MainPanelLorduiInterface mainPanel;
	private JPanel panelOwner;

	public FindLettersDataElementPanel(FindLettersDataElement dataElement, MainPanelLorduiInterface mainPanel, JPanel panelOwner) {
		// Kept as fields because init, called at the end of the constructor, reads all three when
		// building the inputs.
		this.dataElement = dataElement;
		this.mainPanel = mainPanel;
		this.panelOwner = panelOwner;

		init();
	}

	private void init() {
		// Inputs appear in the order they are added: image, area, OCR variable, output variable,
		// settings.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));


		// Each factory call casts mainPanel to MainPanel, so passing any other
		// MainPanelLorduiInterface implementation throws ClassCastException here.
		add(ValueInputFieldByFieldID.create(new ObjectType[] { ObjectType.Image, ObjectType.PositionedImage }, dataElement,
				FindLettersDataElement.FIELD_IMAGE, (MainPanel)mainPanel, 0, "Obrazek z tekstem", panelOwner));
		add(ValueInputFieldByFieldID.create(new ObjectType[] { ObjectType.Rectangle, ObjectType.PositionedImage }, dataElement,
				FindLettersDataElement.FIELD_AREA, (MainPanel)mainPanel, 0, LangSupportEditor.areaCoordinates(), panelOwner));
		add(ValueInputFieldByFieldID.create(new ObjectType[] { TableOnImageExtension.OCR_TYPE }, dataElement,
				FindLettersDataElement.FIELD_OCR, (MainPanel)mainPanel, 0, "OCR variable", panelOwner));

		// Name and global flag are bound together by passing both field ids to one
		// ValueInputFieldVariableName input.
		add(ValueInputFieldVariableName.create(dataElement, FindLettersDataElement.FIELD_OUTPUT_NAME, FindLettersDataElement.FIELD_OUTPUT_GLOBAL, (MainPanel)mainPanel, 0, "Nazwa zmiennej wyniku", panelOwner));
		add(ValueInputFieldByFieldID.create(new ObjectType[] { ObjectType.Map }, dataElement,
				FindLettersDataElement.FIELD_ALGO_SETTINGS, (MainPanel)mainPanel, 0, "OCR Settings variable", panelOwner));
	}
}
