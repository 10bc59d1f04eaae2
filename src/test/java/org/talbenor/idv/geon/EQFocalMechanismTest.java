/*
 * Tests the earthquake focal-mechanism symbols through makeShapes on stations built by Stations.ob
 * from strike, dip and rake columns. The beachball variants must return two line arrays of 2400
 * vertices each: the first in the variant's own colour, the second light grey (220, 220, 220). For
 * a vertical plane striking north, the fault plane must lie on x = 0, and the lower-half variant
 * must keep every vertex at z <= 0. The slip-vector symbol must return one green array: an arrow
 * followed by a ring. All four symbols must read a column named slip exactly as they read rake.
 */
package org.talbenor.idv.geon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.talbenor.idv.geon.Stations.assertColour;
import static org.talbenor.idv.geon.Stations.ob;

import java.util.Arrays;

import org.junit.Test;

import ucar.unidata.data.point.PointOb;
import ucar.unidata.ui.symbol.MetSymbol;
import visad.VisADGeometryArray;
import visad.VisADLineArray;

public class EQFocalMechanismTest {
    /**
     * Header names in the order of the values passed to ob, so ob(MECHANISM, 0, 90, 0) is strike
     * 0, dip 90, rake 0.
     */
    private static final String MECHANISM = "strike,dip,rake";

    /**
     * A vertical plane striking north: the rang = 0 circle of the first family is the fault
     * plane x = 0 (east is x).
     */
    private static void assertBeachball(MetSymbol symbol, int r, int g, int b) {
        VisADGeometryArray[] shapes = symbol.makeShapes(ob(MECHANISM, 0, 90, 0));
        assertEquals(2, shapes.length);
        for (VisADGeometryArray shape : shapes) {
            assertTrue(shape instanceof VisADLineArray);
            // As assertSegmentsJoinNeighbours reads them, 2400 vertices make 1200 two-vertex
            // segments.
            assertEquals(2400, shape.vertexCount);
        }
        assertColour(shapes[0], r, g, b);
        assertColour(shapes[1], 220, 220, 220);
        // Only the first 80 vertices (40 segments) are held to x = 0 within 1e-5, because
        // coordinates[3 * v] is each vertex's x.
        for (int v = 0; v < 80; v++) {
            assertEquals("vertex " + v, 0, shapes[0].coordinates[3 * v], 1e-5);
        }
        assertSegmentsJoinNeighbours(shapes);
    }

    /** Each segment joins two neighbouring samples of a circle, 360/39 degrees apart, or none. */
    private static void assertSegmentsJoinNeighbours(VisADGeometryArray[] shapes) {
        for (VisADGeometryArray shape : shapes) {
            float[] c = shape.coordinates;
            // Steps six floats, two vertices, per segment over the whole coordinates array. A
            // segment whose ends both sit at the origin has length 0 and passes; this is the "or
            // none" case of unwritten vertices.
            for (int i = 0; i < c.length; i += 6) {
                double length = Math.sqrt(Math.pow(c[i] - c[i + 3], 2) + Math.pow(c[i + 1] - c[i + 4], 2)
                        + Math.pow(c[i + 2] - c[i + 5], 2));
                // Neighbouring samples 2π/39 apart on a radius-1 circle are a chord 2·sin(π/39) ≈
                // 0.1609 apart. The 1e-5 slack absorbs float rounding.
                assertTrue("segment " + i / 6 + " is " + length, length < 2 * Math.sin(Math.PI / 39) + 1e-5);
            }
        }
    }

    @Test
    public void beachballIsDarkBlueWithTheFaultPlaneInPlace() {
        assertBeachball(new EQFocalMechanismBeachball(), 0, 0, 139);
    }

    @Test
    public void redBeachballIsRedWithTheFaultPlaneInPlace() {
        assertBeachball(new EQFocalMechanismBeachball_red(), 200, 0, 0);
    }

    /** With rake 0 the x axis is turned onto the horizon, where no row begins. */
    @Test
    public void lowerHalfBeachballStaysBelowTheHorizon() {
        // Strike 30 and dip 45 with two rakes, so the hemisphere cut is checked for more than one
        // orientation of the x axis.
        for (double rake : new double[] { 90, 0 }) {
            VisADGeometryArray[] shapes = new EQFocalMechanismBeachball_lowerhalf_red()
                    .makeShapes(ob(MECHANISM, 30, 45, rake));
            assertColour(shapes[0], 200, 0, 0);
            int written = 0;
            for (VisADGeometryArray shape : shapes) {
                for (int v = 0; v < shape.vertexCount; v++) {
                    // Vertices left at the origin also pass this test, since their z is 0.
                    assertTrue("z of vertex " + v, shape.coordinates[3 * v + 2] <= 0);
                    // Counts vertices off the origin in x-y, so the test fails if the symbol
                    // writes no geometry at all.
                    if (shape.coordinates[3 * v] != 0 || shape.coordinates[3 * v + 1] != 0) {
                        written++;
                    }
                }
            }
            assertTrue(written > 0);
            assertSegmentsJoinNeighbours(shapes);
        }
    }

    /** Rake 0 on a vertical plane striking north slips north: an arrow of length 2 along y. */
    @Test
    public void slipVectorIsAGreenArrowOverARing() {
        VisADGeometryArray[] shapes = new EQFocMech_slip_vector().makeShapes(ob(MECHANISM, 0, 90, 0));
        assertEquals(1, shapes.length);
        VisADGeometryArray shape = shapes[0];
        // 122 vertices: the first two are the arrow from (0,0,0) to (0,2,0), and the other 120 lie
        // on the ring.
        assertEquals(122, shape.vertexCount);
        assertColour(shape, 24, 205, 24);
        assertArrayEquals(new float[] { 0, 0, 0, 0, 2, 0 }, Arrays.copyOf(shape.coordinates, 6), 1e-5f);
        for (int v = 2; v < 122; v++) {
            // Every ring vertex must sit 0.2 from the origin in x-y, within 1e-6, with z exactly
            // 0.
            assertEquals(0.2, Math.hypot(shape.coordinates[3 * v], shape.coordinates[3 * v + 1]), 1e-6);
            assertEquals(0, shape.coordinates[3 * v + 2], 0);
        }
    }

    @Test
    public void slipColumnIsReadAsTheRake() throws Exception {
        Class<?>[] symbols = { EQFocalMechanismBeachball.class, EQFocalMechanismBeachball_red.class,
                EQFocalMechanismBeachball_lowerhalf_red.class, EQFocMech_slip_vector.class };
        for (Class<?> c : symbols) {
            // Coordinates for slip 90 must equal those for rake 90 exactly (delta 0). The rake-0
            // result must differ, so the equality cannot hold just because the third column is
            // ignored.
            float[] slip = coordinates(c, ob("strike,dip,slip", 0, 90, 90));
            assertArrayEquals(c.getName(), coordinates(c, ob(MECHANISM, 0, 90, 90)), slip, 0);
            assertFalse(c.getName(), Arrays.equals(coordinates(c, ob(MECHANISM, 0, 90, 0)), slip));
        }
    }

    private static float[] coordinates(Class<?> c, PointOb ob) throws Exception {
        // Needs a public or accessible no-argument constructor on every listed class, and compares
        // only the first returned array.
        return ((MetSymbol) c.getDeclaredConstructor().newInstance()).makeShapes(ob)[0].coordinates;
    }
}
