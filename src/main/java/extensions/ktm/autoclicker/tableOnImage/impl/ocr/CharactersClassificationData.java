package extensions.ktm.autoclicker.tableOnImage.impl.ocr;

import extensions.ktm.autoclicker.tableOnImage.impl.letter.ImageLetter;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Classes of look-alike letters. The first letter of a class is its representant, which new
 * letters are compared with.
 */
public class CharactersClassificationData {

	private final List<List<ImageLetter>> classes = new ArrayList<List<ImageLetter>>();

	/**
	 * The classes in the order they were started; a class number is an index of this list.
	 */
	public List<List<ImageLetter>> getClasses() {
		return classes;
	}

	public void removeAllNonRepresentants() {
		for (List<ImageLetter> letterClass : classes)
			letterClass.subList(1, letterClass.size()).clear();
	}

	/**
	 * Opens a window listing each class (its representant enlarged four times and its number of
	 * letters) and, with an engine, each cell's letters as class numbers ("_" for a space).
	 */
	public void present(TableOCREngine ocr) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		for (int i = 0; i < classes.size(); i++) {
			BufferedImage image = classes.get(i).get(0).getImage();
			ImageIcon icon = new ImageIcon(image.getScaledInstance(image.getWidth() * 4, image.getHeight() * 4, Image.SCALE_FAST));
			panel.add(new JLabel("Class " + i + ": " + classes.get(i).size() + " letters", icon, JLabel.LEADING));
		}
		if (ocr != null) {
			for (int i = 0; i < ocr.getCells().size(); i++) {
				StringBuilder text = new StringBuilder("Cell " + i + ":");
				for (Integer classNumber : ocr.getCells().get(i))
					text.append(' ').append(classNumber == null ? "_" : classNumber);
				panel.add(new JLabel(text.toString()));
			}
		}
		JFrame frame = new JFrame("Character classification");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(new JScrollPane(panel));
		frame.pack();
		frame.setVisible(true);
	}
}
