package ktm.lordui;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.player.Player;

/**
 * The one AutoclickerData of the tests (a type name registered twice throws), and a way to run
 * steps as the player runs a procedure while keeping the call's memory to look at.
 */
public class TestData {
	private static AutoclickerData data;

	public static synchronized AutoclickerData get() {
		if (data == null)
			data = new AutoclickerData();
		return data;
	}

	public static Player player() {
		return get().getPlayerManager().getPlayer("Player");
	}

	/** Sets the fields' texts of a step; null keeps a default. */
	public static <T extends DataElementGeneric> T step(T step, String... fields) {
		for (int i = 0; i < fields.length; i++)
			if (fields[i] != null)
				step.setField(i, fields[i], null);
		return step;
	}

	/** Runs the steps as one procedure on the player "Player" in this thread; returns the call's memory. */
	public static Memory run(DataElement... steps) {
		return run(new Memory(new Memory(get())), steps);
	}

	public static Memory run(Memory memory, DataElement... steps) {
		Procedure procedure = new Procedure("test", get());
		for (DataElement step : steps)
			procedure.getElements().add(step);
		procedure.run(player(), memory);
		return memory;
	}
}
