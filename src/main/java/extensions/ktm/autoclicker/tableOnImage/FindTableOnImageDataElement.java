/*
 * Splits a table image into cell rectangles by finding the rows and columns that are mostly dark.
 * run evaluates the stored image expression and trims the margins with ImageOperations.cutMargins.
 * getCellsAreas then scans the trimmed image for column and row bands between grid lines. The
 * rectangles, shifted back by the cut margins, are stored in a local array variable named areas.
 * The only state is the image expression string, which save and open, copyTo, the XML methods and
 * the editing panel read or write.
 */
package extensions.ktm.autoclicker.tableOnImage;

import extensions.ktm.autoclicker.tableOnImage.impl.ImageOperations;

import io.OpenByteBuffer;
import io.SaveByteBuffer;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.Operations.ExpressionOperation;
import ktm.lordui.data.Operations.TreeExpressionOperation;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ImageElement;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.grammatica.Parsing;
import ktm.lordui.grammatica.treeElements.AbstractTreeElement;
import ktm.lordui.grammatica.treeElements.AtomValue;
import ktm.lordui.io.xml.ProjectXML_IO_Load;
import ktm.lordui.io.xml.ProjectXML_IO_Save;
import ktm.lordui.io.xml.SaveXMLData;
import ktm.lordui.player.Player;

import parvusUtils.xml.FlagaXML;

public class FindTableOnImageDataElement extends DataElement {

	private String imageExpression;

	@Override
	public DataElementType getType() {
		return DataElementType.Extension;
	}

	@Override
	public void save(SaveByteBuffer sbb) throws IOException {
		// The expression is the only binary data, and open reads it back in the same form.
		sbb.saveString(imageExpression);
	}

	@Override
	public void open(OpenByteBuffer obb) throws IOException {
		imageExpression = obb.readString();
	}

	@Override
	public void copyTo(DataElement copy) {
		// copy must be a FindTableOnImageDataElement, otherwise the cast throws
		// ClassCastException.
		FindTableOnImageDataElement cp = (FindTableOnImageDataElement) copy;
		cp.setImageExpression(imageExpression);
	}

	/**
	 * A column counts as a grid line when countBlacks over it reaches 9/10 of (height - 1), which
	 * is 90 for a height of 101. Bands are kept as start and end pairs: the start is recorded on
	 * leaving a line, and x - 1 is recorded on reaching the next line. With lines at columns 0, 5
	 * and 9 of a 10-wide image, xBands becomes [1,4,6,8], giving widths 4 and 3. Rows work the
	 * same way, and each row band is combined with every column band.
	 */
	private ArrayList<AbstractTreeElement> getCellsAreas(BufferedImage image, int marginX, int marginY) {
		List<Integer> xBands = new ArrayList<Integer>();
		List<Integer> yBands = new LinkedList<Integer>();
		boolean onBarline = true;

		for (int x = 0; x < image.getWidth(); ++x) {
			if (onBarline) {
				if (ImageOperations.countBlacks(image, x, 0, x, image.getHeight() - 1) < (image.getHeight() - 1) * 9
						/ 10) {
					onBarline = false;
					xBands.add(x);
				}
			} else {
				if (ImageOperations.countBlacks(image, x, 0, x, image.getHeight() - 1) >= (image.getHeight() - 1) * 9
						/ 10) {
					onBarline = true;
					xBands.add(x - 1);
				}
			}
		}
		// A band still open at the right edge is closed at the last column, so xBands holds whole
		// pairs.
		if (!onBarline)
			xBands.add(image.getWidth() - 1);
		onBarline = true;

		for (int y = 0; y < image.getHeight(); ++y) {
			if (onBarline) {
				if (ImageOperations.countBlacks(image, 0, y, image.getWidth() - 1, y) < (image.getWidth() - 1) * 9
						/ 10) {
					onBarline = false;
					yBands.add(y);
				}
			} else {
				if (ImageOperations.countBlacks(image, 0, y, image.getWidth() - 1, y) >= (image.getWidth() - 1) * 9
						/ 10) {
					onBarline = true;
					yBands.add(y - 1);
				}
			}
		}
		if (!onBarline)
			yBands.add(image.getHeight() - 1);

		ArrayList<AbstractTreeElement> areas = new ArrayList<AbstractTreeElement>();
		// yBands is consumed in pairs from the front with remove(0).
		while (!yBands.isEmpty()) {
			int y1 = yBands.remove(0);
			int y2 = yBands.remove(0);
			for (int i = 0; i < xBands.size(); i += 2) {
				int x1 = xBands.get(i);
				int x2 = xBands.get(i + 1);
				// The margins are added back so the rectangles are in the coordinates of the
				// untrimmed image.
				areas.add(new AtomValue(new Rectangle(x1 + marginX, y1 + marginY, x2 - x1 + 1, y2 - y1 + 1),
						ObjectTypeEnum.Rectangle));
			}
		}

		return areas;
	}

	@Override
	public void run(Player player, Memory state) {
		Object obj = Parsing.getInstance().calculateClickerObject(imageExpression, state).getValue();
		// A value that is not an ImageElement must be a BufferedImage, or the cast throws
		// ClassCastException.
		BufferedImage image = obj instanceof ImageElement ? ((ImageElement) obj).getImage() : (BufferedImage) obj;

		// cutMargins returns the trimmed image, then the x margin and the y margin as Integers.
		Object[] cut = ImageOperations.cutMargins(image);
		BufferedImage noMargins = (BufferedImage) cut[0];
		int marginX = (Integer)cut[1];
		int marginY = (Integer)cut[2];

		ArrayList<AbstractTreeElement> cells = getCellsAreas(noMargins, marginX, marginY);

		ClickerObject av = new ClickerObject(ObjectTypeEnum.Array, cells, "areas");
		state.setVariable(av, false);
	}

	@Override
	public void performOperationOnExpressions(ExpressionOperation operation, LinkedList<Object> path) {
	}

	@Override
	public void performOperationOnExpressions(TreeExpressionOperation op, LinkedList<Object> pathList) {
	}

	@Override
	public void saveAsXML(SaveXMLData out, ProjectXML_IO_Save io) throws IOException {
		// The flag carries this step's own type and the image expression, which loadFromXML reads
		// back.
		out.openFlag("ProcedureElement", "type", getTypeID());
		out.saveValue("imageExpression", imageExpression);
		out.closeFlag("ProcedureElement");
	}

	@Override
	public void loadFromXML(FlagaXML deFlag, ProjectXML_IO_Load io) throws IOException {
		imageExpression = deFlag.getSubflag("imageExpression", true).caption();
	}

	public String getImageExpression() {
		return imageExpression;
	}

	public void setImageExpression(String imageExpression) {
		this.imageExpression = imageExpression;
	}

	@Override
	public String getTypeID() {
		return getXMLDataElementFlagName();
	}

	public static String getXMLDataElementFlagName() {
		return FindTableOnImageDataElement.class.getName();
	}

}
