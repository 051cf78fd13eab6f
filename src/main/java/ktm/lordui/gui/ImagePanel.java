package ktm.lordui.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Paints an image, scaled to the panel when scalable.
 */
public class ImagePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private final BufferedImage image;
	private boolean scalable;

	public ImagePanel(BufferedImage image) {
		this.image = image;
		setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
	}

	public void setScalable(boolean scalable) {
		this.scalable = scalable;
		repaint();
	}

	/** This panel is repainted whenever that component is resized. */
	public void setRepaintComponent(Component component) {
		component.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				repaint();
			}
		});
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (scalable)
			g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
		else
			g.drawImage(image, 0, 0, null);
	}
}
