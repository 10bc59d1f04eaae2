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

/**
 * Symbol that draws an earthquake focal mechanism beachball in red,
 * showing the lower half of the focal sphere.
 */
public class EQFocalMechanismBeachball_lowerhalf_red extends MetSymbol {

    /**
     * strike, dip and rake are read from each ob in makeShapes. A value the ob does not carry
     * keeps whatever the field held after the previous call.
     */
    private double depth = 0.0;
    private double mag = 0.0;

       private double strike = 0.0;
       private double dip = 0.0;
       private double rake = 0.0;

       /**
        * Sine and cosine of the last angle stepped through in draw; drawRotatedLine reads them.
        */
       private double sint = 0.0;
       private double cost = 1.0;
       boolean stretchy = true;

       /**
        * default ctor
        */
       public EQFocalMechanismBeachball_lowerhalf_red () {}

       /**
        * Create the symbol
        *
        * @param x The x location
        * @param y The y location
        */
       public EQFocalMechanismBeachball_lowerhalf_red (int x, int y) {
           this(null, x, y);
       }

       /**
        * Holds the array from the latest makeShapes call; each call replaces it.
        */
       VisADGeometryArray[] shapes=null;

       /** center of the drawn symbol */
       int x0;
       int y0;

       /**
        * ctor
        *
        * @param canvas My owner
        * @param x x position
        * @param y y position
        */
       public EQFocalMechanismBeachball_lowerhalf_red (DisplayCanvas canvas, int x,
		       int y) {
           this(canvas, x, y, "CC", "EQFocalMechanismBeachball: lower half");
           setSize(20, 20);
       }

       /**
        * Create the symbol
        *
        * @param x The x location
        * @param y The y location
        * @param param Mapped parameter name
        * @param paramDesc A description of the parameter that is mapped to the size
        */
       public EQFocalMechanismBeachball_lowerhalf_red (int x, int y, String param,
		       String paramDesc) {
           this(null, x, y, param, paramDesc);
       }

       /**
        * ctor
        *
        * @param canvas canvas
        * @param x x position
        * @param y y position
        * @param param param
        * @param paramDesc param desc
        */
       public EQFocalMechanismBeachball_lowerhalf_red (DisplayCanvas canvas, int x,
		       int y, String param, String paramDesc) {
           super(canvas, x, y, new String[] { param }, new String[] { paramDesc });
       }

       /**
        * Can we shape offset
        *
        * @return Can we
        */
       public boolean shouldOffsetShape() {
           return false;
       }

       /**
        * make components
        *
        * @param comps comps
        */
       protected void initPropertyComponents(List comps) {
           super.initPropertyComponents(comps);
       }

       /**
        * apply properties
        */
       protected void applyProperties() {
           super.applyProperties();
       }


       /**
        * Get the stretchy property.
        *
        * @return The shape gets stretched
        */
       public boolean getStretchy() {
           return stretchy;
       }

       /**
        * Set the Stretchy property.
        *
        * @param s The shape still gets stretched
        */
       public void setStretchy(boolean s) {
           stretchy = s;
       }

       /**
        * Can we have different sizes in x & y
        *
        * @return No. We have to be of equal sides
        */
       public boolean getEqualSides() {
           return true;
       }


       /**
        * Get the param value
        *
        * @param index The mapping index
        *
        * @return The double in an object
        */
       public Object getParamValue(int index) {
           // The index is ignored and strike is always returned.
           return new Double(strike);
       }

       /**
        * Set the param value
        *
        * @param index The mapping index
        * @param v The new value
        */
       public void setParamValue(int index, Object v) {
           // The index is ignored, so every mapped value lands in strike. Text that does not parse
           // as a number throws NumberFormatException.
           this.strike = new Double(v.toString()).doubleValue();
       }

       /**
        * Does this display do all obs
        *
        * @return Yes we do
        */
       public boolean doAllObs() {
           return true;
       }

       /**
        * Do we get colored
        *
        * @return No we do not
        */
       public boolean shouldBeColored() {
           // Both shapes get their own colors from ShapeUtility.setColor in makeShapes.
           return false;
       }




       /**
        * Make the shapes for the PointOb
        *
        * @param ob The ob
        * @return The shapes
        */
       public VisADGeometryArray[] makeShapes(PointOb ob) {

            VisADGeometryArray shape   = null; // make shape
            VisADGeometryArray shape2   = null; // make shape
            VisADGeometryArray shape3  = null;
	    // The ob's data must be a Tuple; anything else throws ClassCastException here.
	    Tuple data = (Tuple) ob.getData();
	    Real[] reals = null;
	    try {
                reals = data.getRealComponents();
	    } catch (Exception t) {
                System.out.println("    the PointOb's data's real components are missing; ob=" + ob);
	    }

            // With no real components the caller gets null, not an empty array.
            if (reals == null)
                return null;


	    int strikeIndex = -1;
	    int dipIndex  = -1;
	    int magIndex  = -1;
	    int rakeIndex = -1;

	   String source = null;

            // Components are matched by substring of their type name, so one name can feed several
            // fields. When two components match the same word, the later index wins. A "slip"
            // match writes rake too.
            for (int k = 0; k < reals.length; k++) {
	try {   
                   source = reals[k].getType().toString(); 
	} catch (Exception t){ System.out.println("StrainCrossSymbols source = (tType.getComponent(k)).toString() "); }
                   if (source.indexOf("strike") >= 0) {
		       strikeIndex = k;
		       strike = reals[strikeIndex].getValue();
                   }
                   if (source.indexOf("dip") >= 0) {
		       dipIndex = k;
		       dip = reals[dipIndex].getValue();
                   }
                   if (source.indexOf("mag") >= 0) {
		       magIndex = k;
		       mag = reals[magIndex].getValue();
                   }
                   if (source.indexOf("rake") >= 0) {
		       rakeIndex = k;
		       rake = reals[rakeIndex].getValue();
                   }

   /* alternative spelling for rake */
                   if (source.indexOf("slip") >= 0) {
		       rakeIndex = k;
		       rake = reals[rakeIndex].getValue();
                   }
	    }


       /* plot dimensions */

       int N=40;  //for horizontal circles
       // One two-vertex segment per (row, sample) slot: 40 * 30 * 6 = 7200 floats, or 2400
       // vertices.
       int M=30;  //for vertical arcs, cuts off at equator

       double dtr=Math.PI/180.0;
       double pio2=Math.PI/2.0;

    /* pre-rotate */
       double strike = 90.0 - this.strike;
       // With 90 - strike applied first, a strike of 30 becomes 60 degrees, about 1.047 rad. A
       // strike of 0 ends up along +Y.
       strike = (strike) * dtr ;
       double dip = this.dip * dtr;
       // The three rotations are applied in a fixed order: slip about Z, then dip about X, then
       // strike about Z. They do not commute, so reordering moves the drawn planes.
       double slip  = (rake * dtr);

       int ii = 0;

       // Rows step 0 to 90 degrees in 29 gaps of about 3.10 degrees. Samples step 39 gaps of about
       // 9.23 degrees, so samples 0 and 39 both land on phi = -90 (270) degrees and close the
       // circle.
       double delang = dtr * (90.0/(M-1)); 
       double delphi = dtr * 360.0/(N-1); 


		// 1 means waiting for a segment start, 0 means a start is latched. A latched start always
		// gets its end in the same sample, so the flag is back to 1 before the next sample and
		// before each new row.
		int didpair = 1; 
               
                shape = new VisADLineArray();  

                    int arraysize = N*M*6;
                    // Slots never written keep Java's zero default and draw as zero-length
                    // segments at the origin.
                    shape.coordinates = new float[ arraysize];

   for (int mi=0 ; mi<M ; mi++) {
      // rang tilts the row's great circle about Y, from the XY plane at mi = 0 to the YZ plane at
      // mi = 29. The row's first start is its phi = -90 sample, (0,-1,0) put through the same
      // three rotations.
      double rang = mi*delang ;  /* scan away from X towards +Z */

     /* this is for latching the first readout */

    /* X,Y,Z are the unprimed coords 
       xp,yp,zp are the primed coords */

           float x1 = (float) 0.;
           float y1 = (float) -1.;
           float z1 = (float) 0.;

                        /* rotate about Z axis (slip) */
           float xpp = (float) (x1 * Math.cos(slip) - y1 * Math.sin(slip));
           float ypp = (float) (x1 * Math.sin(slip) + y1 * Math.cos(slip));
           float zpp = z1;

                        /* rotate about X axis (dip) */
           float y2 = ypp * (float) Math.cos(dip) - zpp * (float) Math.sin(dip);
           float z2 = ypp * (float) Math.sin(dip) + zpp * (float) Math.cos(dip);
           float x2 = xpp;

           /* final rotate about Z-axis (strike) */
           float xprev = (float) (x2 * Math.cos(strike) - y2 * Math.sin(strike)); 
           float yprev = (float) (x2 * Math.sin(strike) + y2 * Math.cos(strike));
           float zprev = z2;

       for (int ni=0 ; ni<N ; ni++) { //loop over different azimuths

             ii = (ni*6) + (mi*N*6);

	   // A segment is written only when its start is at or below z = 0. Starts above leave the
	   // slot at zero.
	   if ( (zprev <= 0.)  && (didpair == 1) ) {
                    shape.coordinates[ii + 0] = xprev;
                    shape.coordinates[ii + 1] = yprev;
                    shape.coordinates[ii + 2] = zprev;
		    didpair = 0;
	   }


    /* now plot the next pair */

           /* these are the primed coords at upper focal sphere */
           /* pre-rotate initially */
           double phi= (ni * delphi) - (90.0 * dtr) ;  //azim direction

                // (cos phi cos rang, sin phi, cos phi sin rang) always has length 1, so every
                // sample lies on the unit sphere; phi = 0, rang = 0 gives (1,0,0).
                x1 = (float) Math.cos(phi) * (float) Math.cos(rang);
                y1 = (float) Math.sin(phi);
                z1 = (float) Math.cos(phi) * (float) Math.sin(rang);

                /* rotate about Z-axis,  E,W (slip) */
           xpp = (float) (x1 * Math.cos(slip) - y1 * Math.sin(slip));
           ypp = (float) (x1 * Math.sin(slip) + y1 * Math.cos(slip));
           zpp = z1;

           /* rotate about X-axis, N,S (dip) */
            y2 = ypp * (float) Math.cos(dip) - zpp * (float) Math.sin(dip);
            z2 = ypp * (float) Math.sin(dip) + zpp * (float) Math.cos(dip);
            x2 = xpp;

           /* final rotate about Z-axis, (strike) */
           float x = (float) (x2 * Math.cos(strike) - y2 * Math.sin(strike));
           float y = (float) (x2 * Math.sin(strike) + y2 * Math.cos(strike));
           float z = z2;

        if ( (z <= 0.)  && (didpair == 0) ) {

                    shape.coordinates[ii + 3] = x;
                    shape.coordinates[ii + 4] = y;
                    shape.coordinates[ii + 5] = z;
		    didpair = 1;

        }

	/* if you cross the equator, force a close */
        if ( (z > 0.0 )  && (didpair == 0) ) {
                    shape.coordinates[ii + 3] = x;
                    shape.coordinates[ii + 4] = y;
                    // x and y stay those of the sample above the equator; only z is set to 0.
                    shape.coordinates[ii + 5] = 0.0f;
		    didpair = 1;
        }

	/* save for next time */
		    xprev=x ;
		    yprev=y ;
		    zprev=z ;


       } /* azimuth loop */
    } /* radial loop */


          // Counts every slot, written or not: 7200 / 3 = 2400.
          shape.vertexCount = shape.coordinates.length/3;

            ShapeUtility.setColor(shape,new Color(200,0,0));

/* far-side inverted display */

                shape2 = new VisADLineArray();  

                    arraysize = N*M*6;
                    shape2.coordinates = new float[ arraysize];

       ii = 0;

		didpair = 1; 
   // Rows 0 and M-1 are skipped. At 90 and 180 degrees they would redraw this set's last row and
   // the rang = 0 circle. Their slots stay zero.
   for (int mi=1 ; mi<M-1 ; mi++) {

      /* this is the complementary angle: add +90deg */
      double rang = (mi*delang) + (90.0 * dtr) ;  /* scan away from X towards +Z */

     /* this is for latching the first readout */

    /* X,Y,Z are the unprimed coords 
       xp,yp,zp are the primed coords */

           float x1 = (float) 0.;
           float y1 = (float) -1.;
           float z1 = (float) 0.;

                        /* rotate about Z axis (slip) */
           float xpp = (float) (x1 * Math.cos(slip) - y1 * Math.sin(slip));
           float ypp = (float) (x1 * Math.sin(slip) + y1 * Math.cos(slip));
           float zpp = z1;

                        /* rotate about X axis (dip) */
           float y2 = ypp * (float) Math.cos(dip) - zpp * (float) Math.sin(dip);
           float z2 = ypp * (float) Math.sin(dip) + zpp * (float) Math.cos(dip);
           float x2 = xpp;

           float xprev = (float) (x2 * Math.cos(strike) - y2 * Math.sin(strike)); 
           float yprev = (float) (x2 * Math.sin(strike) + y2 * Math.cos(strike));
           float zprev = z2;

       for (int ni=0 ; ni<N ; ni++) { //loop over different azimuths

             ii = (ni*6) + (mi*N*6);

	   if ( (zprev <= 0.)  && (didpair == 1) ) {
                    shape2.coordinates[ii + 0] = xprev;
                    shape2.coordinates[ii + 1] = yprev;
                    shape2.coordinates[ii + 2] = zprev;
		    didpair = 0;
	   }

    /* now plot the next pair */

           /* these are the primed coords at upper focal sphere */
           /* pre-rotate initially */
           double phi= (ni * delphi) - (90.0 * dtr) ;  //azim direction

                x1 = (float) Math.cos(phi) * (float) Math.cos(rang);
                y1 = (float) Math.sin(phi);
                z1 = (float) Math.cos(phi) * (float) Math.sin(rang);

                /* rotate about Z-axis,  E,W (slip) */
           xpp = (float) (x1 * Math.cos(slip) - y1 * Math.sin(slip));
           ypp = (float) (x1 * Math.sin(slip) + y1 * Math.cos(slip));
           zpp = z1;

           /* rotate about X-axis, N,S (dip) */
	    x1 = xpp;
	    y1 = ypp;
	    z1 = zpp;

            y2 = y1 * (float) Math.cos(dip) - z1 * (float) Math.sin(dip);
            z2 = y1 * (float) Math.sin(dip) + z1 * (float) Math.cos(dip);
            x2 = x1;

           /* final rotate about Z-axis, (strike) */
           float x = (float) (x2 * Math.cos(strike) - y2 * Math.sin(strike));
           float y = (float) (x2 * Math.sin(strike) + y2 * Math.cos(strike));
           float z = z2;

        if ( (z <= 0.)  && (didpair == 0) ) {

                    shape2.coordinates[ii + 3] = x;
                    shape2.coordinates[ii + 4] = y;
                    shape2.coordinates[ii + 5] = z;
		    didpair = 1;

        }

	/* if you cross the equator, force a close */
        if ( (z > 0.0 )  && (didpair == 0) ) {
                    shape2.coordinates[ii + 3] = x;
                    shape2.coordinates[ii + 4] = y;
                    shape2.coordinates[ii + 5] = 0.0f;
		    didpair = 1;
        }

	/* save for next time */
		    xprev=x ;
		    yprev=y ;
		    zprev=z ;


       } /* azimuth loop */
    } /* radial loop */


          shape2.vertexCount = shape2.coordinates.length/3;

            ShapeUtility.setColor(shape2,new Color(200,200,200));

	shapes = new VisADGeometryArray[] {shape,shape2};
	return shapes;


	}

      /**
         * Draw the symbol
         *
         * @param g Graphics object to draw with
         * @param x1 X coordinate
         * @param y1 Y coordinate
         * @param width Width
         * @param height Height
         */
    public void draw(Graphics2D g, int x1, int y1, int width, int height) {

        // Only the center depends on width and height. The radius is fixed at dl = 15, so the
        // figure is 30 pixels across for any size passed.
        x0 = x1 + (width/2);
        y0 = y1 + (height/2);


        int begx = 0; 
        int endx = 0; 
        int begy = 0; 
        int endy = 0; 

	int len = 30; //length before rotation
	int dl = len/2; // half-length for size of rotation

	begx = (int) (dl+0.5);
	begy = 0;
	int mm = 37;
        // Thirty-seven steps of 0.17453 rad (10 degrees) run from 10 to 370 degrees. With the
        // start at 0 degrees the outline closes, and the last segment retraces the first.
        for (int kk = 1; kk <= mm; kk += 1) {
	    double aa = 0.17453*kk;
		sint = Math.sin( aa );
		cost = Math.cos( aa );
		// Adding 0.5 before the int cast rounds only non-negative values: (int)(0.5 - 14.77) is
		// -14, not -15.
		endx = (int)(0.5+(dl * cost));
		endy = (int)(0.5+(dl * sint));
	         /* draw outline segment */
                   g.drawLine(x0 + begx,y0 + begy,x0 + endx,y0 + endy);

		 
		begx = endx;
		begy = endy;

	}

	/* draw horiz image */

	mm = 30;
        for (int kk = 1; kk <= mm; kk += 1) {
	    // Angles -87 to 0 degrees in 3-degree steps. Negative sines put these lines above the
	    // center in screen coordinates, running from x = 0 to the rim, so they hatch the upper
	    // right quarter.
	    double aa = (-90.0 + (3.0*kk))*0.017453;
		sint = Math.sin( aa );
		cost = Math.cos( aa );
		begx = 0;
		begy = (int)(0.5+(dl * sint));
		endx = (int)(0.5 + (dl * cost));
		endy = begy;
		 
	         /* draw horizontal */
                   g.drawLine(x0 + begx,y0 + begy,x0 + endx,y0 + endy);

	}

	for (int kk = 1; kk <= mm; kk += 1) {
	    // Angles 93 to 180 degrees. Positive sines and negative cosines hatch the lower left
	    // quarter, opposite the first.
	    double aa = (90.0 + (3.0*kk))*0.017453;
		sint = Math.sin( aa );
		cost = Math.cos( aa );
		begx = 0;
		begy = (int)(0.5+(dl * sint));
		endx = (int)(0.5+(dl * cost));
		endy = begy;
		 
	         /* draw horizontal */
                   g.drawLine(x0 + begx,y0 + begy,x0 + endx,y0 + endy);

	}
    }

    /**
     * Rotates both endpoints by the angle whose sine and cosine draw stored last, then offsets by
     * the center. The casts truncate toward zero.
     */
    private void drawRotatedLine(Graphics2D g, double x1, double y1, double x2, double y2) {
        int begx = (int)( (x1* cost) - (y1 * sint) );
        int begy = (int)( (x1* sint) + (y1 * cost) );
        int endx = (int)( (x2* cost) - (y2 * sint) );
        int endy = (int)( (x2* sint) + (y2 * cost) );
        g.drawLine(x0 + begx,y0 + begy,x0 + endx,y0 + endy);
    }


}
