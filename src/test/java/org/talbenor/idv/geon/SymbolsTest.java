/*
 * Tests behaviour shared by both symbol families, each built through its no-argument constructor.
 * icon paints a symbol into a 64x64 white image and returns a grid that is true wherever a pixel
 * differs from white; the icon test then probes chosen pixels. Reflection reaches setParamValue
 * and getParamValue, which the MetSymbol type used here does not declare. The remaining tests
 * cover an empty station and a station with a text component ahead of its numbers.
 */
package org.talbenor.idv.geon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.talbenor.idv.geon.Stations.ob;
import static org.talbenor.idv.geon.Stations.obWithId;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

import org.junit.Test;

import ucar.unidata.ui.symbol.MetSymbol;
import visad.VisADGeometryArray;

public class SymbolsTest {
    private static final Class<?>[] GPS = { GPSVectorSymbol.class, GPSVectorSymbol_black.class };
    private static final Class<?>[] EARTHQUAKE = { EQFocalMechanismBeachball.class,
            EQFocalMechanismBeachball_red.class, EQFocalMechanismBeachball_lowerhalf_red.class,
            EQFocMech_slip_vector.class };

    private static MetSymbol create(Class<?> c) throws Exception {
        return (MetSymbol) c.getDeclaredConstructor().newInstance();
    }

    /** Paints the icon at (22, 22) in a 20x20 box, so its center is (32, 32); true where painted. */
    private static boolean[][] icon(Class<?> c) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.black);
        create(c).draw(g, 22, 22, 20, 20);
        // Indexed x first, so painted[47][32] is the pixel at x = 47, y = 32.
        boolean[][] painted = new boolean[64][64];
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                painted[x][y] = image.getRGB(x, y) != Color.white.getRGB();
            }
        }
        return painted;
    }

    @Test
    public void iconsPaintTheirOutlineAndMarks() throws Exception {
        for (Class<?> c : EARTHQUAKE) {
            boolean[][] p = icon(c);
            // Relative to the centre (32, 32), image y grows downward. So [47][32] is 15 px to the
            // right, [37][27] is up-right, [27][37] is down-left, and the other two diagonals must
            // stay white.
            assertTrue(c.getName() + " outline", p[47][32]);
            assertTrue(c.getName() + " upper right hatching", p[37][27]);
            assertTrue(c.getName() + " lower left hatching", p[27][37]);
            assertTrue(c.getName() + " upper left and lower right stay clear", !p[27][27] && !p[37][37]);
        }
        for (Class<?> c : GPS) {
            boolean[][] p = icon(c);
            // The GPS probes are taken relative to (47, 47): 10 px right of it, on the way to it
            // at (40, 40), and a clear spot at (50, 35).
            assertTrue(c.getName() + " circle around (47, 47)", p[57][47]);
            assertTrue(c.getName() + " arrow", p[40][40]);
            assertTrue(c.getName() + " clear beside them", !p[50][35]);
        }
    }

    /** The viewer maps one parameter from text: strike for the earthquakes, ve for GPS. */
    @Test
    public void mappedParameterIsParsedFromText() throws Exception {
        for (Class<?>[] group : new Class<?>[][] { GPS, EARTHQUAKE }) {
            for (Class<?> c : group) {
                MetSymbol symbol = create(c);
                // Text "45" for parameter 0 must read back as the Double 45.0. Any exception comes
                // back wrapped in InvocationTargetException, so its cause is checked.
                c.getMethod("setParamValue", int.class, Object.class).invoke(symbol, 0, "45");
                assertEquals(c.getName(), 45.0, c.getMethod("getParamValue", int.class).invoke(symbol, 0));
                try {
                    c.getMethod("setParamValue", int.class, Object.class).invoke(symbol, 0, "north");
                    fail(c.getName());
                } catch (InvocationTargetException e) {
                    assertTrue(c.getName(), e.getCause() instanceof NumberFormatException);
                }
            }
        }
    }

    @Test
    public void stationWithoutNumbersGivesNoShapes() {
        // ob("") builds a Tuple with no components, and getRealComponents gives null for it. Both
        // symbols must then return null rather than throw.
        assertNull(new GPSVectorSymbol().makeShapes(ob("")));
        assertNull(new EQFocalMechanismBeachball().makeShapes(ob("")));
    }

    /** The viewer's tuples may hold text, such as the station's id, ahead of the numbers. */
    @Test
    public void textComponentAheadOfTheNumbersMovesNoValue() throws Exception {
        Class<?>[][] groups = { GPS, EARTHQUAKE };
        String[] names = { "ve,vn,sigx,sigy,corrxy", "strike,dip,rake" };
        double[][] values = { { 10, 5, 2, 1, 0.3 }, { 30, 45, 90 } };
        for (int i = 0; i < groups.length; i++) {
            for (Class<?> c : groups[i]) {
                // obWithId puts a non-Real component first. getRealComponents drops it, so values
                // the symbol picks by position must not shift.
                VisADGeometryArray[] plain = create(c).makeShapes(ob(names[i], values[i]));
                VisADGeometryArray[] withId = create(c).makeShapes(obWithId(names[i], values[i]));
                // Loops over plain's arrays, so withId must return at least as many, and each must
                // match exactly.
                for (int s = 0; s < plain.length; s++) {
                    assertArrayEquals(c.getName(), plain[s].coordinates, withId[s].coordinates, 0);
                }
            }
        }
    }
}
