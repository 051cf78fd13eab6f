package ktm.lordui.data;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObject;

/**
 * The variables of one procedure call (locals) and those shared by every call of a player
 * (globals, kept in the player's global memory until it is stopped).
 */
public class Memory {
	private final AutoclickerData data;
	/** The player's global memory; this one when it is the global memory itself. */
	private final Memory global;
	private final Map<String, ClickerObject> variables = new HashMap<>();
	private final List<TrayIcon> haltTrayIcons = new ArrayList<>();
	private Robot robot;

	/** A global memory. */
	public Memory(AutoclickerData data) {
		this.data = data;
		this.global = this;
	}

	/** The memory of a new call: no locals, the globals of the given memory. */
	public Memory(Memory caller) {
		this.data = caller.data;
		this.global = caller.global;
	}

	public AutoclickerData getAutoclickerData() {
		return data;
	}

	/** A local variable, else a global one; null when absent. */
	public ClickerObject getVariable(String name) {
		return getVariable(name, true);
	}

	/** A local variable, and when searchGlobal a global one too; null when absent. */
	public ClickerObject getVariable(String name, boolean searchGlobal) {
		ClickerObject obj = variables.get(name);
		if (obj == null && searchGlobal)
			synchronized (global.variables) {
				obj = global.variables.get(name);
			}
		return obj;
	}

	public void setVariable(ClickerObject obj, boolean isGlobal) {
		if (isGlobal)
			synchronized (global.variables) {
				global.variables.put(obj.getName(), obj);
			}
		else
			variables.put(obj.getName(), obj);
	}

	/** Adds a local variable. */
	public void addVariable(ClickerObject obj) {
		setVariable(obj, false);
	}

	/** The icon leaves the tray when the script halts. */
	public void addHaltActionListener(TrayIcon trayIcon) {
		synchronized (global.haltTrayIcons) {
			global.haltTrayIcons.add(trayIcon);
		}
	}

	/** Clears the globals and removes the tray icons. */
	public void halt() {
		synchronized (global.variables) {
			global.variables.clear();
		}
		synchronized (global.haltTrayIcons) {
			for (TrayIcon ti : global.haltTrayIcons)
				SystemTray.getSystemTray().remove(ti);
			global.haltTrayIcons.clear();
		}
	}

	public Robot getRobot() {
		if (global.robot == null) {
			try {
				global.robot = new Robot();
			} catch (AWTException e) {
				throw new AutoclickerRuntimeException(e);
			}
		}
		return global.robot;
	}
}
