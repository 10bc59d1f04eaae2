package org.talbenor.idv.geon;

import static org.junit.Assert.assertEquals;

import ucar.unidata.data.point.PointOb;
import visad.Data;
import visad.Real;
import visad.RealType;
import visad.Tuple;
import visad.VisADGeometryArray;

/** Builds stations as the viewer hands them to makeShapes, and reads back the arrays. */
final class Stations {
    /** A PointOb whose data is a Tuple of Reals named by the comma-separated names. */
    static PointOb ob(String names, double... values) {
        return station(0, names, values);
    }

    /** The same with a text component, the station's id, ahead of the Reals. */
    static PointOb obWithId(String names, double... values) {
        return station(1, names, values);
    }

    private static PointOb station(int ids, String names, double... values) {
        // "".split(",") gives one empty name, so an empty list is handled apart and yields a tuple
        // with no components.
        String[] n = names.isEmpty() ? new String[0] : names.split(",");
        Data[] components = new Data[ids + n.length];
        if (ids == 1) {
            // The id is a Data that is not a Real, which the symbols must skip when reading
            // values.
            components[0] = new Data() {
            };
        }
        for (int i = 0; i < n.length; i++) {
            // Values pair with names by position; fewer values than names throws
            // ArrayIndexOutOfBoundsException, and extra values are ignored.
            components[ids + i] = new Real(new RealType(n[i]), values[i]);
        }
        Tuple data = new Tuple(components);
        return () -> data;
    }

    /** Asserts that every one of the array's vertices has the colour r,g,b. */
    static void assertColour(VisADGeometryArray shape, int r, int g, int b) {
        // This also demands exactly three colour bytes per vertex; a null colors array throws
        // NullPointerException.
        assertEquals(3 * shape.vertexCount, shape.colors.length);
        for (int i = 0; i < shape.colors.length; i += 3) {
            assertEquals(r, shape.colors[i] & 0xff);
            assertEquals(g, shape.colors[i + 1] & 0xff);
            assertEquals(b, shape.colors[i + 2] & 0xff);
        }
    }

    /** The lowest and highest value of one coordinate over the array's vertices. */
    static float[] span(VisADGeometryArray shape, int axis) {
        float[] span = { Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY };
        for (int i = 0; i < shape.vertexCount; i++) {
            span[0] = Math.min(span[0], shape.coordinates[3 * i + axis]);
            span[1] = Math.max(span[1], shape.coordinates[3 * i + axis]);
        }
        return span;
    }
}
