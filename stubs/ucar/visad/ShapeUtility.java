// Stand-in for the viewer's ucar.visad.ShapeUtility, with only the call the GEON symbols make.
package ucar.visad;

import java.awt.Color;

import visad.VisADGeometryArray;

public class ShapeUtility {
    /** Gives each of the array's vertexCount vertices the colour's red, green and blue bytes. */
    public static void setColor(VisADGeometryArray shape, Color color) {
        byte[] colors = new byte[3 * shape.vertexCount];
        for (int i = 0; i < colors.length; i += 3) {
            colors[i] = (byte) color.getRed();
            colors[i + 1] = (byte) color.getGreen();
            colors[i + 2] = (byte) color.getBlue();
        }
        shape.colors = colors;
    }
}
