package ktm.lordui.gui.mainWindow.pallet;

import javax.swing.JButton;

import ktm.lordui.data.AbstractDataElementPalletElement;

/**
 * A pallet button that keeps the element it creates and the layout of its own panel. setExpanded
 * uses that layout to toggle the panel.
 */
public class PalletTreeButton extends JButton {
	private static final long serialVersionUID = 1L;
	/** the creator to work with */
	private AbstractDataElementPalletElement creator;
	private PalletListLayout layout;
	
	public PalletTreeButton(AbstractDataElementPalletElement creator, PalletListLayout layout) {
		// The label comes from the creator, so a null creator throws here.
		super(creator.getName());
		this.layout = layout;
		this.creator = creator;
	}

	/** get the creator
	 * @return
	 * 	the creator
	 */
	public AbstractDataElementPalletElement getCreator() {
		return creator;
	}
	
	/** get tree list layout 
	 * @return
	 * 	the assigned list layout
	 */
	public PalletListLayout getPalletListLayout() {
		return layout;
	}
	
}
