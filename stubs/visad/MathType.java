// Stand-in for VisAD's visad.MathType, with only what the GEON symbols use:
// the common type of Tuple.getType() and TupleType.getComponent(int).
package visad;

public abstract class MathType {
}
