package ktm.lordui.grammatica.treeElements;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ImageElement;
import ktm.lordui.data.objects.ObjectType;
import ktm.lordui.data.objects.ObjectTypeEnum;

/**
 * A constant: a value with its type. Two atoms are equal when their values are.
 */
public class AtomValue extends AbstractTreeElement implements ClickerObjectInterface {
	private Object value;
	private ObjectType type;

	public AtomValue(Object value, ObjectType type) {
		this.value = value;
		this.type = type;
	}

	public AtomValue(Object value, ObjectTypeEnum type) {
		this(value, type.getObjectType());
	}

	@Override
	public AtomValue calculate(Memory state, AutoclickerData data) {
		return this;
	}

	@Override
	public ObjectType getType() {
		return type;
	}

	@Override
	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Integer getIntegerValue() {
		return (Integer) value;
	}

	public Boolean getBooleanValue() {
		return (Boolean) value;
	}

	/** The image of an Image or of a PositionedImage. */
	public BufferedImage getImage() {
		return value instanceof ImageElement ? ((ImageElement) value).getImage() : (BufferedImage) value;
	}

	@Override
	public String createString() {
		if (value == null)
			return "null";
		if (value instanceof String)
			return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
		if (value instanceof List)
			return "[" + join((List<?>) value) + "]";
		if (value instanceof Map) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
				sb.append(sb.length() == 0 ? "" : ", ").append(e.getKey()).append(", ").append(e.getValue());
			return "createMap([" + sb + "])";
		}
		if (value instanceof Rectangle) {
			Rectangle r = (Rectangle) value;
			return "(" + r.x + ", " + r.y + ", " + r.width + ", " + r.height + ")";
		}
		if (value instanceof Point)
			return "(" + ((Point) value).x + ", " + ((Point) value).y + ")";
		return value.toString();
	}

	private static String join(List<?> items) {
		StringBuilder sb = new StringBuilder();
		for (Object item : items)
			sb.append(sb.length() == 0 ? "" : ", ").append(item);
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof AtomValue && Objects.equals(value, ((AtomValue) obj).value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}
}
