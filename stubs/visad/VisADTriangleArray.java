// Stand-in for VisAD's visad.VisADTriangleArray; it adds nothing to VisADGeometryArray.
package visad;

public class VisADTriangleArray extends VisADGeometryArray {
}
