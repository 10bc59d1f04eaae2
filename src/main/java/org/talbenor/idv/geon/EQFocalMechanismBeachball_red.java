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
 * Symbol that draws an earthquake focal mechanism beachball in red.
 */
public class EQFocalMechanismBeachball_red extends MetSymbol {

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
       public EQFocalMechanismBeachball_red () {}

       /**
        * Create the symbol
        *
        * @param x The x location
        * @param y The y location
        */
       public EQFocalMechanismBeachball_red (int x, int y) {
           this(null, x, y);
       }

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
       public EQFocalMechanismBeachball_red (DisplayCanvas canvas, int x,
		       int y) {
           this(canvas, x, y, "CC", "EQFocalMechanismBeachball_red");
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
       public EQFocalMechanismBeachball_red (int x, int y, String param,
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
       public EQFocalMechanismBeachball_red (DisplayCanvas canvas, int x,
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
           // The index is ignored.
           return new Double(strike);
       }

       /**
        * Set the param value
        *
        * @param index The mapping index
        * @param v The new value
        */
       public void setParamValue(int index, Object v) {
           // Every mapped value lands in strike. Text that does not parse as a number throws
           // NumberFormatException.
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
            // Components are matched by substring of their type name. When two components match
            // the same word, the later index wins; a "slip" match writes rake too.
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

   /* alternative variable name for rake */
                   if (source.indexOf("slip") >= 0) {
		       rakeIndex = k;
		       rake = reals[rakeIndex].getValue();
                   }
	    }


       /* plot dimensions */

       int N=40;  //for horizontal circles
       // One segment per (row, sample) slot: 40 * 30 * 6 = 7200 floats, or 2400 vertices.
       int M=30;  //for vertical arcs, cuts off at equator

       double dtr=Math.PI/180.0;
       double pio2=Math.PI/2.0;

    /* pre-rotate */
       double strike = 90.0 - this.strike;
       // With 90 - strike applied first, a strike of 30 becomes 60 degrees, about 1.047 rad.
       strike = (strike) * dtr ;
       double dip = this.dip * dtr;
       // The rotations below run in a fixed order: slip about Z, dip about X, strike about Z.
       // Reordering them moves the drawn planes.
       double slip  = (rake * dtr);

       int ii = 0;

       // 29 row gaps of about 3.10 degrees and 39 sample gaps of about 9.23 degrees. Samples 0 and
       // 39 meet at phi = -90 (270) degrees, closing each circle.
       double delang = dtr * (90.0/(M-1)); 
       double delphi = dtr * 360.0/(N-1); 

                shape = new VisADLineArray();  //upper half

                    int arraysize = N*M*6;
                    shape.coordinates = new float[ arraysize];
   for (int mi=0 ; mi<M ; mi++) {
      double rang = mi*delang ;  /* scan away from X towards +Z */
           // Each row's first sample replaces this start, so its first segment has no length.
           float xprev = (float) 1.0 ;
           float yprev = (float) 0.0 ;
           float zprev = (float) 0.0 ;
       for (int ni=0 ; ni<N ; ni++) { //loop over different azimuths

             ii = (ni*6) + (mi*N*6);
             
	     // Every slot is written, so each row is a chain of 40 segments, each starting where the
	     // previous one ended.

           /* these are the primed coords at upper focal sphere */
           /* pre-rotate initially */
           double phi= (ni * delphi) - (90.0 * dtr) ;  //azim direction

                // The sample always has length 1, so it lies on the unit sphere; phi = 0, rang = 0
                // gives (1,0,0).
                float x1 = (float) Math.cos(phi) * (float) Math.cos(rang);
                float y1 = (float) Math.sin(phi);
                float z1 = (float) Math.cos(phi) * (float) Math.sin(rang);

                /* rotate about Z-axis,  E,W (slip) */
           float xpp = (float) (x1 * Math.cos(slip) - y1 * Math.sin(slip));
           float ypp = (float) (x1 * Math.sin(slip) + y1 * Math.cos(slip));
           float zpp = z1;

           /* rotate about X-axis, N,S (dip) */
	    x1 = xpp;
	    y1 = ypp;
	    z1 = zpp;

            float y2 = y1 * (float) Math.cos(dip) - z1 * (float) Math.sin(dip);
            float z2 = y1 * (float) Math.sin(dip) + z1 * (float) Math.cos(dip);
            float x2 = x1;

           /* final rotate about Z-axis (strike) */
           float x = (float) (x2 * Math.cos(strike) - y2 * Math.sin(strike));
           float y = (float) (x2 * Math.sin(strike) + y2 * Math.cos(strike));
           float z = z2;

               // The row opens at its first sample, so nothing joins it to an earlier point.
               if (ni == 0) { xprev = x; yprev = y; zprev = z; }
               shape.coordinates[ii + 0] = xprev;
               shape.coordinates[ii + 1] = yprev;
               shape.coordinates[ii + 2] = zprev;
               shape.coordinates[ii + 3] = x;
               shape.coordinates[ii + 4] = y;
               shape.coordinates[ii + 5] = z;
	    
/* save for next point */
            xprev = x;
            yprev = y;
            zprev = z;


          } /* azimuth loop */
        } /* radial loop */



          // 7200 / 3 = 2400 vertices, two per segment.
          shape.vertexCount = shape.coordinates.length/3;

              ShapeUtility.setColor(shape,new Color(200,0,0));



/* lower hemisphere, white */

			
                shape2 = new VisADLineArray();  //lower half
                    arraysize = N*M*6;
                    shape2.coordinates = new float[ arraysize];

       ii = 0;
   // Rows 0 and M-1 would repeat the 90-degree row and the rang = 0 circle, so they are skipped.
   // Their slots stay zero and draw as zero-length segments at the origin.
   for (int mi=1 ; mi<M-1 ; mi++) {
      /* this is the complementary angle: add +90deg */
      double rang = (mi*delang) + (90.0 * dtr) ;  /* scan away from X towards +Z */
           float xprev = (float) 1.0 ;
           float yprev = (float) 0.0 ;
           float zprev = (float) 0.0 ;
       for (int ni=0 ; ni<N ; ni++) { //loop over different azimuths

             ii = (ni*6) + (mi*N*6);

           /* these are the primed coords at upper focal sphere */
           /* pre-rotate initially */
           double phi= (ni * delphi) - (90.0 * dtr) ;  //azim direction

                float x1 = (float) Math.cos(phi) * (float) Math.cos(rang);
                float y1 = (float) Math.sin(phi);
                float z1 = (float) Math.cos(phi) * (float) Math.sin(rang);

                /* rotate about Z-axis,  E,W (slip) */
           float xpp = (float) (x1 * Math.cos(slip) - y1 * Math.sin(slip));
           float ypp = (float) (x1 * Math.sin(slip) + y1 * Math.cos(slip));
           float zpp = z1;

           /* rotate about X-axis, N,S (dip) */
	    x1 = xpp;
	    y1 = ypp;
	    z1 = zpp;

            float y2 = y1 * (float) Math.cos(dip) - z1 * (float) Math.sin(dip);
            float z2 = y1 * (float) Math.sin(dip) + z1 * (float) Math.cos(dip);
            float x2 = x1;

           /* final rotate about Z-axis (strike) */
           float x = (float) (x2 * Math.cos(strike) - y2 * Math.sin(strike));
           float y = (float) (x2 * Math.sin(strike) + y2 * Math.cos(strike));
           float z = z2;

               // The row opens at its first sample, so nothing joins it to an earlier point.
               if (ni == 0) { xprev = x; yprev = y; zprev = z; }
               shape2.coordinates[ii + 0] = xprev;
               shape2.coordinates[ii + 1] = yprev;
               shape2.coordinates[ii + 2] = zprev;
               shape2.coordinates[ii + 3] = x;
               shape2.coordinates[ii + 4] = y;
               shape2.coordinates[ii + 5] = z;
	    

/* save for next point */
            xprev = x;
            yprev = y;
            zprev = z;


          } /* azimuth loop */
        } /* radial loop */



          shape2.vertexCount = shape2.coordinates.length/3;

              ShapeUtility.setColor(shape2,new Color(220,220,220));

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

        // Only the center depends on width and height. The radius is fixed at 15, so the figure is
        // 30 pixels across.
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
        // Thirty-seven 10-degree steps run from 10 to 370 degrees. The outline closes back at the
        // 0-degree start, and its last segment retraces the first.
        for (int kk = 1; kk <= mm; kk += 1) {
	    double aa = 0.17453*kk;
		sint = Math.sin( aa );
		cost = Math.cos( aa );
		// Adding 0.5 before the int cast rounds only non-negative values: (int)(0.5 - 14.77) is
		// -14.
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
	    // -87 to 0 degrees: lines from x = 0 to the rim above the center, hatching the upper right
	    // quarter.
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
	    // 93 to 180 degrees: hatches the lower left quarter, opposite the first.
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
     * Rotates both endpoints by the angle last stored by draw, then offsets by the center. The
     * casts truncate toward zero.
     */
    private void drawRotatedLine(Graphics2D g, double x1, double y1, double x2, double y2) {
        int begx = (int)( (x1* cost) - (y1 * sint) );
        int begy = (int)( (x1* sint) + (y1 * cost) );
        int endx = (int)( (x2* cost) - (y2 * sint) );
        int endy = (int)( (x2* sint) + (y2 * cost) );
        g.drawLine(x0 + begx,y0 + begy,x0 + endx,y0 + endy);
    }


}
