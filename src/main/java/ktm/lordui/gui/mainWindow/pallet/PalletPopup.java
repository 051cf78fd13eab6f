package ktm.lordui.gui.mainWindow.pallet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import ktm.lordui.data.DataElementToHelpFileMap;
import ktm.lordui.lang.LangSupportEditor;

/** popup menu for {@link PalletTreeButton} */
public class PalletPopup extends JPopupMenu implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	/** collapse all */
	private JMenuItem collapseAll;
	
	/** opens what is this help */
	private JMenuItem whatsThis;
	
	/** pallet panel to work with */
	private DataElementPalletListPanel palletPanel;
	
	/** the file to help for*/
	private File htmlHelpFile;
	
	/** create a popup menu for a button
	 * @param htmlHelpFile
	 * 	help file to show
	 * @param palletPanel
	 * 	pallet panel to work with
	 * */
	public PalletPopup(File htmlHelpFile, DataElementPalletListPanel palletPanel) {
		super();
		this.palletPanel = palletPanel;
		this.htmlHelpFile = htmlHelpFile;
		
		//items
		add(collapseAll = new JMenuItem(LangSupportEditor.COLLAPSE_ALL()));
		collapseAll.addActionListener(this);
		
		// The help item only exists when a help file was given, so whatsThis may stay null.
		if(htmlHelpFile != null) {
			//help
			add(new JSeparator(SwingConstants.HORIZONTAL));
			add(whatsThis = new JMenuItem(LangSupportEditor.WhatIsThat()));
			whatsThis.addActionListener(this);
		} //if help file exists			
	}
	
	/** @see ActionListener#actionPerformed(ActionEvent)
	 * does the menu operation
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == collapseAll)
			palletPanel.collapseCurrentPallet();
		else if(e.getSource() == whatsThis) //opens what is this(html file)
			DataElementToHelpFileMap.showHelp(htmlHelpFile);
		else
			throw new RuntimeException(e.toString());
	}
	
} //end popup
