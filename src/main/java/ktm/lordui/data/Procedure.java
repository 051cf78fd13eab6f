package ktm.lordui.data;

import java.util.ArrayList;
import java.util.List;

import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.player.Player;

/**
 * A named list of steps with the names of its arguments.
 */
public class Procedure {
	private String name;
	private final AutoclickerData data;
	private final List<String> argumentNames = new ArrayList<>();
	private final List<DataElement> elements = new ArrayList<>();

	public Procedure(String name, AutoclickerData data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AutoclickerData getData() {
		return data;
	}

	public List<String> getArgumentNames() {
		return argumentNames;
	}

	public List<DataElement> getElements() {
		return elements;
	}

	/** Runs the steps in order, stopping when the player halts. */
	public void run(Player player, Memory memory) {
		for (int i = 0; i < elements.size() && !player.isHalted(); i++)
			elements.get(i).run(player, memory);
	}

	@Override
	public String toString() {
		return name;
	}
}
