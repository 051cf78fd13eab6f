package ktm.lordui.io.xml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.lang.LangSupportEngine;

import parvusUtils.xml.FlagaXML;

/**
 * Reads a project file written by ProjectXML_IO_Save in place of the current procedures. A step is
 * made from the registered class whose type id its "type" attribute names.
 */
public class ProjectXML_IO_Load {
	private final AutoclickerData data;

	public ProjectXML_IO_Load(AutoclickerData data) {
		this.data = data;
	}

	public void load(File file) throws IOException {
		FlagaXML project = FlagaXML.parse(file);
		List<Procedure> procedures = new ArrayList<>(); // replaces the open project only once all are read
		for (FlagaXML procedureFlag : project.getSubflags("Procedure")) {
			Procedure procedure = new Procedure(procedureFlag.getAttribute("name"), data);
			for (FlagaXML argument : procedureFlag.getSubflags("Argument"))
				procedure.getArgumentNames().add(argument.caption());
			for (FlagaXML elementFlag : procedureFlag.getSubflags("ProcedureElement")) {
				String type = elementFlag.getAttribute("type");
				DataElement element = data.getModules().createDataElement(type);
				if (element == null)
					throw new IOException(LangSupportEngine.unknownStepType(type));
				element.loadFromXML(elementFlag, this);
				procedure.getElements().add(element);
			}
			procedures.add(procedure);
		}
		data.getProcedures().clear();
		procedures.forEach(data.getProcedures()::addElement);
		data.getProcedures().treeStructureChanged();
	}
}
