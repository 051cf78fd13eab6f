package ktm.lordui.grammatica.treeElements;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import ktm.lordui.data.AutoclickerData;
import ktm.lordui.data.Memory;
import ktm.lordui.data.exceptions.AutoclickerRuntimeException;
import ktm.lordui.data.objects.ClickerObjectInterface;
import ktm.lordui.data.objects.ObjectType;

/**
 * A call of a built-in function: {@code createMap(array)} or {@code loadImage(path)}.
 */
public class FunctionElement extends AbstractTreeElement {
	public static final String CREATE_MAP = "createMap";
	public static final String LOAD_IMAGE = "loadImage";

	private final String name;
	private final List<AbstractTreeElement> arguments;

	public FunctionElement(String name, List<AbstractTreeElement> arguments) {
		this.name = name;
		this.arguments = arguments;
	}

	/** The number of arguments of a built-in function, or -1 when there is none of that name. */
	public static int argumentsCount(String name) {
		return CREATE_MAP.equals(name) || LOAD_IMAGE.equals(name) ? 1 : -1;
	}

	@Override
	public AtomValue calculate(Memory state, AutoclickerData data) {
		AtomValue argument = arguments.get(0).calculate(state, data);
		if (CREATE_MAP.equals(name)) {
			if (argument.getType() != ObjectType.Array || argument.getValue() == null)
				throw new AutoclickerRuntimeException(CREATE_MAP + " takes an Array: " + createString());
			List<AbstractTreeElement> items = argument.getArrayValue();
			if (items.size() % 2 != 0)
				throw new AutoclickerRuntimeException(CREATE_MAP + " takes keys and values in pairs: " + createString());
			Map<ClickerObjectInterface, ClickerObjectInterface> map = new LinkedHashMap<>();
			for (int i = 0; i < items.size(); i += 2)
				map.put(items.get(i).calculate(state, data), items.get(i + 1).calculate(state, data));
			return new AtomValue(map, ObjectType.Map);
		}
		if (LOAD_IMAGE.equals(name)) {
			if (!(argument.getValue() instanceof String))
				throw new AutoclickerRuntimeException(LOAD_IMAGE + " takes a String: " + createString());
			String path = argument.getStringValue();
			BufferedImage image;
			try {
				image = ImageIO.read(new File(path));
			} catch (IOException e) {
				image = null;
			}
			if (image == null)
				throw new AutoclickerRuntimeException("Cannot read the image " + path);
			return new AtomValue(image, ObjectType.Image);
		}
		throw new AutoclickerRuntimeException("Unknown function: " + name);
	}

	@Override
	public String createString() {
		return name + "(" + join(arguments) + ")";
	}

	/** The texts of the items, separated by commas. */
	static String join(List<AbstractTreeElement> items) {
		StringBuilder sb = new StringBuilder();
		for (AbstractTreeElement item : items)
			sb.append(sb.length() == 0 ? "" : ", ").append(item.createString());
		return sb.toString();
	}
}
