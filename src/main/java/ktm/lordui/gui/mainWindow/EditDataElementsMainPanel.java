package ktm.lordui.gui.mainWindow;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import ktm.lordui.data.Procedure;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.gui.mainWindow.procedureTree.ProcedureTree;
import ktm.lordui.lang.LangSupportEditor;

import parvusUtils.DocumentListener3in1;

/** the procedure tree beside the properties of its selected node */
public class EditDataElementsMainPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private final MainPanel mainPanel;
	private final ProcedureTree tree;
	private final JPanel properties = new JPanel(new BorderLayout());

	public EditDataElementsMainPanel(MainPanel mainPanel) {
		super(new BorderLayout());
		this.mainPanel = mainPanel;
		tree = new ProcedureTree(mainPanel.getData().getProcedures());
		tree.addTreeSelectionListener(e -> showProperties(tree.getLastSelectedPathComponent()));
		properties.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(properties));
		split.setDividerLocation(220);
		add(split);
	}

	public ProcedureTree getTree() {
		return tree;
	}

	/** shows the name and argument names of a procedure, the panel of a step, else nothing */
	private void showProperties(Object node) {
		properties.removeAll();
		if (node instanceof Procedure)
			properties.add(procedurePanel((Procedure) node), BorderLayout.NORTH);
		else if (node instanceof DataElement)
			properties.add(mainPanel.getModulesGUIManager().getDataElementPanel((DataElement) node, mainPanel, properties), BorderLayout.NORTH);
		properties.revalidate();
		properties.repaint();
	}

	/** edits the procedure's name and its argument names, comma separated */
	private JPanel procedurePanel(final Procedure procedure) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		final JTextField name = addRow(panel, LangSupportEditor.procedureName(), procedure.getName());
		name.getDocument().addDocumentListener(new DocumentListener3in1() {
			protected void valueChanged(DocumentEvent e) {
				procedure.setName(name.getText());
				tree.updateUI(); //re-measures the renamed node
			}
		});
		final JTextField arguments = addRow(panel, LangSupportEditor.argumentNames(), String.join(", ", procedure.getArgumentNames()));
		arguments.getDocument().addDocumentListener(new DocumentListener3in1() {
			protected void valueChanged(DocumentEvent e) {
				procedure.getArgumentNames().clear();
				for (String argument : arguments.getText().split(","))
					if (!argument.trim().isEmpty())
						procedure.getArgumentNames().add(argument.trim());
			}
		});
		return panel;
	}

	/** adds a labelled text field */
	private static JTextField addRow(JPanel panel, String label, String text) {
		JPanel row = new JPanel(new BorderLayout(5, 0));
		row.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		row.add(new JLabel(label), BorderLayout.WEST);
		JTextField field = new JTextField(text, 25);
		row.add(field);
		panel.add(row);
		return field;
	}
}
