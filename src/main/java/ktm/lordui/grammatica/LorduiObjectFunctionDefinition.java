package ktm.lordui.grammatica;

import java.util.ArrayList;
import java.util.List;

import ktm.lordui.data.objects.ObjectType;

/**
 * A function callable on an object in an expression, {@code obj.name(args)}. Modules add their
 * definitions to the shared list of {@link #getFunctions()}. The result type, the argument types
 * and the last number describe the function to its callers; the parser does not use them.
 */
public class LorduiObjectFunctionDefinition extends LorduiFieldDefinition {
	private static final List<LorduiObjectFunctionDefinition> functions = new ArrayList<>();

	private final ObjectType[] receivers;
	private final String[] argNames;
	private LorduiObjectFunctionJob job;

	public LorduiObjectFunctionDefinition(ObjectType[] receivers, ObjectType result, String name, String[] argNames,
			ObjectType[] argTypes, int number) {
		super(name);
		this.receivers = receivers;
		this.argNames = argNames;
	}

	/** A function without arguments. */
	public LorduiObjectFunctionDefinition(ObjectType[] receivers, ObjectType result, String name, int number) {
		this(receivers, result, name, new String[0], new ObjectType[0], number);
	}

	/** The functions known to expressions. */
	public static List<LorduiObjectFunctionDefinition> getFunctions() {
		return functions;
	}

	/** True when a value of the type may receive this function. */
	public boolean accepts(ObjectType type) {
		for (ObjectType receiver : receivers)
			if (type.subtypeOf(receiver))
				return true;
		return false;
	}

	public int getArgumentsCount() {
		return argNames.length;
	}

	public LorduiObjectFunctionJob getJobDefinition() {
		return job;
	}

	public void setJobDefinition(LorduiObjectFunctionJob job) {
		this.job = job;
	}
}
