package ktm.lordui.gui.mainWindow.pallet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/** creates a layout to arrange the buttons grid */
public class PalletListLayout implements LayoutManager {
	/** margin from left */
	private int leftMarg = 5;
	
	/** margin from left for non-menu */
	private int nonMenuMargin = 10;
	
	/** header button */
	private PalletTreeButton headerButton;
	
	/** if set, place only the header button inside */
	private boolean headerOnly;
	
	/** the filter owner */
	private DataElementPalletListPanel filterOwner;
	
	/** is this a menu panel */
	private boolean menu;
	
	/** create with a filter owner
	 * @param filterOwner
	 * 	the filter owner, used to auto-check filter
	 * for buttons added
	 * */
	public PalletListLayout(DataElementPalletListPanel filterOwner, boolean menu) {
		this.filterOwner = filterOwner;
		this.menu = menu;
	}
	
	/** set the header button */
	public void setHeaderButton(PalletTreeButton headerButton) {
		this.headerButton = headerButton;
	}
	
	/** @see java.awt.LayoutManager#addLayoutComponent(String, Component) */
	public void addLayoutComponent(String name, Component comp) {
		//nothing
	}

	/** @see java.awt.LayoutManager#layoutContainer(Container) */
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			int width = parent.getWidth();

			//header button
			if(headerButton != null) {
				// A header hidden by the filter keeps its width but gets height 0, so it takes no
				// vertical space.
				if(filterOwner.showMenuObject(headerButton.getCreator()))
					headerButton.setSize(width - (menu ? 0 : 2 * nonMenuMargin), headerButton.getPreferredSize().height); 
				else
					headerButton.setSize(width - (menu ? 0 : 2 * nonMenuMargin), 0);
				headerButton.setLocation(menu ? 0 : nonMenuMargin, 0);
			}
			// Stacking starts below the header. With headerOnly the children are not moved, so
			// they keep their old bounds.
			int h = headerButton == null ? 0 : headerButton.getHeight();			

			//other components, unless only the header is shown
			if(!headerOnly)
				for(int i=0;i<parent.getComponents().length;i++) {
					if(parent.getComponents()[i] == headerButton)
						continue;
					// Children of a header are indented by leftMarg. Non-menu layouts add
					// nonMenuMargin on the left and on the right.
					int marg = headerButton == null ? 0 : leftMarg;
					if(menu == false) 
						marg += nonMenuMargin;
					parent.getComponents()[i].setLocation(marg, h);
					parent.getComponents()[i].setSize(width - marg - (menu ? 0 : nonMenuMargin), parent.getComponents()[i].getPreferredSize().height);
					h += parent.getComponents()[i].getHeight();
				}
		}//end sync
	}

	/** @see java.awt.LayoutManager#minimumLayoutSize(Container) */
	public Dimension minimumLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			int w = headerButton == null ? 0 : headerButton.getMinimumSize().width;
			int h = 0;
			if(headerButton != null && filterOwner.showMenuObject(headerButton.getCreator()))
				h = headerButton.getMinimumSize().height;
			if(!headerOnly)
				for(int i=0;i<parent.getComponents().length;i++) {
					if(parent.getComponents()[i] == headerButton)
						continue;
					w = Math.max(w, parent.getComponents()[i].getMinimumSize().width + (headerButton == null ? 0 : leftMarg));
					h += parent.getComponents()[i].getMinimumSize().height;
				}
			return new Dimension(w, h);
		}
	}

	/** @see java.awt.LayoutManager#preferredLayoutSize(Container) */
	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			int w = headerButton == null ? 0 : headerButton.getPreferredSize().width;
			int h = 0;
			if(headerButton != null && filterOwner.showMenuObject(headerButton.getCreator()))
				h = headerButton.getPreferredSize().height;
			// n starts at 1 for the header, so w / n is the average width of the header and
			// children. With no header it also counts 1, which keeps the divisor from being 0.
			int n = 1;
			if(!headerOnly)
				for(int i=0;i<parent.getComponents().length;i++){
					if(parent.getComponents()[i] == headerButton)
						continue;
					w += parent.getComponents()[i].getPreferredSize().width + (headerButton == null ? 0 : leftMarg);
					h += parent.getComponents()[i].getPreferredSize().height;
					n++;
				}
			return new Dimension(w / n, h);
		}
	}

	/** @see java.awt.LayoutManager#removeLayoutComponent(Component) */
	public void removeLayoutComponent(Component comp) {
		//nothing
	}
	
	/** set the headerOnly flag */
	public void setHeaderOnly(boolean value) {
		this.headerOnly = value;
	}
	
}
