package extensions.ktm.autoclicker.tableOnImage.impl.letter;

/**
 * A space between two letters.
 */
public class SpaceLetter implements Letter {
}
