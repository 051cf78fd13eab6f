package ktm.lordui.grammatica;

/**
 * Something an expression can name: a function or a field.
 */
public class LorduiFieldDefinition {
	private final String name;

	public LorduiFieldDefinition(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
