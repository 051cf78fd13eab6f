package ktm.lordui.gui.mainWindow;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** the status bar of the editor */
public class SouthBar extends JPanel {
	private static final long serialVersionUID = 1L;
	private final JLabel message = new JLabel(" ");
	/** clears the message */
	private final Timer timer = new Timer(0, e -> message.setText(" "));

	public SouthBar() {
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		add(message);
		timer.setRepeats(false);
	}

	/** shows the message for that many milliseconds; may be called from any thread */
	public void showMessage(String text, int milliseconds) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> showMessage(text, milliseconds));
			return;
		}
		message.setText(text);
		timer.setInitialDelay(milliseconds);
		timer.restart();
	}
}
