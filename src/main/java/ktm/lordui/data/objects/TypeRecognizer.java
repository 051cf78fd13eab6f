package ktm.lordui.data.objects;

/**
 * Recognizes and creates the values of custom object types.
 */
public interface TypeRecognizer {
	ObjectType getType(Object object);

	Object createObject(String objectTypeID);

	Object createObject(ObjectType objectType);

	Object copyObject(Object oryg);
}
