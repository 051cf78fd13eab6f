/*
 * Calls a procedure found by name at each run, so renaming or replacing a procedure changes which
 * one runs. Argument expressions are trees kept one per argument name by
 * adjustArgumentsToProcedure; at run time each is calculated in the caller's memory and bound as a
 * local of a new Memory that shares the caller's globals. The call runs inline or on a new thread
 * named after the procedure. It has no generic fields, so save and XML output carry no Field
 * entries.
 */
package ktm.lordui.data.dataElement.standardSyntax;

import java.util.ArrayList;
import java.util.List;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.Procedures;
import ktm.lordui.data.dataElement.generic.DataElementFieldDefinition;
import ktm.lordui.data.dataElement.generic.DataElementGeneric;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.lang.LangSupportEngine;
import ktm.lordui.player.Player;

/**
 * Calls a procedure by its name: the arguments are evaluated and bound, as locals named by the
 * procedure's argument names, in a new call.
 */
public class ProcedureCallByNameElement extends DataElementGeneric {
	private final String procedureName;
	private final List<AbstractTreeElement> arguments = new ArrayList<>();
	private String playerName;
	private boolean callInSeparateThread;

	public ProcedureCallByNameElement(String procedureName, Procedures procedures) {
		this.procedureName = procedureName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setCallInSeparateThread(boolean callInSeparateThread) {
		this.callInSeparateThread = callInSeparateThread;
	}

	public Procedure getProcedure(AutoclickerData data) {
		return data.getProcedures().getProcedure(procedureName);
	}

	/** One argument slot per argument name of the procedure. */
	public void adjustArgumentsToProcedure(Procedure procedure, Memory state) {
		// Example: with three argument names and one slot, two Null atoms are added; with five
		// slots the last two are removed.
		while (arguments.size() < procedure.getArgumentNames().size())
			arguments.add(new AtomValue(null, ObjectType.Null));
		while (arguments.size() > procedure.getArgumentNames().size())
			arguments.remove(arguments.size() - 1);
	}

	public void setArgumentExpression(int no, AtomValue value) {
		arguments.set(no, value);
	}

	@Override
	public DataElementType getType() {
		return DataElementType.Extension;
	}

	@Override
	public DataElementFieldDefinition getField(int no) {
		// Not reached through the base class, because getFieldsCount is 0.
		throw new RuntimeException(no + "");
	}

	@Override
	public int getFieldsCount() {
		return 0;
	}

	@Override
	public void run(final Player player, Memory state) {
		final Procedure procedure = getProcedure(state.getAutoclickerData());
		if (procedure == null)
			throw new AutoclickerRuntimeException(LangSupportEngine.ProcedureNotFound(procedureName));
		// Arguments become locals of the new call, so they do not leak into the caller's
		// variables.
		final Memory call = new Memory(state);
		for (int i = 0; i < arguments.size() && i < procedure.getArgumentNames().size(); i++) {
			// Calculated in the caller's memory, so an argument cannot see the arguments bound
			// before it.
			AtomValue value = arguments.get(i).calculate(state, state.getAutoclickerData());
			call.addVariable(new ClickerObject(value.getType(), value.getValue(), procedure.getArgumentNames().get(i)));
		}
		// On a separate thread the calling step returns at once, and an exception thrown there
		// does not reach this caller.
		if (callInSeparateThread)
			new Thread(() -> procedure.run(player, call), procedureName).start();
		else
			procedure.run(player, call);
	}
}
