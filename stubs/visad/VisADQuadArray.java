// Stand-in for VisAD's visad.VisADQuadArray; it adds nothing to VisADGeometryArray.
package visad;

public class VisADQuadArray extends VisADGeometryArray {
}
