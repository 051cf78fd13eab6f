/*
 * Writes the project's procedures as UTF-8 XML: one Project flag holding, for each procedure in
 * list order, a Procedure flag with a name attribute, one Argument value per argument name, and
 * then each step's own XML, which the step writes itself.
 */
package ktm.lordui.io.xml;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Procedure;
import ktm.lordui.data.dataElement.generic.DataElement;

/**
 * Saves the project's procedures, with their argument names and steps, to an XML file.
 */
public class ProjectXML_IO_Save {
	private final AutoclickerData data;

	public ProjectXML_IO_Save(AutoclickerData data) {
		this.data = data;
	}

	public void save(File file) throws IOException {
		// Files.newOutputStream creates or truncates the file, and try-with-resources closes the
		// writer even when a step's saveAsXML throws.
		try (Writer w = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			SaveXMLData out = new SaveXMLData(w);
			out.openFlag("Project");
			for (int i = 0; i < data.getProcedures().getSize(); i++) {
				Procedure procedure = data.getProcedures().getElementAt(i);
				out.openFlag("Procedure", "name", procedure.getName());
				for (String argument : procedure.getArgumentNames())
					out.saveValue("Argument", argument);
				// The saver is handed to each step, just as the loader hands itself to
				// loadFromXML.
				for (DataElement element : procedure.getElements())
					element.saveAsXML(out, this);
				out.closeFlag("Procedure");
			}
			out.closeFlag("Project");
		}
	}
}
