// Stand-in for the viewer's ucar.unidata.ui.drawing.DisplayCanvas; the GEON symbols only
// pass it on to MetSymbol, and it is null outside the viewer.
package ucar.unidata.ui.drawing;

public class DisplayCanvas {
}
