package extensions.ktm.autoclicker.tableOnImage.impl.letter;

/**
 * One item of a text passed to the OCR engine: an image of a letter or a space.
 */
public interface Letter {
}
