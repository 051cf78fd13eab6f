package ktm.lordui.player;

import java.util.LinkedHashMap;
import java.util.Map;

import ktm.lordui.data.AutoclickerData;

/**
 * The program's players by name; there is one, "Player".
 */
public class PlayerManager {
	public static final String DEFAULT_PLAYER = "Player";

	private final Map<String, Player> players = new LinkedHashMap<>();

	public PlayerManager(AutoclickerData data) {
		players.put(DEFAULT_PLAYER, new Player(DEFAULT_PLAYER, data));
	}

	/** The player of that name, or null. */
	public Player getPlayer(String name) {
		return players.get(name);
	}
}
