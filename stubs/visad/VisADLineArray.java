// Stand-in for VisAD's visad.VisADLineArray; it adds nothing to VisADGeometryArray.
package visad;

public class VisADLineArray extends VisADGeometryArray {
}
