package ktm.lordui.player.event;

import ktm.lordui.data.dataElement.standardSyntax.ProcedureCallByNameElement;

/**
 * A procedure call queued on a player at a time.
 */
public class ProcedureRuntimeCall {
	private final long time;
	private final ProcedureCallByNameElement call;

	public ProcedureRuntimeCall(long time, ProcedureCallByNameElement call) {
		this.time = time;
		this.call = call;
	}

	public long getTime() {
		return time;
	}

	public ProcedureCallByNameElement getCall() {
		return call;
	}
}
