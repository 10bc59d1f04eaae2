package org.talbenor.idv.geon;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.List;

import ucar.unidata.data.point.PointOb;
import ucar.unidata.ui.drawing.DisplayCanvas;
import ucar.unidata.ui.symbol.MetSymbol;
import ucar.visad.ShapeUtility;

import visad.Real;
import visad.Tuple;
import visad.VisADGeometryArray;
import visad.VisADLineArray;
import visad.VisADQuadArray;
import visad.VisADTriangleArray;

/**
 * 
 * <p>
 * <b> Class GPSVectorSymbol_black </b><br>
 * Renders an arrow vector representing a 2-D (and vertical) GPS station
 * velocity with error ellipses.
 * </p>
 *
 *
 *
 */
public class GPSVectorSymbol_black extends MetSymbol {
    /**
     * Fill color applied to every generated shape; this is the only difference from
     * GPSVectorSymbol.
     */
    Color vectorColor = Color.black;

    /** East velocity. */
    private double ve = 0.0;

    /** North velocity. */
    private double vn = 0.0;

    private double vz = 0.0;

    /**
     * The -9999.0 sentinel means no east sigma was found; the error ellipse is drawn only when
     * both sigmas differ from it.
     */
    private double sigx = -9999.0;

    /**
     * The north sigma shares the sentinel; makeShapes sets both back to it before it reads each
     * station.
     */
    private double sigy = -9999.0;

    private double corrxy = 0.0;

    private double nn = 0.0;
    private double ee = 0.0;
    private double uu = 0.0;
    private double ne = 0.0;
    private double nu = 0.0;
    private double eu = 0.0;

    private double sint = 0.0;
    private double cost = 1.0;

    /** display flag */
    boolean stretchy = true;

    /**
     * Holds the shapes from the most recent makeShapes call, overwritten on every call.
     */
    VisADGeometryArray shapes[] = null;
    /** current x and y */
    int x0, y0;

    /**
     * 
     * default constructor
     */
    public GPSVectorSymbol_black() {
    }

    /**
     * constructor.
     * 
     * @param x
     *            x location
     * @param y
     *            y location
     */
    public GPSVectorSymbol_black(int x, int y) {
        this(null, x, y);
    }

    /**
     * constructor.
     * 
     * @param canvas
     *            the display canvas
     * @param x
     *            x location
     * @param y
     *            y location
     */
    public GPSVectorSymbol_black(DisplayCanvas canvas, int x, int y) {
        this(canvas, x, y, "CC", "GPS Vector");
        setSize(20, 20);
    }

    /**
     * constructor.
     * 
     * @param x
     *            x location
     * @param y
     *            y location
     * @param param
     *            parameter
     * @param paramDesc
     *            description
     */
    public GPSVectorSymbol_black(int x, int y, String param, String paramDesc) {
        this(null, x, y, param, paramDesc);
    }

    /**
     * constructor.
     * 
     * @param canvas
     *            the display canvas
     * @param x
     *            x location
     * @param y
     *            y location
     * @param param
     *            parameter
     * @param paramDesc
     *            description
     */
    public GPSVectorSymbol_black(DisplayCanvas canvas, int x, int y, String param,
            String paramDesc) {
        super(canvas, x, y, new String[] { param }, new String[] { paramDesc });
    }

    /**
     * used to determine whether the shape is offset relative to the station
     * location
     * 
     * @return boolean if the shape offset should occur
     */
    public boolean shouldOffsetShape() {
        return false;
    }

    /**
     * Add the component in tabs
     * 
     * @param comps
     *            the list of components
     */
    protected void initPropertyComponents(List comps) {
        super.initPropertyComponents(comps);
    }

    /**
     * Apply the properties to the top
     */
    protected void applyProperties() {
        super.applyProperties();
    }

    /**
     * Get the flag to scale the sizes.
     * 
     * @return true to scale sizes
     */
    public boolean getStretchy() {
        return stretchy;
    }

    /**
     * Set the flag to scale the sizes.
     * 
     * @param s
     *            true to scale
     */
    public void setStretchy(boolean s) {
        stretchy = s;
    }

    /**
     * Has to be true
     * 
     * @return true
     */
    public boolean getEqualSides() {
        return true;
    }

    /**
     * Get the current ve
     * 
     * @return the ve parameter
     */
    public double getVe() {
        return ve;
    }

    /**
     * Set the current ve
     * 
     * @param val
     *            the ve parameter
     */
    public void setVe(double val) {
        ve = val;
    }

    /**
     * Get the value of the paremter
     * 
     * @param index
     *            parameter index
     * 
     * @return value
     * 
     * @see ucar.unidata.ui.symbol.MetSymbol#getParamValue(int)
     */
    public Object getParamValue(int index) {
        // The index is ignored; the only parameter exposed is ve.
        return new Double(ve);
    }

    /**
     * Set the ve parameter from the value
     * 
     * @param index
     *            parameter index
     * @param v
     *            The value
     * 
     * @see ucar.unidata.ui.symbol.MetSymbol#setParamValue(int, Object)
     */
    public void setParamValue(int index, Object v) {
        // Non-numeric text throws NumberFormatException, and null throws NullPointerException.
        setVe(new Double(v.toString()).doubleValue());
    }

    /**
     * Always renders all observations
     * 
     * @return true
     */
    public boolean doAllObs() {
        return true;
    }

    /**
     * Should rendered shape be colored with the current color?
     * 
     * @return true if it should be rendered.
     */
    public boolean shouldBeColored() {
        return false;
    }

    /**
     * Make the geometry array for this observation
     * 
     * @param ob
     *            The point ob to make the symbol for
     * 
     * @return The shape
     * 
     * @see ucar.unidata.ui.symbol.MetSymbol#makeShapes(ucar.unidata.data.point.PointOb)
     */
    public VisADGeometryArray[] makeShapes(PointOb ob) {
        // Returns the shaft quad, the arrowhead triangle and the ellipse lines. When sigmas are
        // missing, the ellipse array is all zeros with no vertex count set.
        VisADGeometryArray shape = null;
        VisADGeometryArray shape2 = null;
        VisADGeometryArray shape3 = null;

        Tuple data = (Tuple) ob.getData();
        Real reals[] = null;
        try {
            reals = data.getRealComponents();
        } catch (Exception t) {
            System.out.println(
                    "    GPSVectorSymbol_black the PointOb  " + ob + " failed in getRealComponents");
        }
        // A failed getRealComponents leaves reals null, so this station yields no shapes.
        if (reals == null) {
            System.out.println(
                    "    GPSVectorSymbol_black: at one station, the data is missing: "
                            + " its PointOb data object is " + ob.toString());
            return null;
        }

        int ve_Index = -1;
        int vn_Index = -1;
        int vz_Index = -1;
        int ea_Index = -1;
        int eb_Index = -1;
        int corr_Index = -1;
        int nn_Index = -1;
        int ee_Index = -1;
        int uu_Index = -1;
        int ne_Index = -1;
        int nu_Index = -1;
        int eu_Index = -1;
        String source = null;

        // Each station is read afresh: one without sigma columns gets no ellipse, and one without
        // a correlation column gets correlation 0, whatever the station before it had.
        sigx = -9999.0;
        sigy = -9999.0;
        corrxy = 0.0;

        // retrieve the parameter values
        for (int k = 0; k < reals.length; k++) {

            // If the name cannot be read, source keeps its earlier value and may still be null on
            // the first component.
            try {
                source = reals[k].getType().toString();
            } catch (Exception t) {
                System.out.println(
                        "StrainCrossSymbols source = (tType.getComponent(k)).toString() ");
            }

            if (source.indexOf("ve") >= 0) {
                ve_Index = k;
                ve = reals[ve_Index].getValue();
            }
            if (source.indexOf("vn") >= 0) {
                vn_Index = k;
                vn = reals[vn_Index].getValue();
            }
            if (source.indexOf("vz") >= 0) {
                vz_Index = k;
                vz = reals[vz_Index].getValue();
            }
            // A name that is exactly "a", or that holds "sigx" or "EastStdDeviation", sets sigx.
            if (source.equals("a")) {
                ea_Index = k;
                sigx = reals[ea_Index].getValue();
            } else if (source.indexOf("sigx") >= 0) {
                ea_Index = k;
                sigx = reals[ea_Index].getValue();
            } else if (source.indexOf("EastStdDeviation") >= 0) {
                ea_Index = k;
                sigx = reals[ea_Index].getValue();
            }
            // Likewise "b", "sigy" or "NorthStdDeviation" sets sigy.
            if (source.equals("b")) {
                eb_Index = k;
                sigy = reals[eb_Index].getValue();
            } else if (source.indexOf("sigy") >= 0) {
                eb_Index = k;
                sigy = reals[eb_Index].getValue();
            } else if (source.indexOf("NorthStdDeviation") >= 0) {
                eb_Index = k;
                sigy = reals[eb_Index].getValue();
            }
            // "corrxy" and "rho" are tested before the broader "corr".
            if (source.indexOf("corrxy") >= 0) {
                corr_Index = k;
                corrxy = reals[corr_Index].getValue();
            } else if (source.indexOf("rho") >= 0) {
                corr_Index = k;
                corrxy = reals[corr_Index].getValue();
            } else if (source.indexOf("corr") >= 0) {
                corr_Index = k;
                corrxy = reals[corr_Index].getValue();
            } else if (source.indexOf("NorthEastCorrelation") >= 0) {
                corr_Index = k;
                corrxy = reals[corr_Index].getValue();
            }
        }

        float xs = 0;
        float ys = 0;
        float zs = 0;
        float dx = 0;
        float dy = 0;
        double dtr = (2.0 * Math.PI / 360.0);
        double pio2 = (Math.PI / 2.0);
        // saz is in radians from east (counter clockwise).
        double saz = Math.atan2(vn, ve);

        // Shaft half-width shrinks for slow stations. For example, |ve|+|vn| = 10 gives 0.16.
        float dw2 = 0.2f;

        if ((Math.abs(ve) + Math.abs(vn)) < 12.0)
            dw2 = 0.16f;
        if ((Math.abs(ve) + Math.abs(vn)) < 7.0)
            dw2 = 0.13f;

        float sizer = 0.29f;

        xs = (float) ve * sizer;
        ys = (float) vn * sizer;
        zs = (float) vz * sizer;

        // (dx,-dy) is perpendicular to the direction (cos,sin), which sets the shaft width.
        dx = dw2 * (float) Math.sin(saz);
        dy = dw2 * (float) Math.cos(saz);

        shape = new VisADQuadArray();
        shape2 = new VisADTriangleArray();

        // The shaft ends at 1/1.3 of the vector; the arrowhead tip is placed at the full length.
        xs = (float) (xs / 1.3);
        ys = (float) (ys / 1.3);
        zs = (float) (zs / 1.3);

        // The tail end of the vector
        shape.coordinates = new float[] { xs - dx, ys + dy, zs, xs + dx,
                ys - dy, zs, dx, -1 * dy, 0, -1 * dx, dy, 0, };
        shape.vertexCount = shape.coordinates.length / 3;

        // The color
        ShapeUtility.setColor(shape, vectorColor);

        // the arrow part of the vector
        shape2.coordinates = new float[] { 1.3f * xs, 1.3f * ys, 1.3f * zs,
                xs - 2.0f * dx, ys + 2.0f * dy, zs, xs + 2.0f * dx,
                ys - 2.0f * dy, zs };
        shape2.vertexCount = shape2.coordinates.length / 3;

        ShapeUtility.setColor(shape2, vectorColor);

        // the error ellipse
        shape3 = new VisADLineArray();
        // 60 segments times 6 floats = 360.
        shape3.coordinates = new float[360];
        // start index in the coordinate array
        int istart = 0;
        double eigen1 = 0.0;
        double eigen2 = 0.0;
        double bearing = 0.0;
        // only add error ellipse if error variables exist
        if ((sigx != -9999.0) && (sigy != -9999.0)) {
            double rho = corrxy;
            // can do 1, 2, or 3 standard deviation ellipses by changing conrad
            double conrad = 1.0;  // just one sigma ellipses

            // eigenvalue of covariance matrix are the semimajor and minor
            // axes of error ellipse
            double a = (sigy * sigy - sigx * sigx) * (sigy * sigy - sigx * sigx);
            // Semi-axes come from the covariance eigenvalues. For example, sx=2, sy=1 and r=0 give
            // a=9, c=5, so the axes are 1 and 2.
            double b = (4.0 * (rho * sigx * sigy) * (rho * sigx * sigy));
            double c = (sigx * sigx + sigy * sigy);
            // If |rho| is greater than 1, eigen1 becomes NaN.
            eigen1 = conrad * Math.sqrt((c - Math.sqrt(a + b)) / 2.0);
            eigen2 = conrad * Math.sqrt((c + Math.sqrt(a + b)) / 2.0);
            // calculate next variables to get the bearing of major axes.
            double dd = 2.0 * rho * sigx * sigy;
            double e = sigx * sigx - sigy * sigy;
            // The major-axis angle, counterclockwise from east.
            bearing = Math.atan2(dd, e) / 2.0;

            float z = 0.0f;
            // Start error ellipse at 0 degrees
            float xe = 1.0f * sizer * (float) eigen2;
            float ye = 0.0f;

            // rotate by bearing
            float xprev = (float) ((xe) * Math.cos(bearing) - ye * Math.sin(bearing));
            float yprev = (float) ((ye) * Math.cos(bearing) + xe * Math.sin(bearing));

            // offset from station location
            xprev = xprev + 1.3f * xs;
            yprev = yprev + 1.3f * ys;
            // zs is restored to the full height for the ellipse plane.
            zs = (float) (1.3 * zs);
            // Consecutive segments share endpoints, and the last one closes at 360 degrees.
            for (int ti = 0; ti < 60; ti++) {
                // each line segment takes 6 values (two vertices)
                int ii = istart + ti * 6;
                shape3.coordinates[ii + 0] = xprev;
                shape3.coordinates[ii + 1] = yprev;
                shape3.coordinates[ii + 2] = zs;

                // increase angle 6 degree for each iteration,
                // giving 60 pieces for the ellipse
                double theta = (ti + 1) * (6.0 * dtr);

                // calculate error ellipse, starting it at the east position
                xe = 1.0f * sizer * (float) (eigen2 * Math.cos(theta));
                ye = 1.0f * sizer * (float) (eigen1 * Math.sin(theta));

                // rotate by bearing
                xprev = (float) ((xe) * Math.cos(bearing) - ye * Math.sin(bearing));
                yprev = (float) ((ye) * Math.cos(bearing) + xe * Math.sin(bearing));

                // shift ellipse location to the station position
                xprev = xprev + 1.3f * xs;
                yprev = yprev + 1.3f * ys;

                shape3.coordinates[ii + 3] = xprev;
                shape3.coordinates[ii + 4] = yprev;
                shape3.coordinates[ii + 5] = zs;
            }

            shape3.vertexCount = shape3.coordinates.length / 3;

            ShapeUtility.setColor(shape3, vectorColor);
        }

        // Store all the shapes
        shapes = new VisADGeometryArray[] { shape, shape2, shape3 };
        return shapes;
    }

    /**
     * Draw the symbol icon
     * 
     * @param g
     *            the Graphics2D object to draw with
     * @param x
     *            x location
     * @param y
     *            y location
     * @param width
     *            the width of the drawable area
     * @param height
     *            the height of the drawable area
     */
    public void draw(Graphics2D g, int x, int y, int width, int height) {

        // The place the symbol is centered at
        int cx = x + width / 2;
        int cy = y + height / 2;
        this.x0 = cx;
        this.y0 = cy;

        // The length of the symbol
        int len = 30;
        int dl = len / 3;

        // center of the circle relative to cx,cy
        int ox = 15;
        int oy = 15;

        // draw the circle
        int begx = ox + (int) (dl + 0.5);
        int begy = oy + 0;
        // The loop runs 37 steps of about 10 degrees, so the 10-pixel circle closes.
        for (int kk = 1; kk <= 37; kk++) {
            double aa = (kk * 0.17453);
            sint = Math.sin(aa);
            cost = Math.cos(aa);
            int endx = ox + (int) (0.5 + dl * cost);
            int endy = oy + (int) (0.5 + dl * sint);
            g.drawLine(x0 + begx, y0 + begy, x0 + endx, y0 + endy);
            begx = endx;
            begy = endy;
        }

        // draw the arrow
        begx = 0;
        begy = 0;
        int endx = 17;
        int endy = 17;
        g.drawLine(x0 + begx, y0 + begy, x0 + endx, y0 + endy);

        begx = 0;
        begy = 1;
        endx = 17;
        endy = 18;
        g.drawLine(x0 + begx, y0 + begy, x0 + endx, y0 + endy);

        begx = 17;
        begy = 18;
        endx = 12;
        endy = 18;
        g.drawLine(x0 + begx, y0 + begy, x0 + endx, y0 + endy);

        begx = 17;
        begy = 17;
        endx = 17;
        endy = 12;
        g.drawLine(x0 + begx, y0 + begy, x0 + endx, y0 + endy);

    }
}
