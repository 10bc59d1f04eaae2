// Stand-in for the viewer's ucar.unidata.ui.symbol.MetSymbol, with only what the GEON symbols
// call and the two calls the viewer makes on every symbol. The canvas, parameters, size and
// properties dialog belong to the viewer and are not kept here.
package ucar.unidata.ui.symbol;

import java.awt.Graphics2D;
import java.util.List;

import ucar.unidata.data.point.PointOb;
import ucar.unidata.ui.drawing.DisplayCanvas;

import visad.VisADGeometryArray;

public abstract class MetSymbol {
    public MetSymbol() {
    }

    public MetSymbol(DisplayCanvas canvas, int x, int y, String[] paramIds,
            String[] paramDescs) {
    }

    public void setSize(int width, int height) {
    }

    protected void initPropertyComponents(List comps) {
    }

    protected void applyProperties() {
    }

    /** The shapes the viewer places on the map at the observation's station. */
    public abstract VisADGeometryArray[] makeShapes(PointOb ob);

    /** Paints the symbol's icon in the viewer's station-model editor. */
    public abstract void draw(Graphics2D g, int x, int y, int width, int height);
}
