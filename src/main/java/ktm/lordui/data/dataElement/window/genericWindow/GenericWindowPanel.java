package ktm.lordui.data.dataElement.window.genericWindow;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

import ktm.lordui.data.Memory;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;

/**
 * A window built from a description, shown in its own frame.
 */
public class GenericWindowPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private final JFrame frame;
	private final List<GenericTextField> fields = new ArrayList<>();

	public GenericWindowPanel(String title) {
		frame = new JFrame(title);
		frame.setContentPane(this);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	/** Rebuilds the content, applies the settings Title and MaxSize, packs and shows the frame. */
	public void build(Memory state, List<AbstractTreeElement> description, Map<ClickerObjectInterface, ClickerObjectInterface> settings) {
		removeAll();
		fields.clear();
		new GenericWindowBuilder(this).createPanel(this, description, state);
		ClickerObjectInterface title = settings.get(new AtomValue("Title", ObjectType.String));
		if (title != null)
			frame.setTitle(title.getStringValue());
		// the content is limited before the frame is sized once, by pack
		setPreferredSize(null);
		ClickerObjectInterface maxSize = settings.get(new AtomValue("MaxSize", ObjectType.String));
		if (maxSize != null) {
			Point max = (Point) maxSize.getValue();
			Dimension size = getPreferredSize();
			setPreferredSize(new Dimension(Math.min(size.width, max.x), Math.min(size.height, max.y)));
		}
		frame.pack();
		frame.setVisible(true);
	}

	void addField(GenericTextField field) {
		fields.add(field);
	}

	/** Each field stores its value; false when a value does not convert to its field's type. */
	public boolean accept(Memory state) {
		boolean ok = true;
		for (GenericTextField field : fields)
			ok &= field.store(state);
		return ok;
	}

	public JFrame getFrame() {
		return frame;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void hide() {
		frame.setVisible(false);
	}
}
