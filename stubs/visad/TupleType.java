// Stand-in for VisAD's visad.TupleType; the GEON symbols only cast Tuple.getType() to it.
package visad;

public class TupleType extends MathType {
}
