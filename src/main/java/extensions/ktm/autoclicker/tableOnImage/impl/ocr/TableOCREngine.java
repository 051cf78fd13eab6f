package extensions.ktm.autoclicker.tableOnImage.impl.ocr;

import extensions.ktm.autoclicker.tableOnImage.impl.ImageOperations;
import extensions.ktm.autoclicker.tableOnImage.impl.letter.ImageLetter;
import extensions.ktm.autoclicker.tableOnImage.impl.letter.Letter;
import extensions.ktm.autoclicker.tableOnImage.impl.letter.SpaceLetter;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a table letter by letter: each letter is put into a class of its classification and kept,
 * as its class number, in the current cell.
 */
public class TableOCREngine {

	private final CharactersClassificationData classification;

	private final CharactersClassificationAlgo algo;

	private final ImageOperations.WhitePixelDetector detector;

	private final List<List<Integer>> cells = new ArrayList<List<Integer>>();

	public TableOCREngine(CharactersClassificationData classification, CharactersClassificationAlgo algo,
			ImageOperations.WhitePixelDetector detector) {
		this.classification = classification;
		this.algo = algo;
		this.detector = detector;
	}

	public ImageOperations.WhitePixelDetector getWhitePixelDetector() {
		return detector;
	}

	public CharactersClassificationData getCharacterClassification() {
		return classification;
	}

	/**
	 * The letters classified from now on belong to a new cell; the area itself is not kept.
	 */
	public void cellStarts(Rectangle area) {
		cells.add(new ArrayList<Integer>());
	}

	/**
	 * Adds the letter's class number to the current cell, or null for a space.
	 */
	public void classify(Letter letter) {
		if (cells.isEmpty())
			cellStarts(null);
		cells.get(cells.size() - 1).add(letter instanceof SpaceLetter ? null : algo.classify((ImageLetter)letter));
	}

	/**
	 * Each cell's class numbers, null standing for a space.
	 */
	public List<List<Integer>> getCells() {
		return cells;
	}
}
