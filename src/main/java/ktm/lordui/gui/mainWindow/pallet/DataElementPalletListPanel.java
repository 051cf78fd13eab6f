package ktm.lordui.gui.mainWindow.pallet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.tree.TreePath;

import ktm.lordui.data.AbstractDataElementPalletElement;
import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.DataElementToHelpFileMap;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.UISettings;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.data.palletModel.DataElementsTreeModel;
import ktm.lordui.data.palletModel.SimpleDataElementsTreeModelCreator;
import ktm.lordui.gui.mainWindow.MainPanel;
import ktm.lordui.gui.mainWindow.procedureTree.ProcedureTree;
import ktm.lordui.gui.style.LordUIGreenLookAndFeel;
import ktm.lordui.gui.style.StyleManagerLordUIGreen;
import ktm.lordui.lang.LangSupportEditor;

/** creates {@link JPanel} to show {@link PalletTreeButton} */
public class DataElementPalletListPanel extends JPanel implements MouseListener, ItemListener, CaretListener, FocusListener, ActionListener {
	private static final long serialVersionUID = 1L;
	/** the main panel */
	private MainPanel mainPanel;
	/** the tree to add elements to */
	private JTree tree;
	/** the models */
	private List<DataElementsTreeModel> models;
	/** the pallet selection combo */
	private JComboBox<String> palletCombo;
	/** the pallet selection combo model */
	private DefaultComboBoxModel<String> palletComboModel;
	/** the pallet panel currently visible */
	private JPanel palletPanel;
	/** the field to filter */
	private JTextField filterField;
	/** button to clear the filter*/
	private JButton clearFilter;	
	/** result filter */
	private String realFilter;
	
	/** create with a tree and a main panel */
	public DataElementPalletListPanel(JTree tree, MainPanel mainPanel) {
		this.tree = tree;
		this.mainPanel = mainPanel;
		init();		
	}

	/** initialize this panel */
	private void init() {
		setLayout(new BorderLayout());
		// Calling init() again from reload() must drop the old combo, scroll pane and filter
		// panel, or they would pile up in the BorderLayout.
		this.removeAll();
		// Invariant: models.get(i) belongs to palletComboModel entry i. Every add or insert must
		// touch both lists at the same index.
		this.models = new ArrayList<DataElementsTreeModel>();
		
		//pallets combo
		add(palletCombo = new JComboBox<String>(palletComboModel = new DefaultComboBoxModel<String>()), BorderLayout.NORTH);

		//pallet scroll pane
		JScrollPane scroll;
		add(scroll = new JScrollPane(palletPanel = new JPanel()));
		scroll.setMinimumSize(new Dimension(150, 200));
		scroll.getViewport().setOpaque(false);
		scroll.setOpaque(false);
		scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		if(scroll.getVerticalScrollBar() != null)
			scroll.getVerticalScrollBar().setUnitIncrement(20); //minor increment
		
		//filter text field and button
		JPanel panel = new JPanel(); //the sub panel
		panel.setLayout(new BorderLayout());
		add(panel, BorderLayout.SOUTH);
		panel.add(filterField = new JTextField());
        filterField.setToolTipText(LangSupportEditor.enterPatternToSearch());
		// This caps the height at the preferred height and leaves the width unbounded, so the
		// field only stretches sideways.
		filterField.setMaximumSize(new Dimension(Integer.MAX_VALUE, filterField.getPreferredSize().height));
		filterField.addCaretListener(this);
		filterField.addFocusListener(this);
		clearFilter = new JButton(StyleManagerLordUIGreen.getDelete().getIcon());
		clearFilter.addActionListener(this);
		clearFilter.setToolTipText(LangSupportEditor.ClearPalletFilter());
		panel.add(clearFilter, BorderLayout.EAST);
		
		clearFilter.setBorderPainted(false);
		clearFilter.setContentAreaFilled(false);
		// Sizing the button to its icon keeps it as small as the delete icon, since it has no
		// border or fill.
		clearFilter.setPreferredSize(new Dimension(clearFilter.getIcon().getIconWidth(), clearFilter.getIcon().getIconHeight()));
		
		if(mainPanel.getData().getEngineSettings().isSaveSettingsToFile()){
			File f = UISettings.getSettingsFile(false, "pallets");
			//add to profile pallets
			if(f != null && f.exists() && f.isDirectory()){
				// listFiles() returns null if the directory cannot be read. The loop below would
				// then throw.
				File[] paletteFiles = f.listFiles();
				for(int i=0;i<paletteFiles.length;i++){
					// A saved file named like the default pallet is skipped, compared without
					// case. The default pallet is always rebuilt empty below, so it never comes
					// from disk.
					if(!paletteFiles[i].getName().toLowerCase().equals(LangSupportEditor.DEFAULT().toLowerCase())) {
						try {
							DataElementsTreeModel model = DataElementsTreeModel.loadModel(paletteFiles[i], mainPanel);
							models.add(model);
							palletComboModel.addElement(paletteFiles[i].getName());
						} catch (IOException e) {
							// A pallet that fails to load adds nothing to either list, so the
							// indexes stay paired.
							JOptionPane.showMessageDialog(mainPanel, LangSupportEditor.paletteNotLoaded(paletteFiles[i].getName()), LangSupportEditor.ERROR_WHILE_LOADING_PALLET(), JOptionPane.ERROR_MESSAGE);
						} //end catch
					} //if name different from default
				} //end loop on files
			} //if pallet exists
		} //if save config to config file enabled
		
		//simple pallet
		DataElementsTreeModel model = SimpleDataElementsTreeModelCreator.create(mainPanel);
		// Order of pallets: the saved profile pallets, then the simple one, then the default one
		// last.
		models.add(model);
		palletComboModel.addElement(LangSupportEditor.SIMPLE());
		
		//default pallet
		DataElementsTreeModel defaultModel = new DataElementsTreeModel(mainPanel);
		String defaultName = LangSupportEditor.DEFAULT();
		models.add(defaultModel);
		palletComboModel.addElement(defaultName);
		if(mainPanel.getUISettings().isForceShowingDefaultPalletOnDisplay()) {
			palletCombo.setSelectedItem(defaultName);
			initMenuWithModel(palletPanel, defaultModel);
		} //if showing default pallets is forced
		else {
			boolean itemSelected = false;
			//set the last tab shown info
			if(mainPanel.getUISettings().getLastTabShown() != null) {
				for(int i=0;i<palletCombo.getItemCount();i++) {
					// The match is by display name and is case sensitive, unlike getModel(String).
					if(palletCombo.getItemAt(i).equals(mainPanel.getUISettings().getLastTabShown())) {
						palletCombo.setSelectedIndex(i);
						initMenuWithModel(palletPanel, models.get(i));
						itemSelected = true;
						// Setting i to the item count stops the loop after the first match.
						i = palletCombo.getItemCount();
					} //if pallet found
				} //for each pallet
			} //if pallet was specified
			//force set default
			if(!itemSelected) {
				palletCombo.setSelectedItem(defaultName);
				initMenuWithModel(palletPanel, defaultModel);
			}
		} //if showing default pallet is not forced
		
		//listen to pallet changes only after the initial selection
		palletCombo.addItemListener(this);
	}
	
	/** get number of pallets available */
	public int getPalletsCount() {
		return models.size();
	}
	
	/** get a pallet model of number i */
	public DataElementsTreeModel getModel(int modelNo) {
		return models.get(modelNo);		
	}
	
	/** get a pallet model name of number i */
	public String getModelName(int modelNo) {
		// Assumes modelNo is in range. An out of range index gives null and the call throws.
		return palletCombo.getItemAt(modelNo).toString();
	}
	
	/** get a pallet model by name 
	 * @return the model or null if not found
	 * */
	public DataElementsTreeModel getModel(String name) {
		// The lookup ignores case and returns the first match. A null name throws.
		for(int i=0;i<palletComboModel.getSize();i++)
			if(palletComboModel.getElementAt(i).toLowerCase().equals(name.toLowerCase()))
				return models.get(i);
		
		return null;
	}
	
		
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == clearFilter) {
			filterField.setText("");
			filterField.requestFocusInWindow();
		} //if cleared the filter
		else throw new RuntimeException();
	}

	/** @see FocusListener#focusGained(FocusEvent)
	 * selects the whole text of the filter field
	 */
	public void focusGained(FocusEvent e) {
		if(e.getSource() == filterField) {
			filterField.setSelectionStart(0);
			filterField.setSelectionEnd(filterField.getText().length());
		} //if filter was focused
		else throw new RuntimeException();
	}

	/** @see FocusListener#focusLost(FocusEvent) */
	public void focusLost(FocusEvent e) {
		//do nothing
	}

	/** @see ItemListener#itemStateChanged(ItemEvent)
	 * Update the pallet.
	 */
	public void itemStateChanged(ItemEvent e) {
		//update pallet viz
		if(palletCombo.getSelectedIndex() >= 0 && palletCombo.getSelectedIndex() < palletCombo.getItemCount()) {
			initMenuWithModel(palletPanel, models.get(palletCombo.getSelectedIndex()));

			palletPanel.validate();
			palletPanel.repaint();
			mainPanel.getUISettings().setLastTabShown(palletCombo.getSelectedItem().toString());
			// Any manual choice turns off the forced default, so the next start restores the last
			// choice instead.
			mainPanel.getUISettings().setForceShowingDefaultPalletOnDisplay(false);
		} //if index ok
	}

	/** fill the specified panel with GUI from a menu model */
	public void initMenuWithModel(JPanel targetPanel, DataElementsTreeModel model) {
		//do panel init
		targetPanel.setLayout(new PalletListLayout(this, true));
		targetPanel.removeAll();
		
		//accepts color
		Color buttonsColor = null;
		// The exact class is compared, so a subclass of the green look and feel gets no button
		// tint.
		if(UIManager.getLookAndFeel().getClass() == LordUIGreenLookAndFeel.class)
			buttonsColor = StyleManagerLordUIGreen.createBackGroundGreen();

		//create elements
		createElements(targetPanel, model, buttonsColor, realFilter);
	}
	
	/** create elements from a take model */
	private void createElements(JPanel panel, AbstractDataElementPalletElement element, Color color, String filter) {
		//create subelements
		for(int i=0;i<element.getSubElementsCount(); i++) {
			AbstractDataElementPalletElement subElement = element.getSubElement(i);
			if(subElement != null) {
				//button or header
				JPanel p = (JPanel) createButton(panel, subElement, subElement.isMenu(), color);
				if(subElement.isMenu()) {
					//calculate color
					Color newColor = color == null ? null : new Color((color.getRed() + 255) /2, (color.getGreen() + 255) /2, (color.getBlue() + 255) / 2);
					createElements(p, subElement, newColor, filter);
				} //sub elements of the sub menu
			} //if element is not null
		} //for each sub element
	}
	
	/** create a button from a button creator 
	 * @param panel
	 * 	panel to add the newly-created button
	 * @param creator
	 * 	the {@link AbstractDataElementPalletElement} to link with the button
	 * @param menu
	 * 	is this a menu or button only
	 * @param color
	 * 	the color to use 
	 * @return
	 * 	the panel holding the created button
	 */
	private Component createButton(JPanel panel,
			final AbstractDataElementPalletElement creator, final boolean menu,
			Color color) {
		final JPanel p = new JPanel();
		PalletListLayout layout = new PalletListLayout(this, menu);
		p.setLayout(layout);
		final PalletTreeButton b = new PalletTreeButton(creator, layout);
		if(color != null)
			b.setBackground(color);
		p.add(b);
		layout.setHeaderButton(b);
		if(menu) {
			b.setSelected(false);
			layout.setHeaderOnly(true);
			b.setFont(b.getFont().deriveFont(Font.BOLD));
		} //if menu
		else
			b.setFont(b.getFont().deriveFont(Font.PLAIN));
		b.addMouseListener(this);
		b.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent event) {
				PalletTreeButton b = (PalletTreeButton)event.getSource();
				if(menu) {
					// A header click toggles expansion of the pallet it heads.
					DataElementPalletListPanel.this.setExpanded(b, !b.isSelected());
				} //if header
				else {
					// This must run before addElement, which returns without adding when nothing
					// is selected. It selects a new procedure when none exists.
					checkAnyProcedureExists();
					addElement(creator);
					b.setFont(b.getFont().deriveFont(Font.PLAIN));
				} //if button
			
				// The header panel and this panel both get a new layout, so a collapse or expand
				// shifts the later siblings.
				p.revalidate();
				p.invalidate();
				DataElementPalletListPanel.this.revalidate();
				DataElementPalletListPanel.this.invalidate();
			} //do the add op					
		});
		
		//add to panel
		panel.add(p);
		return p;
	} //end button created
	
	/** expand or collapse a pallet
	 * @param button
	 * 	the header button of the pallet
	 * @param expanded
	 * 	if set, the pallet is expanded, otherwise collapsed
	 */
	public void setExpanded(PalletTreeButton button, boolean expanded) {
		button.setSelected(expanded);
		if(expanded) {
			button.getPalletListLayout().setHeaderOnly(false);
		} //if menu and selected
		else
			button.getPalletListLayout().setHeaderOnly(true);
		
		// setExpanded always sets bold, so menu headers stay bold after a toggle.
		button.setFont(button.getFont().deriveFont(Font.BOLD));		
	}
	
	/** check if there is any procedure. If not, 
	 * create a procedure and select it.
	 */
	private void checkAnyProcedureExists() {
		AutoclickerData data = mainPanel.getData();
		if(data.getProcedures().getSize() == 0) {
			Procedure proc = new Procedure("Procedure", data);
			data.getProcedures().addElement(proc);
			data.getProcedures().treeStructureChanged();
			Object[] obj = {data.getProcedures(), proc};
			// This path must match the procedures tree model: the root is the procedures list and
			// the child is the new procedure.
			tree.setSelectionPath(new TreePath(obj));
			mainPanel.getSouthBar().showMessage(LangSupportEditor.createdNewProcedure(), 3000);
		} //if no procedure exists
	}
	
	/** add an element to the current selected procedure 
	 * @param creator
	 * 	the creator that generates the element to add
	 * @return
	 * 	true if adding succeeded
	 * */
	private boolean addElement(AbstractDataElementPalletElement creator) {
		mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			// Adding needs exactly one selected node. Multi or empty selection adds nothing.
			if(tree.getSelectionCount() != 1)
				return false;
			TreePath tp = tree.getSelectionPath();
			if(tp == null) 
				return false;
			Object[] path = tp.getPath();
			Procedure proc = ProcedureTree.procedure(path);
			if(proc == null)
				return false;
			DataElement de = creator.createDataElement(mainPanel.getData());
			return mainPanel.getEditDataElementsMainPanel().getTree().insertElement(path, de, proc, true);
		} finally {
			// The wait cursor is reset on every return path, including exceptions.
			mainPanel.setCursor(Cursor.getDefaultCursor());
		}
	}
	
	/** get the pallet model for GUI updates */
	public DataElementsTreeModel getPalletModel() {
		// Index 0 is the first loaded profile pallet, or the simple pallet when none loaded, not
		// the default one.
		return models.get(0);
	}
	
	/** reload complete pallet set */
	public void reload() {
		init();
		repaint();
	}

	/** @see MouseListener#mouseReleased(MouseEvent) 
	 * opens the pallets context menu
	 * */
	public void mouseReleased(MouseEvent e) {
		if(e.getButton() == MouseEvent.BUTTON3) {
			File htmlHelpFile = null;
			if(e.getSource() instanceof PalletTreeButton) {
				htmlHelpFile = DataElementToHelpFileMap.getHTMLFile(
						((PalletTreeButton)e.getSource()).getCreator(),
						mainPanel.getData().getModules().getModules());
				//no help for sub menus or missing help files
				if( ((PalletTreeButton)e.getSource()).getCreator().isMenu() 
						||
					htmlHelpFile == null 
						||
					!htmlHelpFile.exists())
					htmlHelpFile = null;
			}

			PalletPopup pop = new PalletPopup(htmlHelpFile, this);
			// The cast holds because this listener is only attached to PalletTreeButton instances.
			pop.show((JButton)e.getSource(), e.getX(), e.getY());
		} //context menu evet
	}

	/** @see MouseListener#mousePressed(MouseEvent) */
	public void mousePressed(MouseEvent e) {
		//do nothing
	}

	/** @see MouseListener#mouseExited(MouseEvent) */
	public void mouseExited(MouseEvent e) {
		//do nothing
	}

	/** @see MouseListener#mouseEntered(MouseEvent) */
	public void mouseEntered(MouseEvent e) {
		//do nothing
	}

	/** @see MouseListener#mouseClicked(MouseEvent) */
	public void mouseClicked(MouseEvent e) {
		//do nothing
	}

	/** collapse all pallets on the current pallet panel */
	public void collapseCurrentPallet() {
		collapseAll(palletPanel);
		palletPanel.revalidate();
		palletPanel.invalidate();
		revalidate();
		invalidate();
	}		

	/** collapse all submenus of the JPanel specified */
	private void collapseAll(JPanel panel) {
		Component c; //for cache
		for(int i=0;i<panel.getComponentCount();i++) {
			// The assignment inside the if caches the child. Nested panels are walked recursively,
			// and buttons are handled only when they are not panels.
			if((c = panel.getComponent(i)) instanceof JPanel)
				collapseAll((JPanel)c);
			else if(c instanceof PalletTreeButton) {
				PalletTreeButton b = (PalletTreeButton)c;
				if(b.getCreator().isMenu())
					setExpanded(b, false);
			}
		}//collapse or expand
	}

	/** returns the pallet visible currently
	 */
	public DataElementsTreeModel getVisiblePallet() {
		// This throws if nothing is selected, since the index would be -1.
		return models.get(this.palletCombo.getSelectedIndex());
	}

	/** add a pallet model */
	public void addPallet(String name, DataElementsTreeModel dem) {
		models.add(dem);
		palletComboModel.addElement(name);
		// The new pallet is shown and selected in the combo.
		palletCombo.setSelectedIndex(models.size() - 1);
		initMenuWithModel(palletPanel, dem);
	}
	
	/** add a pallet model */
	public void addPallet(String name, DataElementsTreeModel dem, int index) {
		// The model and its name are inserted at the same index to keep the lists paired. The
		// index must be within 0..size.
		models.add(index, dem);
		palletComboModel.insertElementAt(name, index);
		palletCombo.setSelectedIndex(index);
		initMenuWithModel(palletPanel, dem);
	}

	/** save all pallets from their models to files */
	public void saveAllPalettes() {
		for(int i=0;i<models.size();i++) {
			try {
				// Each pallet is saved to a file named after its combo entry. The built-in simple
				// and default pallets write no file.
				getModel(i).save(UISettings.getSettingsFile(true, palletCombo.getItemAt(i)));
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(mainPanel, LangSupportEditor.error(e.getMessage()), LangSupportEditor.paletteNotSaved(palletCombo.getItemAt(i)), JOptionPane.ERROR_MESSAGE);
			}
		} //end loop on pallets
	}

	/** recursive method to invalidate a container
	 * and sub-elements
	 */
	private void invalidate(Container c) {
		Component comp;
		for(int i=0;i<c.getComponents().length;i++) {
			(comp = c.getComponent(i)).invalidate();
			if(comp instanceof Container)
				invalidate((Container)comp);
		}//end for 
	}

	public void caretUpdate(CaretEvent event) {
		if(event.getSource() == filterField) {
			//set matcher
			realFilter = filterField.getText();
			if(realFilter.equals(""))
				realFilter = null;
			else {
				// Wildcard conversion: "a*b" becomes "*a*b*", then ".*a.*b.*". Backslash and '?'
				// are removed and '-' becomes '?', all in lower case.
				realFilter = "*" + realFilter + "*";
				realFilter = realFilter.replace("\\", "").replace("*", ".*").replace("?", "").replace("-", "?").toLowerCase();
			}
			
			//check it
			try{
				// A pattern that does not compile is replaced by ".*", which matches everything. An
				// empty filter stays null, so every element is shown.
				if(realFilter != null)
					Pattern.matches(realFilter, "TEST"); //syntax control
			}catch(Exception e) {
				realFilter = ".*"; //auto fix
			}
			
			//invalidate pallet panel
			invalidate(palletPanel);
			// layoutContainer runs right away so that the filtered heights apply before
			// revalidate.
			palletPanel.getLayout().layoutContainer(palletPanel);
			palletPanel.revalidate();
			palletPanel.repaint();
		} //if filter box was modified
		else
			throw new RuntimeException();
	}

	/** check if this object
	 * does meet the filter currently set.
	 * 
	 * @param palletElement
	 * 	the element to check
	 * @return
	 * 	true if the element matches the filter string
	 * */
	public boolean showMenuObject(AbstractDataElementPalletElement palletElement) {
		//if no filter, show
		if(realFilter == null)
			return true;
		
		//check it
		if(palletElement.meetsFilter(realFilter)) {
			return true; //matches
		} else
			return false;
	}
	
	
} //end panel with list of buttons
