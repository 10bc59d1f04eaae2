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
 * GEON Earthquake Focal Mechanism  - beachball
 * 
 */
public class EQFocalMechanismBeachball extends MetSymbol {

  private double depth = 0.0;
  /** earthquake magnitude */
  private double mag = 0.0;
  private double strike = 0.0;
  private double dip = 0.0;
  private double rake = 0.0;

  private double sint,cost;
  {
    sint=0.0;
    cost=1.0;
  }
  boolean stretchy   = true;
  VisADGeometryArray[] shapes = null;
  /** center of the symbol in the canvas */
  int x0;
  int y0;
  
  public EQFocalMechanismBeachball() {
  }
  public EQFocalMechanismBeachball(int x, int y) {
    this(null, x, y);
  }

  public EQFocalMechanismBeachball(DisplayCanvas canvas, int x, int y) {
    this(canvas, x, y, "CC", "EQFocalMechanismBeachball");
    setSize(20, 20);
  }

  public EQFocalMechanismBeachball(int x, int y, String param, String paramDesc) {
    this(null, x, y, param, paramDesc);
  }

  /**
   * Parameterized constructor for the MetSymbol.
   * 
   * @param canvas DisplayCanvas where the symbol 
   * will be drawn.
   * @param x X position of the symbol in the <code>DisplayCanvas</code>. 
   * @param y Y position of the symbol in the <code>DisplayCanvas</code>. 
   * @param param parameter, as a String, displayed at the symbol 
   * location
   * @param paramDesc Description of the parameter for the symbol
   */
  public EQFocalMechanismBeachball(DisplayCanvas canvas, int x, int y, 
                      String param, String paramDesc) {
    super(canvas, x, y, new String[] {param}, new String[] {paramDesc});
    
      
  }
  
  

  public boolean shouldOffsetShape() { return false;}
  
  protected void initPropertyComponents (List comps)
  {
    super.initPropertyComponents(comps);
  }

 protected void applyProperties() {
        super.applyProperties();
    }

  public boolean getStretchy () { return stretchy; }
    
  /** Set whether this symbol should stretch to be variable size.
   *
   * @param s true if this symbol should stretch.
   */
  public void setStretchy (boolean s) { stretchy = s; }

  public boolean getEqualSides() { return true; }
  
  public Object getParamValue(int index)
  {
    return new Double(this.strike);
  }

   public void setParamValue(int index, Object v)
  {
    this.strike = (new Double(v.toString())).doubleValue();
  }

  public boolean doAllObs() {
    return true;        // combine all obs into a single symbol
  }


  public boolean shouldBeColored() { return false; }


  /**
   * Builds two line arrays: dark blue for planes with rang from 0 to 90 degrees and light gray for
   * those from 90 to 180. Returns null when the ob's real components cannot be read.
   */
  public VisADGeometryArray[] makeShapes(PointOb ob) {
    VisADGeometryArray shape = null;
    VisADGeometryArray shape2 = null;

    Tuple  data = (Tuple)ob.getData();
    Real[] reals = null;
    try {
        reals = data.getRealComponents();
    }
    catch (Exception t) {
        System.out.println("    the PointOb's data's real components are missing; ob=" + ob);
    }
       
    if (reals == null) return null;
    // variables magindex, strikeindex, etc. are temporary; they keep whichever component corresponds to the expected variable
    int strikeIndex = -1;
    int dipIndex = -1;
    int magIndex = -1;
    int rakeIndex = -1;
    String source = null;
    for (int k=0;k<reals.length;k++) {
      try {
         source = reals[k].getType().toString();
        }
        catch(Exception t) {
          System.out.println("StrainCrossSymbols source = (tType.getComponent(k)).toString() ");
         }
      // Components are matched by substring, and the highest matching index wins. "slip" is
      // checked after "rake", so a name containing both ends up read as slip. A field with no
      // match keeps the value from the previous call.
      if ((source.indexOf("strike")>=0)) {
          strikeIndex = k;
          this.strike = reals[strikeIndex].getValue();
      }
      if ((source.indexOf("dip")>=0)) {
          dipIndex = k;
          this.dip = reals[dipIndex].getValue();
      }
      if ((source.indexOf("mag")>=0)) {
          magIndex = k;
          this.mag = reals[magIndex].getValue();
      }
      if ((source.indexOf("rake")>=0)) {
          rakeIndex = k;
          this.rake = reals[rakeIndex].getValue();
      }
      if ((source.indexOf("slip")>=0)) {
          rakeIndex = k;
          this.rake = reals[rakeIndex].getValue();
      }

    }

    int ii;

    shape = new VisADLineArray();

    int N = 40;    // total number of segments describing the circle
    int M = 30;    // total number of parallels describing vertical extent
    
    final double dtr = Math.PI/180.0;
    final double pio2 = Math.PI/2.0;
    // Example: a strike of 30 gives 60 degrees, about 1.047 rad, counterclockwise from x.
    double strike = (90.0-this.strike)*dtr;    // strike is given East of North; use 90-strike, in radians
    double dip = this.dip*dtr;
    double slip = dtr*this.rake;
    ii = 0;
    
    // delang = 90/29, about 3.10 degrees, so mi = 0..29 covers 0 to 90 inclusive. delphi = 360/39,
    // about 9.23 degrees, so ni = 0..39 runs phi from -90 to 270 and closes each ring.
    double delang = dtr*(90.0/(M - 1));
    double delphi = dtr*(360.0)/(N -1);
    // 40*30*6 = 7200 floats, or 2400 vertices. Segment (mi, ni) is stored at offset (mi*N + ni)*6.
    int arraysize=(N*M)*6;
    shape.coordinates = new float[arraysize];
    
    for (int mi = 0; mi < M; mi++)
    { 
      double rang = mi*delang; // range of this parallel goes from 0 to 90
      float x=0,y=0,z=0,    // each sample in turn; the first one also opens the parallel
          xprev = 1.F;
      float yprev = 0.F;
      float zprev = 0.F;
      for (int ni = 0; ni < N; ni++,xprev=x,yprev=y,zprev=z)    
      { ii = (ni*6) + (mi*N*6);      
      double phi = ni*delphi-90.0*dtr; // phi is the transect located along each mi latitude
                                 // parallel range; starts at -90 so we begin at inside 
                                 // bottom of the sphere and rotate 360o 

      float x1 = (float)Math.cos(phi)*(float)Math.cos(rang);
      float y1 = (float)Math.sin(phi);                  // x,y---> strike left
      float z1 = (float)Math.cos(phi)*(float)Math.sin(rang);

    // rotate by slip about z
    float xpp = (float)(x1*Math.cos(slip) - y1*Math.sin(slip));
    float ypp = (float)(x1*Math.sin(slip) + y1*Math.cos(slip));
    float zpp = z1;

    x1 = xpp;
    y1 = ypp;
    z1 = zpp;    
      // tilt by dip about x
      float y2 = y1*(float)Math.cos(dip) - z1*(float)Math.sin(dip);
      float z2 = y1*(float)Math.sin(dip) + z1*(float)Math.cos(dip);
      float x2 = x1;
    // rotate by strike about z
    x = (float)(x2*Math.cos(strike) - y2*Math.sin(strike));
    y = (float)(x2*Math.sin(strike) + y2*Math.cos(strike));
    z = z2;

    
        // the parallel opens at its first sample, so nothing joins it to an earlier point
        if (ni == 0) { xprev = x; yprev = y; zprev = z; }
        shape.coordinates[ii+0]= xprev; 
        shape.coordinates[ii+1]= yprev; 
        shape.coordinates[ii+2]= zprev; 
      shape.coordinates[ii+3]= x; 
      shape.coordinates[ii+4]= y; 
      shape.coordinates[ii+5]= z; 

      }
           
   }
    shape.vertexCount = shape.coordinates.length/3; 
    ShapeUtility.setColor(shape, new Color(0,0,139));
    
    shape2 = new VisADLineArray();

    // This uses the same size as the first array, so the index formula is shared. mi = 0 and mi =
    // M-1 are skipped, so their 2*40*6 = 480 floats stay zero and form zero-length segments at the
    // origin that vertexCount still counts.
    arraysize=(N*M)*6;
    shape2.coordinates = new float[arraysize];
    ii = 0;
    
    for (int mi = 1; mi < M-1; mi++)
    { 
      // rang runs from about 93.1 to about 176.9 degrees. It skips 90, already drawn in the first
      // array, and 180, whose plane equals rang 0.
      double rang = mi*delang + 90.0*dtr; // range of this parallel goes from 90 to 180
      float x=0,y=0,z=0,    // each sample in turn; the first one also opens the parallel
          xprev = 1.F;
      float yprev = 0.F;
      float zprev = 0.F;
      for (int ni = 0; ni < N; ni++,xprev=x,yprev=y,zprev=z)    
      { ii = (ni*6) + (mi*N*6);      
      double phi = ni*delphi-90.0*dtr; // phi is the transect located along each mi latitude
                                 // parallel range; starts at -90 so we begin at inside 
                                 // bottom of the sphere and rotate 360o 

      float x1 = (float)Math.cos(phi)*(float)Math.cos(rang);
      float y1 = (float)Math.sin(phi);                  // x,y---> strike left
      float z1 = (float)Math.cos(phi)*(float)Math.sin(rang);

    // rotate by slip about z
    float xpp = (float)(x1*Math.cos(slip) - y1*Math.sin(slip));
    float ypp = (float)(x1*Math.sin(slip) + y1*Math.cos(slip));
    float zpp = z1;

    x1 = xpp;
    y1 = ypp;
    z1 = zpp;    
      // tilt by dip about x
      float y2 = y1*(float)Math.cos(dip) - z1*(float)Math.sin(dip);
      float z2 = y1*(float)Math.sin(dip) + z1*(float)Math.cos(dip);
      float x2 = x1;
    // rotate by strike about z
    x = (float)(x2*Math.cos(strike) - y2*Math.sin(strike));
    y = (float)(x2*Math.sin(strike) + y2*Math.cos(strike));
    z = z2;

    
        // the parallel opens at its first sample, so nothing joins it to an earlier point
        if (ni == 0) { xprev = x; yprev = y; zprev = z; }
        shape2.coordinates[ii+0]= xprev; 
        shape2.coordinates[ii+1]= yprev; 
        shape2.coordinates[ii+2]= zprev; 
      shape2.coordinates[ii+3]= x; 
      shape2.coordinates[ii+4]= y; 
      shape2.coordinates[ii+5]= z; 

      }
           
   }
    shape2.vertexCount = shape2.coordinates.length/3; 
    ShapeUtility.setColor(shape2, new Color(220,220,220));
    
    shapes = new VisADGeometryArray[] { shape, shape2 };

    return shapes;
}

public void draw(Graphics2D g, int x, int y, int width, int height) {
    int cx = x + width/2;
    int cy = y + height/2;
    x0 = cx;
    y0 = cy;
    int len = 30;
    int dl = len/2;
    double aa;
    int endx,endy;
    int begx = (int)(dl + 0.5);
    int begy = 0;
 // draw the outline circle
    for (int kk=1;kk<=37;kk++) {
        // 0.17453 rad is about 10 degrees; 37 steps overlap the start. The radius is fixed at 15
        // pixels.
        aa = 0.17453*kk;
        sint=Math.sin(aa);
        cost=Math.cos(aa);
        endx = (int)(0.5+dl*cost);
        endy = (int)(0.5+dl*sint);
    g.drawLine(x0+begx, y0+begy, x0+endx, y0+endy);
        begx = endx;
        begy = endy;
    }
 // hatch two opposite quadrants with horizontal lines
      
    for (int kk=1;kk<=30;kk++) {
        // -87 to 0 degrees fills the upper-right quadrant, and 93 to 180 below fills the
        // lower-left.
        aa = (-90.0+3.0*kk)*0.017453;
        sint=Math.sin(aa);
        cost=Math.cos(aa);
        begx = 0;
        begy = (int)(0.5+dl*sint);
        endx = (int)(0.5+dl*cost);
        endy = begy;
    g.drawLine(x0+begx, y0+begy, x0+endx, y0+endy);
    }
    for (int kk=1;kk<=30;kk++) {
        aa = (90.0+3.0*kk)*0.017453;
        sint=Math.sin(aa);
        cost=Math.cos(aa);
        begx = 0;
        begy = (int)(0.5+dl*sint);
        endx = (int)(0.5+dl*cost);
        endy = begy;
    g.drawLine(x0+begx, y0+begy, x0+endx, y0+endy);
    }
   
}
/**
 * Depends on the sint/cost and x0/y0 left by draw. The initializer values mean no rotation.
 */
private void drawRotatedLine(Graphics2D g, double x1, double y1, double x2, double y2) {

  // rotate by the current angle, then offset to the symbol center
  int begx = (int)(x1*cost - y1*sint);
  int begy = (int)(x1*sint + y1*cost);
  int endx = (int)(x2*cost - y2*sint);
  int endy = (int)(x2*sint + y2*cost);

   g.drawLine(x0+begx, y0+begy, x0+endx, y0+endy);


}

}
