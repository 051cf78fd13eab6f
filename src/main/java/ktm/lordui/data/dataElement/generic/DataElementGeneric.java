/*
 * Holds a step's field values in an array indexed by field number, filled on first use from the
 * field definitions' defaults, next to a parallel array of parsed expression trees. Evaluation
 * parses a field's text once, caches the tree and calculates it against the given Memory; the
 * typed helpers then check the result against an expected ObjectType. setField replaces both the
 * value and the cached tree, so a changed text is never evaluated through an old parse. Binary
 * save writes the field count and each text, and XML writes one Field child per field.
 */
package ktm.lordui.data.dataElement.generic;

import io.OpenByteBuffer;
import io.SaveByteBuffer;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import ktm.lordui.data.Memory;
import ktm.lordui.data.Operations.ExpressionOperation;
import ktm.lordui.data.Operations.TreeExpressionOperation;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ImageElement;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.grammatica.Parsing;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.io.xml.ProjectXML_IO_Load;
import ktm.lordui.io.xml.ProjectXML_IO_Save;
import ktm.lordui.io.xml.SaveXMLData;

import parvusUtils.xml.FlagaXML;

/**
 * A step described by its fields: an Expression field holds the text of an expression, a Boolean
 * field a Boolean. Values start at the fields' defaults.
 */
public abstract class DataElementGeneric extends DataElement {
	/**
	 * Created by initValues, which every getter and setter goes through first.
	 */
	private Object[] values;
	/** Parsed expressions, made on first use and dropped when the text changes. */
	private AbstractTreeElement[] trees;

	public abstract DataElementFieldDefinition getField(int no);

	/**
	 * The arrays are sized once from this count, so it must not change for an instance.
	 */
	public abstract int getFieldsCount();

	private void initValues() {
		if (values == null) {
			values = new Object[getFieldsCount()];
			trees = new AbstractTreeElement[values.length];
			for (int i = 0; i < values.length; i++)
				values[i] = getField(i).getDefaultValue();
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(int field) {
		initValues();
		// The cast is unchecked, so a wrong T fails at the caller's assignment rather than here.
		return (T) values[field];
	}

	public boolean getBoolean(int field) {
		// A null value makes the unboxing throw NullPointerException.
		return (Boolean) getValue(field);
	}

	public String getString(int field) {
		Object value = getValue(field);
		return value == null ? null : value.toString();
	}

	/** Sets a field from its text; the tree, when given, is the parsed text. */
	public void setField(int field, String text, AbstractTreeElement tree) {
		initValues();
		// Boolean fields turn their text into a Boolean, giving true only for "true" in any case
		// and false for anything else, null included; other fields keep the text unchanged.
		values[field] = getField(field).getType() == ObjectTypeEnum.Boolean ? (Object) Boolean.valueOf(text) : text;
		// A null tree makes the next calculateObject parse the new text.
		trees[field] = tree;
	}

	/** Where true, an empty expression gives null. */
	protected boolean expressionMayBeEmpty(int field) {
		return false;
	}

	public AtomValue calculateObject(int field, Memory state) {
		String text = getString(field);
		// Only fields a subclass allows may be empty; any other empty text goes to the parser.
		if (expressionMayBeEmpty(field) && (text == null || text.trim().isEmpty()))
			return null;
		if (trees[field] == null)
			trees[field] = Parsing.getInstance().parse(text);
		return trees[field].calculate(state, state.getAutoclickerData());
	}

	/** The value, checked to be of the expected type; Null passes. */
	public AtomValue calculateObject(int field, Memory state, ObjectType expected) {
		AtomValue value = calculateObject(field, state);
		// Null passes as any type; on a mismatch the message reads "<field name>: <expected>
		// expected, found <actual> (<field text>)".
		if (value != null && value.getType() != ObjectType.Null && !value.getType().subtypeOf(expected))
			throw new AutoclickerRuntimeException(getField(field).getName() + ": " + expected.getTypeName() + " expected, found "
					+ value.getType().getTypeName() + " (" + getString(field) + ")");
		return value;
	}

	public Object calculateValue(int field, Memory state) {
		AtomValue value = calculateObject(field, state);
		return value == null ? null : value.getValue();
	}

	public String calculateString(int field, Memory state) {
		return calculateObject(field, state, ObjectType.String).getStringValue();
	}

	public Integer calculateInteger(int field, Memory state) {
		return calculateObject(field, state, ObjectType.Integer).getIntegerValue();
	}

	/** An Image, or the image of a PositionedImage. */
	public BufferedImage calculateImage(int field, Memory state) {
		return calculateObject(field, state, ObjectType.Image).getImage();
	}

	/** A Rectangle, or the area of a PositionedImage. */
	public Rectangle calculateArea(int field, Memory state) {
		Object value = calculateObject(field, state, ObjectType.Rectangle).getValue();
		// A PositionedImage arrives as an ImageElement; for a 40x20 image at (100, 50) the area is
		// Rectangle(100, 50, 40, 20).
		return value instanceof ImageElement ? ((ImageElement) value).getArea() : (Rectangle) value;
	}

	@Override
	public void save(SaveByteBuffer sbb) throws IOException {
		// Layout: the field count, then each field's text in field order.
		sbb.saveInt(getFieldsCount());
		for (int i = 0; i < getFieldsCount(); i++)
			sbb.saveString(getString(i));
	}

	@Override
	public void open(OpenByteBuffer obb) throws IOException {
		// The saved count must not exceed this step's field count, since fields are set by index.
		int count = obb.readInt();
		for (int i = 0; i < count; i++)
			setField(i, obb.readString(), null);
	}

	@Override
	public void copyTo(DataElement copy) {
		// The copy must be a DataElementGeneric with at least as many fields; it shares the parsed
		// trees instead of reparsing.
		for (int i = 0; i < getFieldsCount(); i++)
			((DataElementGeneric) copy).setField(i, getString(i), trees == null ? null : trees[i]);
	}

	@Override
	public void performOperationOnExpressions(ExpressionOperation operation, LinkedList<Object> path) {
		// Only Expression fields are rewritten, and each cached tree is dropped so the new text
		// gets parsed.
		for (int i = 0; i < getFieldsCount(); i++)
			if (getField(i).getType() == ObjectTypeEnum.Expression)
				setField(i, operation.performExpressionOperation(getString(i), path, this), null);
	}

	@Override
	public void performOperationOnExpressions(TreeExpressionOperation op, LinkedList<Object> pathList) {
	}

	/** One child "Field" per field, holding its text. */
	@Override
	public void saveAsXML(SaveXMLData out, ProjectXML_IO_Save io) throws IOException {
		out.openFlag("ProcedureElement", "type", getTypeID());
		for (int i = 0; i < getFieldsCount(); i++)
			out.saveValue("Field", getString(i));
		out.closeFlag("ProcedureElement");
	}

	@Override
	public void loadFromXML(FlagaXML deFlag, ProjectXML_IO_Load io) throws IOException {
		List<FlagaXML> fields = deFlag.getSubflags("Field");
		// Surplus Field children are ignored; fields without one keep their current values.
		for (int i = 0; i < fields.size() && i < getFieldsCount(); i++)
			setField(i, fields.get(i).caption(), null);
	}
}
