/*
 * Finds the lower edge of a screen region by brightness. run takes a screenshot, evaluates the
 * start expression to a Point, and measures the summed RGB of a 50-pixel strip ending at that
 * point. It then moves down row by row until a strip's sum exceeds the starting sum by more than
 * 1500. The row found, minus 10, is stored as an Integer variable named by the end expression
 * string. Both expression strings are kept through the byte buffer, XML and copyTo paths, and the
 * expression operation pass rewrites them.
 */
package extensions.ktm.autoclicker.sznurkownia;

import io.OpenByteBuffer;
import io.SaveByteBuffer;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.LinkedList;

import ktm.lordui.data.DataElementType;
import ktm.lordui.data.Memory;
import ktm.lordui.data.Operations.ExpressionOperation;
import ktm.lordui.data.Operations.TreeExpressionOperation;
import ktm.lordui.data.dataElement.generic.DataElement;
import ktm.lordui.data.objects.ClickerObject;
import ktm.lordui.data.objects.ObjectTypeEnum;
import ktm.lordui.grammatica.Parsing;
import ktm.lordui.imageOperations.ImageOperations;
import ktm.lordui.io.xml.ProjectXML_IO_Load;
import ktm.lordui.io.xml.ProjectXML_IO_Save;
import ktm.lordui.io.xml.SaveXMLData;
import ktm.lordui.player.Player;

import parvusUtils.xml.FlagaXML;

public class OknoLoguDataElement extends DataElement{  
  /**
   * Strip length in pixels; the strip runs leftwards from x, so x must be at least 49 or getRGB
   * throws.
   */
  private final int width = 50;
  
  private String startPointExpression;
  private String endYPosExpression;

  @Override
  public DataElementType getType() {
      return DataElementType.Extension;
  }

    @Override
    public void save(SaveByteBuffer sbb) throws IOException {
      // open reads the strings in this same order, so these two methods must stay aligned.
      sbb.saveString(startPointExpression);
      sbb.saveString(endYPosExpression);
    }

    @Override
    public void open(OpenByteBuffer obb) throws IOException {
      startPointExpression = obb.readString();
      endYPosExpression = obb.readString();
    }

    @Override
    public void copyTo(DataElement copy) {
      OknoLoguDataElement cp = (OknoLoguDataElement ) copy;
      cp.startPointExpression = startPointExpression;
      cp.endYPosExpression = endYPosExpression;
    }
    
    /**
     * Sums red, green and blue over pixels x-49 through x on row y; the maximum is 50*3*255 =
     * 38250, well within int.
     */
    private int suma(BufferedImage image, int x, int y) {
      int suma = 0;
      for (int i = 0; i < width; i++) {
        int srcRGB = image.getRGB(x - i, y);
        int redSource = (srcRGB & 0xff0000) >> 16;
        int greenSource = (srcRGB & 0xff00) >> 8;
        int blueSource = (srcRGB & 0xff);
        suma += (redSource + greenSource + blueSource);
      }
      return suma;
    }

    @Override
    public void run(Player player, Memory state) {
      BufferedImage image = ImageOperations.createScreenShot(state.getRobot(), null);
      
      Point p = (Point) Parsing.getInstance().calculate(startPointExpression, state);
      // prevSuma is never reassigned, so every row is compared with the start row, not with the
      // row above it.
      int prevSuma = suma(image, p.x, p.y);
      boolean stop = false;
      int y;
      // scan downwards until a row is clearly brighter than the starting row
      for (y = p.y; !stop && y < image.getHeight(); y++) {
        int suma = suma(image, p.x, y);
        
        // A rise of 1500 spread over 150 channel values averages 10 per channel; at y = p.y the
        // difference is 0, so the start row itself never ends the scan.
        if (suma - prevSuma > 1500) {
          stop = true;
        }
      }

      // The loop increments y after stop is set, so y is one past the bright row: a bright row at
      // 200 leaves y at 201 and stores 191. If no row is bright enough, y equals the image height.
      state.addVariable(new ClickerObject(ObjectTypeEnum.Integer, y-10, endYPosExpression));
    }

    public void setStartPointExpression(String startPointExpression) {
      this.startPointExpression = startPointExpression;
    }

    public String getStartPointExpression() {
      return startPointExpression;
    }

    public void setEndYPosExpression(String endPointExpression) {
      this.endYPosExpression = endPointExpression;
    }

    public String getEndYPosExpression() {
      return endYPosExpression;
    }

    @Override
    public void performOperationOnExpressions(ExpressionOperation operation, LinkedList<Object> path) {
      startPointExpression = operation.performExpressionOperation(startPointExpression, path, this);
      endYPosExpression = operation.performExpressionOperation(endYPosExpression, path, this);
    }

    @Override
    public void performOperationOnExpressions(TreeExpressionOperation op, LinkedList<Object> pathList) {
    }

    @Override
    public void saveAsXML(SaveXMLData out, ProjectXML_IO_Save io) throws IOException {
      out.openFlag("ProcedureElement", "type", "SznurkowniaOknoLoguSupport");
      out.saveValue("startPointExpression", ""+startPointExpression);
      out.saveValue("endYPosExpression", endYPosExpression);
      out.closeFlag("ProcedureElement");
    }

    @Override
    public String getTypeID() {
      return "SznurkowniaOknoLoguSupport";
    }

    @Override
    public void loadFromXML(FlagaXML deFlag, ProjectXML_IO_Load io) throws IOException {
      startPointExpression = deFlag.getSubflag("startPointExpression", true).caption();
      endYPosExpression = deFlag.getSubflag("endYPosExpression", true).caption();
    }
}
