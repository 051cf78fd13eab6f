/*
 * Writes through SaveByteBuffer to an output stream, adding no behaviour of its own.
 */
package ktm.lordui.io;

import java.io.OutputStream;

import io.SaveByteBuffer;

public class SaveByteBufferLordui extends SaveByteBuffer {
	public SaveByteBufferLordui(OutputStream out) {
		super(out);
	}
}
