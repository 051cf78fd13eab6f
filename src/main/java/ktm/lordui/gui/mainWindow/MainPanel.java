package ktm.lordui.gui.mainWindow;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.MainPanelLorduiInterface;
import ktm.lordui.data.Memory;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.Procedures;
import ktm.lordui.data.UISettings;
import ktm.lordui.data.dataElement.standardSyntax.ProcedureCallByNameElement;
import ktm.lordui.gui.mainWindow.pallet.DataElementPalletListPanel;
import ktm.lordui.gui.mainWindow.procedureTree.ProcedureTree;
import ktm.lordui.gui.module.ModulesGUIManager;
import ktm.lordui.gui.module.abstracts.ModuleGUIDefinition;
import ktm.lordui.gui.style.LordUIGreenLookAndFeel;
import ktm.lordui.io.xml.ProjectXML_IO_Load;
import ktm.lordui.io.xml.ProjectXML_IO_Save;
import ktm.lordui.lang.LangSupportEditor;
import ktm.lordui.module.AbstractModule;
import ktm.lordui.player.Player;
import ktm.lordui.player.PlayerManager;
import ktm.lordui.player.event.ProcedureRuntimeCall;

/** the editor: tool bar, pallet, procedure tree with the properties of its selection, status bar */
public class MainPanel extends JPanel implements MainPanelLorduiInterface {
	private static final long serialVersionUID = 1L;
	private final AutoclickerData data;
	private final UISettings uiSettings = new UISettings();
	private final ModulesGUIManager modulesGUIManager;
	private final SouthBar southBar = new SouthBar();
	private final EditDataElementsMainPanel editDataElementsMainPanel;
	private final DataElementPalletListPanel pallet;
	private final JFileChooser fileChooser = new JFileChooser();

	/** loads the UI settings; the modules record their pallet places before the pallet is built */
	public MainPanel(AutoclickerData data) {
		super(new BorderLayout());
		this.data = data;
		uiSettings.load();
		modulesGUIManager = new ModulesGUIManager(data);
		for (AbstractModule module : data.getModules().getModules())
			if (module instanceof ModuleGUIDefinition)
				((ModuleGUIDefinition) module).initGUI(this);
		editDataElementsMainPanel = new EditDataElementsMainPanel(this);
		pallet = new DataElementPalletListPanel(editDataElementsMainPanel.getTree(), this);
		add(createToolBar(), BorderLayout.NORTH);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pallet, editDataElementsMainPanel);
		split.setDividerLocation(200);
		add(split);
		add(southBar, BorderLayout.SOUTH);
		player().addErrorListener(e -> southBar.showMessage(LangSupportEditor.error(e.getMessage() != null ? e.getMessage() : e.toString()), 5000));
	}

	private JToolBar createToolBar() {
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		addButton(bar, LangSupportEditor.NEW_PROCEDURE(), e -> newProcedure());
		addButton(bar, LangSupportEditor.OPEN(), e -> open());
		addButton(bar, LangSupportEditor.SAVE(), e -> save());
		addButton(bar, LangSupportEditor.PLAY(), e -> play());
		addButton(bar, LangSupportEditor.STOP(), e -> {
			player().stop();
			southBar.showMessage(LangSupportEditor.stopped(), 3000);
		});
		for (AbstractModule module : data.getModules().getModules())
			if (module instanceof ModuleGUIDefinition && ((ModuleGUIDefinition) module).getMenuBarToolButtons() != null)
				for (JButton button : ((ModuleGUIDefinition) module).getMenuBarToolButtons())
					bar.add(button);
		return bar;
	}

	private static void addButton(JToolBar bar, String text, ActionListener action) {
		JButton button = new JButton(text);
		button.addActionListener(action);
		bar.add(button);
	}

	private Player player() {
		return data.getPlayerManager().getPlayer(PlayerManager.DEFAULT_PLAYER);
	}

	/** adds a procedure with a free name and selects it */
	private void newProcedure() {
		Procedures procedures = data.getProcedures();
		String name = LangSupportEditor.PROCEDURE();
		for (int i = 2; procedures.getProcedure(name) != null; i++)
			name = LangSupportEditor.PROCEDURE() + " " + i;
		Procedure procedure = new Procedure(name, data);
		procedures.addElement(procedure);
		getTree().structureChanged();
		getTree().setSelectionPath(new TreePath(new Object[] { procedures, procedure }));
	}

	private void open() {
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File file = fileChooser.getSelectedFile();
		try {
			new ProjectXML_IO_Load(data).load(file);
			southBar.showMessage(LangSupportEditor.opened(file.getName()), 3000);
		} catch (Exception e) {
			southBar.showMessage(LangSupportEditor.error(e.getMessage()), 5000);
		}
	}

	private void save() {
		if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File file = fileChooser.getSelectedFile();
		try {
			new ProjectXML_IO_Save(data).save(file);
			southBar.showMessage(LangSupportEditor.saved(file.getName()), 3000);
		} catch (Exception e) {
			southBar.showMessage(LangSupportEditor.error(e.getMessage()), 5000);
		}
	}

	/** queues the selected procedure on the player */
	private void play() {
		TreePath path = getTree().getSelectionPath();
		Procedure procedure = path == null ? null : ProcedureTree.procedure(path.getPath());
		if (procedure == null) {
			southBar.showMessage(LangSupportEditor.selectProcedure(), 3000);
			return;
		}
		ProcedureCallByNameElement call = new ProcedureCallByNameElement(procedure.getName(), data.getProcedures());
		call.setPlayerName(PlayerManager.DEFAULT_PLAYER);
		call.adjustArgumentsToProcedure(procedure, new Memory(data));
		player().addPlayerEvent(new ProcedureRuntimeCall(System.currentTimeMillis(), call));
		southBar.showMessage(LangSupportEditor.playing(procedure.getName()), 3000);
	}

	private ProcedureTree getTree() {
		return editDataElementsMainPanel.getTree();
	}

	/** saves the UI settings and the pallets; called when the window closes */
	public void saveSettings() {
		uiSettings.save();
		pallet.saveAllPalettes();
	}

	public AutoclickerData getData() {
		return data;
	}

	public UISettings getUISettings() {
		return uiSettings;
	}

	public ModulesGUIManager getModulesGUIManager() {
		return modulesGUIManager;
	}

	public EditDataElementsMainPanel getEditDataElementsMainPanel() {
		return editDataElementsMainPanel;
	}

	public SouthBar getSouthBar() {
		return southBar;
	}

	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(new LordUIGreenLookAndFeel());
		SwingUtilities.invokeLater(() -> {
			final MainPanel mainPanel = new MainPanel(new AutoclickerData());
			JFrame frame = new JFrame(LangSupportEditor.TITLE());
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					mainPanel.saveSettings();
				}
			});
			frame.add(mainPanel);
			frame.setSize(1100, 700);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
