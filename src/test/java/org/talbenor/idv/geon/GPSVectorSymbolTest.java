/*
 * Tests the GPS velocity symbols. The symbol scales ve and vn by 0.29 into an arrow made of a quad
 * shaft and a triangle head, plus a 120-vertex line ellipse at the tip built from sigx, sigy and
 * corrxy. Further tests check the red and black colourings, an empty uncoloured ellipse when the
 * sigma columns are absent, and the shaft half-width across speed bands. They also check the
 * ellipse's turn under correlation, and that the sigma columns are read the same under other
 * header names.
 */
package org.talbenor.idv.geon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.talbenor.idv.geon.Stations.assertColour;
import static org.talbenor.idv.geon.Stations.ob;
import static org.talbenor.idv.geon.Stations.span;

import org.junit.Test;

import ucar.unidata.data.point.PointOb;
import visad.VisADGeometryArray;
import visad.VisADLineArray;
import visad.VisADQuadArray;
import visad.VisADTriangleArray;

public class GPSVectorSymbolTest {
    private static final String SIGMAS = "ve,vn,sigx,sigy,corrxy";

    /** ve=10, vn=5 puts the tip at 0.29 * (10, 5); sigx=2, sigy=1 give semi-axes 0.58 and 0.29. */
    @Test
    public void redArrowWithErrorEllipseAtTheTip() {
        VisADGeometryArray[] shapes = new GPSVectorSymbol().makeShapes(ob(SIGMAS, 10, 5, 2, 1, 0));
        assertEquals(3, shapes.length);
        assertTrue(shapes[0] instanceof VisADQuadArray);
        assertEquals(4, shapes[0].vertexCount);
        assertTrue(shapes[1] instanceof VisADTriangleArray);
        // The triangle's first vertex is the tip: 0.29 · (10, 5) = (2.9, 1.45).
        assertArrayEquals(new float[] { 2.9f, 1.45f, 0 },
                new float[] { shapes[1].coordinates[0], shapes[1].coordinates[1], shapes[1].coordinates[2] },
                1e-5f);
        assertTrue(shapes[2] instanceof VisADLineArray);
        assertEquals(120, shapes[2].vertexCount);
        // The ellipse is centred on the tip with semi-axes 0.29 · 2 = 0.58 in x and 0.29 · 1 =
        // 0.29 in y. So x spans 2.9 ± 0.58 = 2.32..3.48 and y spans 1.45 ± 0.29 = 1.16..1.74.
        assertArrayEquals(new float[] { 2.32f, 3.48f }, span(shapes[2], 0), 1e-5f);
        assertArrayEquals(new float[] { 1.16f, 1.74f }, span(shapes[2], 1), 1e-5f);
        for (VisADGeometryArray shape : shapes) {
            assertColour(shape, 255, 0, 0);
        }
    }

    @Test
    public void blackVariantColoursEveryArrayBlack() {
        for (VisADGeometryArray shape : new GPSVectorSymbol_black().makeShapes(ob(SIGMAS, 10, 5, 2, 1, 0))) {
            assertColour(shape, 0, 0, 0);
        }
    }

    @Test
    public void withoutSigmasTheEllipseIsEmpty() {
        VisADGeometryArray[] shapes = new GPSVectorSymbol().makeShapes(ob("ve,vn", 10, 5));
        assertEquals(4, shapes[0].vertexCount);
        assertEquals(2.9f, shapes[1].coordinates[0], 1e-5f);
        // With no sigma columns the ellipse has zero vertices and null colors, so assertColour
        // could not be used on it: shape.colors.length would throw.
        assertEquals(0, shapes[2].vertexCount);
        assertNull(shapes[2].colors);
    }

    /** The shaft's half-width is the distance of its tail corners from the station. */
    @Test
    public void shaftHalfWidthFollowsTheSpeedBands() {
        // Each row is ve (with vn 0) and the expected half-width. Because vn is 0, the speed is
        // |ve|: 6.9, 7 and 12, so the negative rows show the band follows size, not sign.
        double[][] speedAndHalfWidth = { { 6.9, 0.13 }, { -7, 0.16 }, { -12, 0.2 } };
        for (double[] c : speedAndHalfWidth) {
            VisADGeometryArray quad = new GPSVectorSymbol().makeShapes(ob("ve,vn", c[0], 0))[0];
            // coordinates[7] is the y of the third vertex (3 · 2 + 1). Math.abs is used because
            // that tail corner may lie on either side of the shaft.
            assertEquals("ve=" + c[0], c[1], Math.abs(quad.coordinates[7]), 1e-6);
        }
    }

    /** Equal sigmas with correlation 0.5: semi-axes sqrt(1.5) and sqrt(0.5), the major at 45 degrees. */
    @Test
    public void correlationTurnsTheMajorAxisTo45Degrees() {
        VisADGeometryArray ellipse = new GPSVectorSymbol().makeShapes(ob(SIGMAS, 0, 0, 1, 1, 0.5))[2];
        // With sigx = sigy = 1 and correlation 0.5, the covariance matrix [[1, 0.5], [0.5, 1]] has
        // eigenvalues 1.5 and 0.5 on the 45 and 135 degree diagonals. Scaled by 0.29, the major
        // semi-axis is 0.29·√1.5 ≈ 0.355.
        double major = 0.29 * Math.sqrt(1.5);
        double cos45 = Math.sqrt(0.5);
        // With ve = vn = 0 the ellipse is centred on the station, and its first vertex is expected
        // at the end of the major axis: (major·cos45, major·cos45).
        assertEquals(major * cos45, ellipse.coordinates[0], 1e-5);
        assertEquals(major * cos45, ellipse.coordinates[1], 1e-5);
        for (int i = 0; i < ellipse.vertexCount; i++) {
            // No vertex may lie farther from the centre than the major semi-axis.
            assertTrue(Math.hypot(ellipse.coordinates[3 * i], ellipse.coordinates[3 * i + 1]) < major + 1e-5);
        }
    }

    @Test
    public void sigmaColumnsAreReadUnderEveryName() {
        // In the second header the names mean nothing, so the third to fifth columns must be taken
        // as the sigmas and correlation by position.
        String[] names = { "ve,vn,EastStdDeviation,NorthStdDeviation,NorthEastCorrelation", "ve,vn,a,b,rho" };
        float[] expected = new GPSVectorSymbol().makeShapes(ob(SIGMAS, 10, 5, 2, 1, 0.3))[2].coordinates;
        for (String n : names) {
            PointOb station = ob(n, 10, 5, 2, 1, 0.3);
            // Delta 0 requires exactly the same ellipse. The black variant must also match the red
            // one's geometry.
            assertArrayEquals(n, expected, new GPSVectorSymbol().makeShapes(station)[2].coordinates, 0);
            assertArrayEquals(n, expected, new GPSVectorSymbol_black().makeShapes(station)[2].coordinates, 0);
        }
    }
}
