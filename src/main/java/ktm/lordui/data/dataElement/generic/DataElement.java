package ktm.lordui.data.dataElement.generic;

import io.OpenByteBuffer;
import io.SaveByteBuffer;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.Operations.ExpressionOperation;
import ktm.lordui.data.Operations.TreeExpressionOperation;
import ktm.lordui.io.xml.ProjectXML_IO_Load;
import ktm.lordui.io.xml.ProjectXML_IO_Save;
import ktm.lordui.io.xml.SaveXMLData;
import ktm.lordui.player.Player;

import parvusUtils.xml.FlagaXML;

/**
 * A step of a procedure.
 */
public abstract class DataElement {
	/** Pallet names of the step classes, as the editor records them. */
	private static final Map<Class<?>, String> palletNames = new HashMap<>();

	public abstract DataElementType getType();

	public abstract void run(Player player, Memory memory);

	public abstract void save(SaveByteBuffer sbb) throws IOException;

	public abstract void open(OpenByteBuffer obb) throws IOException;

	public abstract void copyTo(DataElement copy);

	public abstract void performOperationOnExpressions(ExpressionOperation operation, LinkedList<Object> path);

	public abstract void performOperationOnExpressions(TreeExpressionOperation op, LinkedList<Object> pathList);

	/** Writes the step as a flag "ProcedureElement" whose attribute "type" is its type id. */
	public abstract void saveAsXML(SaveXMLData out, ProjectXML_IO_Save io) throws IOException;

	public abstract void loadFromXML(FlagaXML deFlag, ProjectXML_IO_Load io) throws IOException;

	/** The project loader finds the step's class by this id. */
	public String getTypeID() {
		return getClass().getName();
	}

	public static void setPalletName(Class<?> dataElementClass, String name) {
		palletNames.put(dataElementClass, name);
	}

	/** The text the procedure tree shows: the pallet name. */
	public String mapDataElementToText(boolean shortText) {
		String name = palletNames.get(getClass());
		return name != null ? name : getClass().getSimpleName();
	}

	@Override
	public String toString() {
		return mapDataElementToText(true);
	}
}
