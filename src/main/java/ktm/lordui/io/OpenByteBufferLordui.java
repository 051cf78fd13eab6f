/*
 * Reads through OpenByteBuffer from an input stream, adding no behaviour of its own.
 */
package ktm.lordui.io;

import java.io.InputStream;

import io.OpenByteBuffer;

public class OpenByteBufferLordui extends OpenByteBuffer {
	public OpenByteBufferLordui(InputStream in) {
		super(in);
	}
}
