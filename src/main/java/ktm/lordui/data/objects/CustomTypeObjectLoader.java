package ktm.lordui.data.objects;

import java.io.IOException;

import ktm.lordui.io.OpenByteBufferLordui;
import ktm.lordui.io.SaveByteBufferLordui;

/**
 * Saves and loads the values of a custom object type.
 */
public interface CustomTypeObjectLoader {
	void save(ClickerObjectInterface value, SaveByteBufferLordui sbb) throws IOException;

	Object load(ObjectType type, OpenByteBufferLordui obb) throws IOException;
}
