// Small replacement for the maker's utility library (io), written from its callers in this project.
package io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes strings and ints to a stream in the form that OpenByteBuffer reads back. */
public class SaveByteBuffer {
	private final DataOutputStream out;

	public SaveByteBuffer(OutputStream out) {
		this.out = new DataOutputStream(out);
	}

	/** A flag for null, then the text as in DataOutputStream.writeUTF. */
	public void saveString(String s) throws IOException {
		out.writeBoolean(s != null);
		if (s != null)
			out.writeUTF(s);
	}

	public void saveInt(int i) throws IOException {
		out.writeInt(i);
	}
}
