// Small replacement for the maker's utility library (io), written from its callers in this project.
package io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads what SaveByteBuffer wrote. */
public class OpenByteBuffer {
	private final DataInputStream in;

	public OpenByteBuffer(InputStream in) {
		this.in = new DataInputStream(in);
	}

	public String readString() throws IOException {
		return in.readBoolean() ? in.readUTF() : null;
	}

	public int readInt() throws IOException {
		return in.readInt();
	}
}
