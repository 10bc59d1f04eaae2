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
 * GEON Earthquake Focal Mechanism  - slip vector
 * 
 */
public class EQFocMech_slip_vector extends MetSymbol {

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
  
  public EQFocMech_slip_vector() {
  }
  public EQFocMech_slip_vector(int x, int y) {
    this(null, x, y);
  }

  public EQFocMech_slip_vector(DisplayCanvas canvas, int x, int y) {
    this(canvas, x, y, "CC", "earthquake beachball; lower half");
    setSize(20, 20);
  }

  public EQFocMech_slip_vector(int x, int y, String param, String paramDesc) {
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
  public EQFocMech_slip_vector(DisplayCanvas canvas, int x, int y, 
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
  
  /**
   * The index is ignored; strike is the only value exposed.
   */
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
   * Builds one green line array in unit coordinates around the origin: a slip arrow and a small
   * flat ring. Returns null when the ob's real components cannot be read.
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
      // Components are matched by substring, so any name containing "mag", "strike", "dip", "slip"
      // or "rake" is read. When several components match, the highest index wins, and for a single
      // component "slip" takes precedence over "rake". A field with no match keeps the value from
      // the previous call.
      if ((source.indexOf("mag")>=0)) {
          magIndex = k;
          this.mag = reals[magIndex].getValue();
      }
      if ((source.indexOf("strike")>=0)) {
          strikeIndex = k;
          this.strike = reals[strikeIndex].getValue();
      }
      if ((source.indexOf("dip")>=0)) {
          dipIndex = k;
          this.dip = reals[dipIndex].getValue();
      }
      if ((source.indexOf("slip")>=0)) {
          rakeIndex = k;
          this.rake = reals[rakeIndex].getValue();
      }
      else if ((source.indexOf("rake")>=0)) {
          rakeIndex = k;
          this.rake = reals[rakeIndex].getValue();
      }


    }

    int ii;

    shape = new VisADLineArray();

    // The size is 6 + 60*6 = 366 floats, so vertexCount becomes 366/3 = 122 points, or 61
    // segments. If the circle's segment count changes, change this size and the loop bound
    // together.
    int arraysize = 6 + 60*6;    // one slip segment plus 60 circle segments, 6 floats each
    
    shape.coordinates = new float[arraysize];
    
    final double dtr = Math.PI/180.0;
     // Example: a strike of 30 gives 60 degrees, about 1.047 rad, measured counterclockwise from
     // the x axis.
    double strike = (90.0-this.strike)*dtr;    // strike is given East of North; use 90-strike, in radians
    double dip = this.dip*dtr;
    double slip = dtr*this.rake;


    ii = 0;
    
    float x=0;
    float y=0;
    float z=0;

// first put down a slip arrow, rotated by dip and then by strike
    float xp = (float)(2*Math.cos(slip));
    float yp = (float)(2*Math.sin(slip));
    float zp = 0.F;
    float xpp = xp;
    float ypp = yp*(float)Math.cos(dip);
    float zpp = yp*(float)Math.sin(dip);
    x = xpp*(float)Math.cos(strike) - ypp*(float)Math.sin(strike);
    y = xpp*(float)Math.sin(strike) + ypp*(float)Math.cos(strike);
    z = zpp;
    ii = 0;
    shape.coordinates[ii+0]= 0.0f;
    shape.coordinates[ii+1]= 0.0f;
    shape.coordinates[ii+2]= 0.0f;
    shape.coordinates[ii+3]= x;
    shape.coordinates[ii+4]= y;
    shape.coordinates[ii+5]= z;
    

    // then a small horizontal circle of 60 segments around the origin
    x=0;y=0;z=0;
    float xprev = 1.F;
    float yprev = 0.F;
    // Circle segments start right after the arrow's 6 floats.
    int istart = 6;
    ii=istart;
    float scaler = 0.2f;
    for (int ti =0; ti < 60; ti+=1) {

      ii = istart+ti*6;
      
   shape.coordinates[ii+0]= scaler*xprev; 
   shape.coordinates[ii+1]= scaler*yprev; 
   shape.coordinates[ii+2]= scaler*z; 
      // Theta steps by 6 degrees, so at ti=59 it reaches 360 and the ring closes on its start
      // (0.2, 0, 0). z stays 0, so the ring of radius 0.2 is horizontal.
      double theta = (ti+1)*(6.*dtr);

    x = (float)Math.cos(theta);
    y = (float)Math.sin(theta);

      shape.coordinates[ii+3]= scaler*x; 
      shape.coordinates[ii+4]= scaler*y; 
      shape.coordinates[ii+5]= scaler*z; 
      xprev = x;
      yprev = y;
    
      }
    shape.vertexCount = shape.coordinates.length/3; 
    ShapeUtility.setColor(shape, new Color(24, 205, 24));
    
    shapes = new VisADGeometryArray[] { shape };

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
        // 0.17453 rad is about 10 degrees, so 37 steps reach about 370 and the outline overlaps
        // its start. The radius is dl = 15 pixels whatever width and height are.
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
        // Angles run from -87 to 0 degrees. Each line goes from x=0 to the circle edge at the same
        // y, and with screen y pointing down this fills the upper-right quadrant.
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
        // Angles run from 93 to 180 degrees. cos is negative and sin positive, so the lines run
        // left below the center and fill the lower-left quadrant.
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
 * Uses the sint/cost left by draw's last loop and the x0/y0 it set. Before any draw, the
 * initializer values give no rotation.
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
