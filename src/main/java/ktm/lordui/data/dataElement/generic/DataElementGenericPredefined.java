package ktm.lordui.data.dataElement.generic;

/**
 * A generic step whose fields are given as one array.
 */
public abstract class DataElementGenericPredefined extends DataElementGeneric {
	protected abstract DataElementFieldDefinition[] getFields();

	@Override
	public DataElementFieldDefinition getField(int no) {
		return getFields()[no];
	}

	@Override
	public int getFieldsCount() {
		return getFields().length;
	}
}
