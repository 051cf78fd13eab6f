package ktm.lordui.player;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Memory;
import ktm.lordui.player.event.ProcedureRuntimeCall;

/**
 * A named worker that runs its queued procedure calls in order. The calls share the player's
 * global variables until it is stopped.
 */
public class Player {
	private final String name;
	private final Memory globalMemory;
	private final LinkedBlockingQueue<ProcedureRuntimeCall> queue = new LinkedBlockingQueue<>();
	private final List<Consumer<Throwable>> errorListeners = new ArrayList<>();
	private volatile boolean halted;
	private volatile boolean running;

	public Player(String name, AutoclickerData data) {
		this.name = name;
		this.globalMemory = new Memory(data);
		Thread worker = new Thread(this::work, name);
		worker.setDaemon(true);
		worker.start();
	}

	private void work() {
		while (true) {
			try {
				ProcedureRuntimeCall call = queue.take();
				running = true;
				try {
					call.getCall().run(this, globalMemory);
				} catch (Throwable e) {
					// an error ends the call and is reported
					e.printStackTrace();
					for (Consumer<Throwable> l : errorListeners)
						l.accept(e);
				} finally {
					running = !queue.isEmpty();
				}
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public String getName() {
		return name;
	}

	public void addPlayerEvent(ProcedureRuntimeCall call) {
		halted = false;
		running = true;
		queue.add(call);
	}

	/** Halts the running call between steps, drops the queued ones, clears the globals. */
	public void stop() {
		halted = true;
		queue.clear();
		globalMemory.halt();
	}

	public boolean isHalted() {
		return halted;
	}

	/** True while a call is queued or running. */
	public boolean isRunning() {
		return running;
	}

	/** The listener gets every error that ends a call. */
	public void addErrorListener(Consumer<Throwable> listener) {
		errorListeners.add(listener);
	}
}
