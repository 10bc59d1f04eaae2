// Does the viewer's part for one symbol: creates it, hands it each station of a file through
// makeShapes, prints what comes back, and paints its icon to a PNG.
// Usage: java -cp target/classes RunSymbol <symbol class> <station file> <png path>

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

import ucar.unidata.data.point.PointOb;
import ucar.unidata.ui.drawing.DisplayCanvas;
import ucar.unidata.ui.symbol.MetSymbol;

import visad.Real;
import visad.RealType;
import visad.Tuple;
import visad.VisADGeometryArray;

public class RunSymbol {
    public static void main(String[] args) throws Exception {
        // The symbol class must have a public (DisplayCanvas, int, int) constructor; it gets a
        // null canvas and position 0, 0.
        MetSymbol symbol = (MetSymbol) Class.forName(args[0])
                .getConstructor(DisplayCanvas.class, int.class, int.class)
                .newInstance(null, 0, 0);

        List<String> lines = Files.readAllLines(Paths.get(args[1]));
        // The first line names the columns, and every later line is one station whose values
        // follow those names by position. An empty file fails here. A row with more values than
        // names fails below, and a non-numeric value fails with NumberFormatException.
        String[] names = lines.get(0).split(",");
        RealType[] types = new RealType[names.length];
        for (int i = 0; i < names.length; i++) {
            types[i] = new RealType(names[i].trim());
        }
        for (int s = 1; s < lines.size(); s++) {
            String[] values = lines.get(s).split(",");
            Real[] reals = new Real[values.length];
            for (int i = 0; i < values.length; i++) {
                reals[i] = new Real(types[i], Double.parseDouble(values[i].trim()));
            }
            final Tuple data = new Tuple(reals);
            PointOb ob = new PointOb() {
                public Object getData() {
                    return data;
                }
            };
            System.out.println("station " + s + ": " + lines.get(s));
            // A null result means no shapes for this station, and the loop goes on to the next
            // one.
            VisADGeometryArray[] shapes = symbol.makeShapes(ob);
            if (shapes == null) {
                System.out.println("  no shapes");
                continue;
            }
            for (VisADGeometryArray shape : shapes) {
                // Only the first vertex's colour is printed; masking with 0xff reads the signed
                // byte as 0..255, so byte -117 prints as 139.
                String colour = shape.colors == null ? "no colour"
                        : (shape.colors[0] & 0xff) + "," + (shape.colors[1] & 0xff) + ","
                                + (shape.colors[2] & 0xff);
                System.out.println("  " + shape.getClass().getSimpleName() + " " + shape.vertexCount
                        + " vertices, colour " + colour + ", x " + range(shape, 0) + ", y "
                        + range(shape, 1) + ", z " + range(shape, 2));
            }
        }

        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.black);
        // A 20x20 box at (22, 22), centred on (32, 32) of the 64x64 image.
        symbol.draw(g, 22, 22, 20, 20);
        g.dispose();
        ImageIO.write(image, "png", new File(args[2]));
        System.out.println("icon written to " + args[2]);
    }

    /** The range of one coordinate over the array's first vertexCount vertices. */
    static String range(VisADGeometryArray shape, int axis) {
        // With no vertices the range prints as Infinity..-Infinity.
        float lo = Float.POSITIVE_INFINITY;
        float hi = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < shape.vertexCount; i++) {
            // Coordinates hold x, y, z per vertex in turn, so axis 0, 1 or 2 of vertex i sits at 3
            // * i + axis.
            lo = Math.min(lo, shape.coordinates[3 * i + axis]);
            hi = Math.max(hi, shape.coordinates[3 * i + axis]);
        }
        return String.format("%.3f..%.3f", lo, hi);
    }
}
